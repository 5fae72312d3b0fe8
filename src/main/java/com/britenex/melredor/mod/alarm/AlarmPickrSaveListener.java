/*
 * On a click, calls the picker's setReminder and only then finishes the picker.
 */
package com.britenex.melredor.mod.alarm;

import android.view.View;

final class AlarmPickrSaveListener implements View.OnClickListener {
	final AlarmPickr picker;

	AlarmPickrSaveListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onClick(View view) {
		picker.setReminder();
		picker.finish();
	}
}
