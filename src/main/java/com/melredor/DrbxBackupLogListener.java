/*
 * Opens the backup log screen when the view is tapped, passing DatabaseBackup.rootDir as the log
 * path extra.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;

import com.britenex.share.mod.backup.PrefBackupLog;
import com.britenex.melredor.mod.backup.DatabaseBackup;

final class DrbxBackupLogListener implements View.OnClickListener {

	final PrefBackupDrbx drbx;

	DrbxBackupLogListener(PrefBackupDrbx activity) {
		drbx = activity;
	}

	public final void onClick(final View v) {
		final Intent i = new Intent(drbx, PrefBackupLog.class);
		i.putExtra("mExtraBackupLogAbsolutePath", DatabaseBackup.rootDir);
		drbx.startActivity(i);
	}

}
