/*
 * Uploads the exported file to Google Docs on a background thread, then posts message 2 to the
 * handler, which reads the outcome from exportWriter.
 */
package com.melredor;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;

import java.io.File;

final class PrefExport1GdocThread extends Thread
{
	final PrefExport1 export;
	
	PrefExport1GdocThread(PrefExport1 export)
	{
		super();
		this.export = export;
	}
	
	@Override
	public final void run()
	{
		// A new writer is made before the credential check, so the handler always finds one to
		// read, even when no upload runs.
		export.exportWriter = new SpreadsheetListResult();
		if(export.googleUser.length() > 0 && export.googlePass.length() > 0)
		{
			// Send file to google docs
			File file = new File(MyApp.exportDir,export.exportFileName);
			String mimeType = null;
			
			// Format 0 uploads as plain text and format 1 as CSV; any other format leaves the MIME
			// type null.
			switch(export.formatIndex)
			{
				case 0:
					mimeType = "text/plain";
					break;
				case 1:
					mimeType = "text/csv";
			}
			
			export.exportWriter.uploadToNamedFolder(export.googleUser, export.googlePass, file, "MelreDor",mimeType);
		}
		
		export.handler.sendEmptyMessage(2);
	}
}
