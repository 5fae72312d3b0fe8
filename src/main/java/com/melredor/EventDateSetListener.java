/*
 * Applies a date chosen in EditEvent1's date picker to both the start and end times, passing -1
 * for hour and minute to withFields, then relabels the date button with the short date and
 * weekday.
 */
package com.melredor;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;
import com.britenex.melredor.data.MyApp;

final class EventDateSetListener implements DatePickerDialog.OnDateSetListener {
	EventDateSetListener(EditEvent1 host) { editor = host; }; private final EditEvent1 editor;
	@Override public final void onDateSet(DatePicker view, int year, int month, int day) {
		// month arrives as DatePicker reports it, counting January as 0.
		editor.event.startTime = DateTimeUtils.withFields(editor.event.startTime, year, month, day, -1, -1);
		editor.event.endTime = DateTimeUtils.withFields(editor.event.endTime, year, month, day, -1, -1);
		editor.dateButton.setText(DateTimeUtils.formatShortDate(editor.dateFormat, editor.event.startTime) + "  " + DateTimeUtils.formatDayOfWeek("EE", editor.event.startTime));
		// The new start time is logged only when MyApp.debug is set.
		if (MyApp.debug) Log.e("EditEvent", DateFormat.format("yyyy-MM-dd k:mm:ss sss", editor.event.startTime)+"");
	}
}
