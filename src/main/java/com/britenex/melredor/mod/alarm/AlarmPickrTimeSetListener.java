/*
 * Writes the hour and minute from the time dialog into the picker's reminderTime, passing -1 for
 * year, month and day, then calls the picker's updateLabels.
 */
package com.britenex.melredor.mod.alarm;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.britenex.share.util.DateTimeUtils;

final class AlarmPickrTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final AlarmPickr picker;

	AlarmPickrTimeSetListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hour, int minutes) {
		picker.reminderTime = DateTimeUtils.withFields(picker.reminderTime, -1, -1, -1, hour, minutes);

		picker.updateLabels();
	}

}
