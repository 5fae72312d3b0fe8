package com.melredor;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;
import com.britenex.melredor.data.MyApp;

final class EventDateSetListener implements DatePickerDialog.OnDateSetListener {
	EventDateSetListener(EditEvent1 host) { event = host; }; private final EditEvent1 event;
	@Override public final void onDateSet(DatePicker view, int year, int month, int day) {
		// Start and end both take the picked year, month and day.
		event.event.startTime = DateTimeUtils.withFields(event.event.startTime, year, month, day, -1, -1);
		event.event.endTime = DateTimeUtils.withFields(event.event.endTime, year, month, day, -1, -1);
		// The date button shows only the start's date and weekday.
		event.dateButton.setText(DateTimeUtils.formatShortDate(event.dateFormat, event.event.startTime) + "  " + DateTimeUtils.formatDayOfWeek("EE", event.event.startTime));
		// Logged only when MyApp.debug is set.
		if (MyApp.debug) Log.e("EditEvent", DateFormat.format("yyyy-MM-dd k:mm:ss sss", event.event.startTime)+"");
	}
}
