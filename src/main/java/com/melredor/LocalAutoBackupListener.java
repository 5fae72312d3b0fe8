/*
 * Opens the auto-backup configuration screen from a dialog button, with the same extras that the
 * other backup screens pass.
 */
package com.melredor;

import android.content.DialogInterface;
import android.content.Intent;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.backup.PrefAutoBackupConfig;

final class LocalAutoBackupListener implements DialogInterface.OnClickListener {

	final PrefBackupLocal local;
	
	LocalAutoBackupListener(PrefBackupLocal activity) {
		local = activity;
	}
	
	public final void onClick(final DialogInterface dialog, int which) {
        final Intent i = new Intent(local, PrefAutoBackupConfig.class);
        i.putExtra("mExtraBaseDir", MyApp.appDir);
        i.putExtra("mExtraActionBackup", "com.britenex.melredor.ACTION_BACKUP");
        i.putExtra("mExtraIncludePhoto", true);
        local.startActivity(i);
        // Finishing here closes the local backup screen, so going back does not return to it.
        local.finish();
	}
	
}
