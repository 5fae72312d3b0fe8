/*
 * Sets the event's start time from a time picker, passing -1 for year, month and day, then
 * relabels the start time button and logs when debugging.
 */
package com.melredor;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TimePicker;

import com.britenex.share.util.DateTimeUtils;
import com.britenex.melredor.data.MyApp;

final class EventStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	EventStartTimeSetListener(EditEvent1 host) { editor = host; }; private final EditEvent1 editor;
	@Override public final void onTimeSet(TimePicker view, int hour, int minute) {
		// endTime is left unchanged, so picking a start later than the current end does not move
		// the end.
		editor.event.startTime = DateTimeUtils.withFields(editor.event.startTime, -1, -1, -1, hour, minute);
		editor.startTimeButton.setText(DateTimeUtils.formatTimeWithPattern(editor.timeFormat, editor.event.startTime, "h:mm"));
		if (MyApp.debug) Log.e("EditEvent", DateFormat.format("yyyy-MM-dd k:mm:ss sss", editor.event.startTime)+"");
	}
}
