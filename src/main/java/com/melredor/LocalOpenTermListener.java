/*
 * Opens ListTerm from the dialog button; if ListTerm is already in the task,
 * FLAG_ACTIVITY_CLEAR_TOP closes the activities above it.
 */
package com.melredor;

import android.content.DialogInterface;
import android.content.Intent;

final class LocalOpenTermListener implements DialogInterface.OnClickListener {

	final PrefBackupLocal local;

	LocalOpenTermListener(PrefBackupLocal activity) {
		local = activity;
	}

	public final void onClick(final DialogInterface dialog, int which) {
		final Intent intent = new Intent(local.getBaseContext(), ListTerm.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		local.startActivity(intent);
	}

}
