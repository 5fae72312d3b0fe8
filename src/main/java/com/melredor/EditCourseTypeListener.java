/*
 * Records the schedule index found for the clicked view, then removes and shows dialog 0 again.
 * This makes onCreateDialog build the dialog afresh instead of reusing the cached one.
 */
package com.melredor;

import android.view.View;

final class EditCourseTypeListener implements View.OnClickListener{
	final EditCourse course;
	
	EditCourseTypeListener(EditCourse course) {
    	this.course = course;
    }
	
    @Override
    public final void onClick(View v) {
    	course.selectedSchedule = EditCourse.findScheduleIndex(v);
		course.removeDialog(0);
		course.showDialog(0);
	}
}
