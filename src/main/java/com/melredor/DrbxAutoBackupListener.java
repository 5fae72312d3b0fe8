/*
 * Opens the auto-backup configuration screen when the view is tapped, passing the app directory,
 * the backup action string and a flag to include photos.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.backup.PrefAutoBackupConfig;

final class DrbxAutoBackupListener implements View.OnClickListener {

	final PrefBackupDrbx drbx;

	DrbxAutoBackupListener(PrefBackupDrbx activity) {
		drbx = activity;
	}

	public final void onClick(final View v) {
		final Intent i = new Intent(drbx, PrefAutoBackupConfig.class);
		i.putExtra("mExtraBaseDir", MyApp.appDir);
		i.putExtra("mExtraActionBackup", "com.britenex.melredor.ACTION_BACKUP");
		i.putExtra("mExtraIncludePhoto", true);
		drbx.startActivity(i);
	}

}
