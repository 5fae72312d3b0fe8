/*
 * Loads the id, letter and value of the tapped grade row into the screen, then rebuilds and shows
 * dialog 101.
 */
package com.melredor;

import android.view.View;
import android.widget.AdapterView;

final class PrefGradeScaleItemClickListener implements AdapterView.OnItemClickListener
{
	final PrefGradeScale scale;
	
	PrefGradeScaleItemClickListener(PrefGradeScale scale_)
	{
		scale = scale_;
	}
	
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
	    scale.editIndex = position;
		
		scale.gradeCursor.moveToPosition(scale.editIndex);
		scale.gradeId = scale.gradeCursor.getLong(0);
		scale.letterGrade        = scale.gradeCursor.getString(1);
		scale.gradeValueMilli          = scale.gradeCursor.getInt(2);
		
		// removeDialog makes the managed dialog get created again, so it shows this row rather
		// than a cached earlier one.
		scale.removeDialog(101);
		scale.showDialog(101);
	}
}
