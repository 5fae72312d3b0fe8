/*
 * On a click, asks the picker to show its managed dialog with id 3.
 */
package com.britenex.melredor.mod.alarm;

import android.view.View;

final class AlarmPickrSoundButtonListener implements View.OnClickListener {
	final AlarmPickr picker;

	AlarmPickrSoundButtonListener(AlarmPickr apkr) {
		picker = apkr;
	}

	@Override
	public final void onClick(View view) {
		picker.showDialog(3);
	}

}
