/*
 * Turns the date picked in ListClassWk's date dialog into a timestamp and makes it the activity's
 * selected date.
 */
package com.melredor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	private final ListClassWk activity;

	DateSetListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(final DatePicker view, final int year, final int month, final int day) {
		// called when the date picker dialog goes 'set'
		final long dayTimestamp = DateTimeUtils.withFields(System.currentTimeMillis(), year, month, day, -1, -1);
		activity.setSelectedDate(dayTimestamp);
	}
}
