/*
 * Starts a new backup whose three files share one base name, formatted from the current time.
 */
package com.melredor;

import android.content.DialogInterface;

import java.io.File;

import com.britenex.melredor.mod.backup.DatabaseBackup;

final class LocalCreateBackupListener implements DialogInterface.OnClickListener {

	final PrefBackupLocal local;
	
	LocalCreateBackupListener(PrefBackupLocal activity) {
		local = activity;
	}
	
	public final void onClick(final DialogInterface dialog, int which) {
        // The archive, data and xml files use .msz, .data and .xml on the same base name, so the
        // list loader can group them.
        final String currentDate = DatabaseBackup.dateFormat.format(System.currentTimeMillis());
        local.backupFile = new File(local.backupDir, currentDate + ".msz");
        local.xmlFileA = new File(local.backupDir, currentDate + ".data");
        local.xmlFileB = new File(local.backupDir, currentDate + ".xml");
        local.startCreateBackup();
	}
	
}
