/*
 * Closes the picker on a click without saving or cancelling its reminder.
 */
package com.britenex.melredor.mod.alarm;

import android.view.View;

final class AlarmPickrCloseListener implements View.OnClickListener {
	final AlarmPickr picker;

	AlarmPickrCloseListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onClick(View view) {
		picker.finish();
	}
}
