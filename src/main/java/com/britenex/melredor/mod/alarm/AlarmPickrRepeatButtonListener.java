/*
 * On a click, asks the picker to show its managed dialog with id 2.
 */
package com.britenex.melredor.mod.alarm;

import android.view.View;

final class AlarmPickrRepeatButtonListener implements View.OnClickListener {
	final AlarmPickr picker;

	AlarmPickrRepeatButtonListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onClick(View view) {
		picker.showDialog(2);
	}
}
