/*
 * Copies the date chosen in the date dialog into the picker's reminderTime, passing -1 for the
 * hour and minute fields, then calls the picker's updateLabels.
 */
package com.britenex.melredor.mod.alarm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;

final class AlarmPickrDateSetListener implements DatePickerDialog.OnDateSetListener {
	final AlarmPickr picker;

	AlarmPickrDateSetListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		picker.reminderTime = DateTimeUtils.withFields(picker.reminderTime, year, month, day, -1, -1);

		picker.updateLabels();
	}
}
