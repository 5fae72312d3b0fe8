/*
 * Sends the last restore error, taken from PrefBackupDrbx.errorMessage, through
 * ReportFormat.sendEmail with a fixed heading.
 */
package com.melredor;

import android.content.DialogInterface;

import com.britenex.share.util.ReportFormat;

final class DrbxRestoreErrorListener implements DialogInterface.OnClickListener {

	final PrefBackupDrbx drbx;

	DrbxRestoreErrorListener(PrefBackupDrbx activity) {
		drbx = activity;
	}

	public final void onClick(final DialogInterface dialog, int which) {
		final String content = "Restore error detail:\n\n" + drbx.errorMessage;
		ReportFormat.sendEmail(drbx, content);
	}

}
