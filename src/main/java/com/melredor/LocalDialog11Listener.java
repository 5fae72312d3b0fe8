/*
 * Shows managed dialog 11 of PrefBackupLocal when the view is tapped.
 */
package com.melredor;

import android.view.View;

final class LocalDialog11Listener implements View.OnClickListener {

	final PrefBackupLocal local;

	LocalDialog11Listener(PrefBackupLocal activity) {
		local = activity;
	}

	public final void onClick(final View v) {
		local.showDialog(11);
	}

}
