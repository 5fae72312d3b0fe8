/*
 * Grid click handler of the type dialog: the clicked position becomes eventType, which picks
 * dialogPage (0 for type 0, else 1) and whether completed defaults from the attendance or
 * completion preference, then advances one step.
 */
package com.britenex.melredor.data;

import android.view.View;
import android.widget.AdapterView;

final class TypeSelectListener implements AdapterView.OnItemClickListener {
	final MultiEventCreator creator;

	TypeSelectListener (MultiEventCreator multieventcreator){
		creator = multieventcreator;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		creator.eventType = position;

		
		if(creator.eventType == 0) {
			
			creator.dialogPage = 0;
			creator.completed = (creator.attendance)? 1: 0;;
		}
		else {
			
			creator.dialogPage = 1;
			creator.completed = (creator.completion)? 1: 0;;
		}
		
		creator.goToStep(1);
	}
}
