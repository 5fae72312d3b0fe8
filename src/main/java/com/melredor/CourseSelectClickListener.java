/*
 * On click, records the index EditCourse.findMinusIndex gives for the clicked view, resets that
 * schedule entry and redraws the rows.
 */
package com.melredor;

import android.view.View;

final class CourseSelectClickListener implements View.OnClickListener {
	CourseSelectClickListener(EditCourse host) { course = host; }; private final EditCourse course;
	@Override public final void onClick(View view) {
		course.selectedScheduleIndex = EditCourse.findMinusIndex(view);
		course.resetSchedule(course.selectedScheduleIndex);
		course.refreshScheduleViews();
	}
}
