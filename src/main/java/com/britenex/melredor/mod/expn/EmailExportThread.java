/*
 * Runs in the background to upload the exported file to the MelreDor folder, but only when both
 * stored Google credentials are non-empty. It then posts message 2 to the header screen's handler
 * so the result can be shown.
 */
package com.britenex.melredor.mod.expn;

import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;
import com.britenex.melredor.data.MyApp;

import java.io.File;

final class EmailExportThread extends Thread {

	final ListExpnHeader header;

	EmailExportThread(ListExpnHeader header) {
		super();
		this.header = header;
	}

	// Uploads the export file to Google Docs
	@Override
	public final void run() {
		// A new result object is set on every run, so the handler reads this run's object even
		// when no upload was tried.
		this.header.expnSync = new SpreadsheetListResult();

		if ((this.header.googleUser.length() > 0)
				&& (this.header.googlePass.length() > 0)) {
			File f3 = new File(MyApp.exportDir, this.header.exportFilePath);
			String mimeString = null;
			// Format 0 maps to plain text and format 1 to CSV; any other format passes a null mime
			// type.
			switch (this.header.exportFormat) {
			case 0:
				mimeString = "text/plain";
				break;
			case 1:
				// csv
				mimeString = "text/csv";
				break;
			default:
				break;
			}
			this.header.expnSync.uploadToNamedFolder(this.header.googleUser,
					this.header.googlePass, f3, "MelreDor",
					mimeString);
		}

		// update ui
		this.header.handler.sendEmptyMessage(2);
	}
}
