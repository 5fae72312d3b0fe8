package com.melredor;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TimePicker;

import com.britenex.share.util.DateTimeUtils;
import com.britenex.melredor.data.MyApp;

final class EventStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	EventStartTimeSetListener(EditEvent1 host) { event = host; }; private final EditEvent1 event;
	@Override public final void onTimeSet(TimePicker view, int hour, int minute) {
		// Only start changes here; end keeps its own value.
		event.event.startTime = DateTimeUtils.withFields(event.event.startTime, -1, -1, -1, hour, minute);
		event.startTimeButton.setText(DateTimeUtils.formatTimeWithPattern(event.timeFormat, event.event.startTime, "h:mm"));
		// Logged only when MyApp.debug is set.
		if (MyApp.debug) Log.e("EditEvent", DateFormat.format("yyyy-MM-dd k:mm:ss sss", event.event.startTime)+"");
	}
}
