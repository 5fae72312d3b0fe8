package com.britenex.melredor.mod.alarm;

import android.view.View;

/*
 * opens the linked entry and closes the alert
 */
final class AlarmAlertDismissListener implements View.OnClickListener {
	final AlarmAlert alert;

	AlarmAlertDismissListener(AlarmAlert alrtAct) {
		alert = alrtAct;
	}

	@Override
	public final void onClick(View view) {
		// The entry is opened first; only then does finish close the alert.
		alert.openLinkedEntry();
		alert.finish();
	}
}
