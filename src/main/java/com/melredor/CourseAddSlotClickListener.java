/*
 * Handles a click that turns on the lowest-index schedule row of the host EditCourse not yet
 * enabled, marks it selected and redraws the schedule rows.
 */
package com.melredor;

import android.view.View;

final class CourseAddSlotClickListener implements View.OnClickListener {
	CourseAddSlotClickListener(EditCourse host) { course = host; }; private final EditCourse course;
	@Override public final void onClick(View arg0) {
		// enable the first unused schedule row
		for (int row=0; row < EditCourse.tableRowCount; row++) {
			if (!course.scheduleEnabled[row]) {
				course.selectedSchedule = row;
				course.scheduleEnabled[row] = true;
				course.refreshScheduleViews();
				// When every row is already enabled, the loop ends without any change.
				break;
			}
		}
	}
}
