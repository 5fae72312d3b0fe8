/*
 * Sets the selected row id to -1 before opening dialog 102, so no row is chosen when the dialog
 * runs.
 */
package com.melredor;

import android.view.View;

final class PrefPrevGradesResetListener implements View.OnClickListener
{
	final PrefPrevGrades grades;

	PrefPrevGradesResetListener(PrefPrevGrades grades_)
	{
		grades = grades_;
	}
	
	public final void onClick(View v)
	{
		grades.selectedRowId = -1;
    	grades.showDialog(102);
	}
}
