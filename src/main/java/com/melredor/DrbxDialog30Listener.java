/*
 * Shows managed dialog 30 of PrefBackupDrbx when the view is tapped.
 */
package com.melredor;

import android.view.View;

final class DrbxDialog30Listener implements View.OnClickListener {

	final PrefBackupDrbx drbx;

	DrbxDialog30Listener(PrefBackupDrbx activity) {
		drbx = activity;
	}

	public final void onClick(final View v) {
		drbx.showDialog(30);
	}

}
