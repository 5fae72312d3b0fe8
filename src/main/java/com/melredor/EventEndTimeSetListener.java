/*
 * Sets the event's end time from a time picker, relabels the end time button and logs the result
 * when MyApp.debug is set.
 */
package com.melredor;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TimePicker;

import com.britenex.share.util.DateTimeUtils;
import com.britenex.melredor.data.MyApp;

final class EventEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	EventEndTimeSetListener(EditEvent1 host) { editor = host; }; private final EditEvent1 editor;
	@Override public final void onTimeSet(TimePicker view, int hour, int minute) {
		// Built from startTime rather than the previous endTime, with only hour and minute given;
		// the date listener keeps both times on one date.
		editor.event.endTime = DateTimeUtils.withFields(editor.event.startTime, -1, -1, -1, hour, minute);
		editor.endTimeButton.setText(DateTimeUtils.formatTimeWithPattern(editor.timeFormat, editor.event.endTime, "h:mm"));
		if (MyApp.debug) Log.e("EditEvent", DateFormat.format("yyyy-MM-dd k:mm:ss sss", editor.event.endTime)+"");
	}
}
