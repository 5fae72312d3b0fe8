/*
 * Handles the options dialog of the local backup screen. Item 0 shows dialog 4. Item 1 opens the
 * auto-backup configuration with the app directory, the backup action and the photo flag. Item 2
 * opens the backup log at DatabaseBackup.rootDir.
 */
package com.melredor;

import android.content.DialogInterface;
import android.content.Intent;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.backup.PrefAutoBackupConfig;
import com.britenex.share.mod.backup.PrefBackupLog;
import com.britenex.melredor.mod.backup.DatabaseBackup;

final class LocalOptionsDialogListener implements DialogInterface.OnClickListener {

	final PrefBackupLocal local;

	LocalOptionsDialogListener(PrefBackupLocal activity) {
		local = activity;
	}

	public final void onClick(final DialogInterface dialog, int which) {
		Intent i;
		// Any other item index does nothing.
		switch (which) {
		case 0:
			local.showDialog(4);
			break;
		case 1:
			i = new Intent(local, PrefAutoBackupConfig.class);
			i.putExtra("mExtraBaseDir", MyApp.appDir);
			i.putExtra("mExtraActionBackup", "com.britenex.melredor.ACTION_BACKUP");
			i.putExtra("mExtraIncludePhoto", true);
			local.startActivity(i);
			break;
		case 2:
			i = new Intent(local, PrefBackupLog.class);
			i.putExtra("mExtraBackupLogAbsolutePath", DatabaseBackup.rootDir);
			local.startActivity(i);
			break;
		}
	}

}
