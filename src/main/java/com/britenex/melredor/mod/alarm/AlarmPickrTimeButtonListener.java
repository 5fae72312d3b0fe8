/*
 * On a click, asks the picker to show its managed dialog with id 0.
 */
package com.britenex.melredor.mod.alarm;

import android.view.View;

final class AlarmPickrTimeButtonListener implements View.OnClickListener {
	final AlarmPickr picker;

	AlarmPickrTimeButtonListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onClick(View view) {
		picker.showDialog(0);

	}
}
