/*
 * Sends the restore error text held in failureReason through ReportFormat.sendEmail, with a fixed
 * heading.
 */
package com.melredor;

import android.content.DialogInterface;

import com.britenex.share.util.ReportFormat;

final class LocalRestoreErrorListener implements DialogInterface.OnClickListener {

	final PrefBackupLocal local;

	LocalRestoreErrorListener(PrefBackupLocal activity) {
		local = activity;
	}

	public final void onClick(final DialogInterface dialog, int which) {
		final String content = "Restore error detail:\n\n" + local.failureReason;
		ReportFormat.sendEmail(local, content);
	}

}
