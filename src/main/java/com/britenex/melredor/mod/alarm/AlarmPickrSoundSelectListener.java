/*
 * Records the chosen list position as the picker's reminderIndex and shows the matching
 * reminderHelper.typeLabels entry in typeText; which must be a valid index into that array.
 */
package com.britenex.melredor.mod.alarm;

import android.content.DialogInterface;

final class AlarmPickrSoundSelectListener implements DialogInterface.OnClickListener {
	final AlarmPickr picker;

	AlarmPickrSoundSelectListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		picker.reminderIndex = which;

		picker.typeText.setText(picker.reminderHelper.typeLabels[picker.reminderIndex]);

	}

}
