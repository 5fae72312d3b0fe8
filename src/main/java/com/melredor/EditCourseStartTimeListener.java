/*
 * Applies a time picked in a dialog to the start time of the selected schedule, then redraws the
 * schedule rows.
 */
package com.melredor;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.britenex.share.util.DateTimeUtils;

final class EditCourseStartTimeListener implements TimePickerDialog.OnTimeSetListener
{
	final EditCourse course;
	
	EditCourseStartTimeListener(EditCourse course) 
	{
		this.course = course;
	}

	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) 
	{
		// Update scheduleStartTime
		course.scheduleStartTimes[course.selectedSchedule] = DateTimeUtils.withFields(course.scheduleStartTimes[course.selectedSchedule], -1, -1, -1, hourOfDay, minute);
	    course.refreshScheduleViews();
	    // Goes straight on to dialog 2, only after the new start time is stored and the views are
	    // refreshed.
	    course.showDialog(2);
	}
}
