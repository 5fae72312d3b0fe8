/*
 * Copies the seven weekday check boxes and the every-other-week box of the days dialog into the
 * shared MultiEventCreator state, storing the latter as 1 or 0, then moves the wizard forward one
 * step.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class DaysConfirmListener implements DialogInterface.OnClickListener {
	final MultiEventCreator creator;
	private final CheckBox[] dayBoxes;
	private final CheckBox otherWeekBox;

	
	DaysConfirmListener (MultiEventCreator multieventcreator, CheckBox[] cbDays, CheckBox cbOW){
		creator = multieventcreator;
		dayBoxes = cbDays;
		otherWeekBox = cbOW;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		for(int i=0; i<7; ++i) {
			creator.days[i] = dayBoxes[i].isChecked();
		}
		
		creator.everyOtherWeek = (otherWeekBox.isChecked())? 1: 0;
		creator.goToStep(1);
	}
}
