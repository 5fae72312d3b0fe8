/*
 * Shows managed dialog 20 of PrefBackupDrbx when the view is tapped.
 */
package com.melredor;

import android.view.View;

final class DrbxDialog20Listener implements View.OnClickListener {

	final PrefBackupDrbx drbx;

	DrbxDialog20Listener(PrefBackupDrbx activity) {
		drbx = activity;
	}

	public final void onClick(final View v) {
		drbx.showDialog(20);
	}

}
