/*
 * Shows managed dialog 1 of PrefBackupLocal when the view is tapped.
 */
package com.melredor;

import android.view.View;

final class LocalDialog1Listener implements View.OnClickListener {

	final PrefBackupLocal local;

	LocalDialog1Listener(PrefBackupLocal activity) {
		local = activity;
	}

	public final void onClick(final View v) {
		local.showDialog(1);
	}

}
