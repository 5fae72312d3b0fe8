/*
 * On the dialog button, starts deleting all backups through PrefBackupLocal.startDeleteAll.
 */
package com.melredor;

import android.content.DialogInterface;

final class LocalRefreshListener implements DialogInterface.OnClickListener {

	final PrefBackupLocal local;

	LocalRefreshListener(PrefBackupLocal activity) {
		local = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		local.startDeleteAll();
	}

}
