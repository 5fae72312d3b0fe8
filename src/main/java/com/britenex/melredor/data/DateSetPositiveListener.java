/*
 * Dialog button handler that saves the picker's date as the owner's startDateMillis and then moves
 * the owner to step -1.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;
import android.widget.DatePicker;

final class DateSetPositiveListener implements android.content.DialogInterface.OnClickListener {

	private final DatePicker datePicker;
	final MultiEventCreator owner;

	DateSetPositiveListener(MultiEventCreator owner, DatePicker dp) {
		this.owner = owner;
		datePicker = dp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		datePicker.clearFocus();
		// Only year, month and day change; the time of day already in the owner's shared calendar
		// carries into the millis.
		owner.calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		owner.startDateMillis = owner.calendar.getTimeInMillis();
		owner.goToStep(-1);
	}
}
