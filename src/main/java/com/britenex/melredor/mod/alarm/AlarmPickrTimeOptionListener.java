/*
 * Sets the reminder to the entry's startTime minus the chosen lead interval, so an interval of
 * 900000 ms puts it 15 minutes before the start, then refreshes the labels.
 */
package com.britenex.melredor.mod.alarm;

import android.content.DialogInterface;

final class AlarmPickrTimeOptionListener implements DialogInterface.OnClickListener {
	final AlarmPickr picker;

	AlarmPickrTimeOptionListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		picker.pendingType = which;

		picker.reminderTime = picker.startTime - ReminderAlarms.extendedIntervalsMillis[picker.pendingType];

		picker.updateLabels();
	}

}
