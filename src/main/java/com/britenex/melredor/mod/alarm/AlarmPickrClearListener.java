/*
 * On a click, cancels the picker's reminder and then closes the picker, so nothing gets saved.
 */
package com.britenex.melredor.mod.alarm;

import android.view.View;

final class AlarmPickrClearListener implements View.OnClickListener {
	final AlarmPickr picker;

	AlarmPickrClearListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onClick(View view) {
		picker.cancelReminder();
		picker.finish();
	}
}
