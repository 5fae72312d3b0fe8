/*
 * Uploads, in the background, the file named by ListClassWk's pendingTitle to a Google folder
 * named MelreDor, then sends message 2 to reloadHandler. pendingTitle is the name
 * SdCardExportThread gave the written file. A new result object is stored as exportSettings first,
 * so the handler reads the result of this run.
 */
package com.melredor;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;

import java.io.File;

final class GoogleDocExportThread extends Thread {
	private final ListClassWk activity;

	GoogleDocExportThread(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.exportSettings = new SpreadsheetListResult();
		// Both credentials must be non-empty or the upload is skipped, but message 2 is still
		// sent.
		if (activity.googleUser.length() > 0 && activity.googlePass.length() > 0) {
			final File outFile = new File(MyApp.exportDir, activity.pendingTitle);
			final String contentType;
			// exportVersion 0 sends text/plain and 1 sends text/csv. Any other value sends a null
			// content type.
			switch (activity.exportVersion) {
			case 0:
				contentType = "text/plain";
				break; // plain text
			case 1:
				contentType = "text/csv";
				break;
			default:
				contentType = null;
				break;
			}
			activity.exportSettings.uploadToNamedFolder(activity.googleUser, activity.googlePass, outFile,
					"MelreDor", contentType);
		}
		activity.reloadHandler.sendEmptyMessage(2);
	}
}
