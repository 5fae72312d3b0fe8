/*
 * Applies a time picked in a dialog to the end time of the selected schedule and redraws the
 * schedule rows; unlike the start-time listener, it opens no further dialog.
 */
package com.melredor;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TimePicker;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.DateTimeUtils;

final class EditCourseTimeListener implements TimePickerDialog.OnTimeSetListener
{
	final EditCourse course;
	
	EditCourseTimeListener(EditCourse course)
	{
		this.course = course;
	}
	
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		// Update scheduleEndTime
		course.scheduleEndTimes[course.selectedSchedule] = DateTimeUtils.withFields(course.scheduleEndTimes[course.selectedSchedule], -1, -1, -1, hourOfDay, minute);
	    course.refreshScheduleViews();
	    
	    // Only when the debug flag is set, logs the stored end time as a date plus a 12-hour clock
	    // with its AM/PM marker, such as 09:30 PM.
	    if(MyApp.debug)
	    {
	    	Log.e("EditCourse", DateFormat.format("yyyy-MM-dd hh:mm a", course.scheduleEndTimes[course.selectedSchedule]) + "");
	    }
	}
}
