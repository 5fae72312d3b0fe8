/*
 * Snoozes the alarm alert on a click and then closes it, always calling snooze before finish.
 */
package com.britenex.melredor.mod.alarm;

import android.view.View;

final class AlarmAlertActionListener implements View.OnClickListener {
	final AlarmAlert alert;

	AlarmAlertActionListener(AlarmAlert alrtAct) {
		alert = alrtAct;
	}

	@Override
	public final void onClick(View view) {
		alert.snooze();
		alert.finish();
	}
}
