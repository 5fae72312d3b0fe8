/*
 * Multi-choice listener for a course's weekdays: it stores the toggled day in dayFlags, rebuilds
 * the text summary of the selected schedule's days and redraws the schedule views.
 */
package com.melredor;

import android.content.DialogInterface;

import com.britenex.melredor.data.MyApp;

final class CourseDaysChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final EditCourse course;

    CourseDaysChoiceListener(EditCourse course) {
        this.course = course;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		course.dayFlags[which] = isChecked;
		String selectedDays = "";
		// Builds seven space-separated slots for day indexes 0 to 6, each the day's initial when
		// flagged and "_" otherwise, so only days 0 and 2 checked gives d0 _ d2 _ _ _ _ with d0
		// and d2 their initials.
		for ( int day = 0; day < 7; day++ ) {
			if ( day != 0 ) { selectedDays = selectedDays + " "; }
			if ( course.dayFlags[day] ) {
				selectedDays = selectedDays + MyApp.dayInitials[day];
			} else	{
				selectedDays = selectedDays + "_";
			}
		}
		course.scheduleDays[course.selectedSchedule] = selectedDays;
		course.refreshScheduleViews();
	}

}
