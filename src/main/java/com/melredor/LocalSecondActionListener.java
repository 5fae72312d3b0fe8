/*
 * On the dialog button, starts deleting the selected backup through PrefBackupLocal.startDelete.
 */
package com.melredor;

import android.content.DialogInterface;

final class LocalSecondActionListener implements DialogInterface.OnClickListener {

	final PrefBackupLocal local;

	LocalSecondActionListener(PrefBackupLocal activity) {
		local = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		local.startDelete();
	}

}
