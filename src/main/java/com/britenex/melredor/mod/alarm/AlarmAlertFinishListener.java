/*
 * Closes the alarm alert on a click, without snoozing it or opening its linked entry.
 */
package com.britenex.melredor.mod.alarm;

import android.view.View;

final class AlarmAlertFinishListener implements View.OnClickListener {
	final AlarmAlert alert;

	AlarmAlertFinishListener(AlarmAlert alrtAct) {
		alert = alrtAct;
	}

	@Override
	public final void onClick(View view) {
		alert.finish();
	}
}
