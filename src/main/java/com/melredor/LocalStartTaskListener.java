/*
 * On the dialog button, starts restoring the selected backup through PrefBackupLocal.startRestore.
 */
package com.melredor;

import android.content.DialogInterface;

final class LocalStartTaskListener implements DialogInterface.OnClickListener {

	final PrefBackupLocal local;

	LocalStartTaskListener(PrefBackupLocal activity) {
		local = activity;
	}

	public final void onClick(final DialogInterface dialog, int which) {
		local.startRestore();
	}

}
