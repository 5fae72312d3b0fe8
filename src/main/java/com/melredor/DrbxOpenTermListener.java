/*
 * Opens ListTerm from the dialog button; if ListTerm is already in the task,
 * FLAG_ACTIVITY_CLEAR_TOP closes the activities above it.
 */
package com.melredor;

import android.content.DialogInterface;
import android.content.Intent;

final class DrbxOpenTermListener implements DialogInterface.OnClickListener {

	final PrefBackupDrbx drbx;

	DrbxOpenTermListener(PrefBackupDrbx activity) {
		drbx = activity;
	}

	public final void onClick(final DialogInterface dialog, int which) {
		final Intent intent = new Intent(drbx.getBaseContext(), ListTerm.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		drbx.startActivity(intent);
	}

}
