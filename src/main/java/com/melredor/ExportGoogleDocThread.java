/*
 * Uploads the already exported file, named by owner.unusedTextH, to a folder named MelreDor, with
 * a MIME type chosen by exportMode. Then it posts message 4, and the handler reads
 * owner.eventHelper's error state.
 */
package com.melredor;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;

import java.io.File;

final class ExportGoogleDocThread extends Thread {
	final ListClassCr owner;
	ExportGoogleDocThread(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void run()
	{
		// Created fresh on each run so the handler reports this attempt's error, not an earlier
		// one.
		owner.eventHelper = new SpreadsheetListResult(); //needs to live on outside this method, so its error can be returned

		// With an empty user or password the upload is skipped, but message 4 is still posted.
		if ((owner.googleUser.length() > 0) && (owner.googlePass.length() > 0))
		{
			//upload the exported file
			final File exportFile = new File(MyApp.exportDir, owner.unusedTextH);

			// Export modes other than 0 and 1 leave the type null.
			String exportType = null;
			switch (owner.exportMode)
			{
				case 0:
					exportType = "text/plain";
				break;
				case 1:
					exportType = "text/csv";
				break;
			}
			owner.eventHelper.uploadToNamedFolder(owner.googleUser, owner.googlePass, exportFile,
				"MelreDor", exportType);
		}

		owner.handler.sendEmptyMessage(4);
	}
}
