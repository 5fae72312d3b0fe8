/*
 * On a click, asks the picker to show its managed dialog with id 1.
 */
package com.britenex.melredor.mod.alarm;

import android.view.View;

final class AlarmPickrDateButtonListener implements View.OnClickListener {
	final AlarmPickr picker;

	AlarmPickrDateButtonListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onClick(View view) {
		picker.showDialog(1);
	}
}
