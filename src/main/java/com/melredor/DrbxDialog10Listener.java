/*
 * Shows managed dialog 10 of PrefBackupDrbx when the view is tapped.
 */
package com.melredor;

import android.view.View;

final class DrbxDialog10Listener implements View.OnClickListener {

	final PrefBackupDrbx drbx;

	DrbxDialog10Listener(PrefBackupDrbx activity) {
		drbx = activity;
	}

	public final void onClick(final View v) {
		drbx.showDialog(10);
	}

}
