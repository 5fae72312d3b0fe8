/*
 * Handles the three-item choice dialog: item 0 shows dialog 2, item 1 shows dialog 3, and item 2
 * sends the backup.
 */
package com.melredor;

import android.content.DialogInterface;

final class LocalChoiceDialogListener implements DialogInterface.OnClickListener {

	final PrefBackupLocal local;

	LocalChoiceDialogListener(PrefBackupLocal activity) {
		local = activity;
	}

	public final void onClick(final DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			local.showDialog(2);
			break;
		case 1:
			local.showDialog(3);
			break;
		case 2:
			local.sendBackup();
			break;
		}
	}

}
