/*
 * Builds the export text for the selected content on a background thread and writes it to a
 * timestamped file in the export directory. It records a result message and posts message 1 to the
 * screen's handler, which decides what happens next to the file.
 */
package com.melredor;

import android.util.Log;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.share.util.FileUtils;

import java.io.File;

final class PrefExport1ExportThread extends Thread
{
	final PrefExport1 export;
	
	PrefExport1ExportThread(PrefExport1 export)
	{
		super();
		this.export = export;
	}
	
	@Override
	public final void run()
	{
		// Get exported data
		String data = "";
		// contentIndex 0 to 5 picks the builder; any other value leaves data as an empty string.
		switch(export.contentIndex)
		{
			case 0:
				data = export.buildEventExport();
				break;
				
			case 1:
				data = export.buildCourseExport();
				break;
				
			case 2:
				data = export.buildTermExport();
				break;
			
			case 3:
				data = export.buildGradeExport();
				break;
				
			case 4:
				data = export.taskExporter.buildExportText(export.formatIndex);
				break;
				
			case 5:
				data = export.exportRunner.exportLists(export.formatIndex);
				break;
		}

		// Save to sdcard
		if(MyApp.debug)
        {
        	Log.e("PrefExport1","handler:"+export.exportTarget+","+export.resultMessage);
        }
		// The file name joins the content's prefix, the current time in the shared timestamp
		// format and the extension for the chosen format. It is kept on the screen so later steps
		// can find the file.
		export.exportFileName = ShareExporter.filePrefixes[export.contentIndex]+ShareExporter.timestampFormat.format(System.currentTimeMillis())+"."+ShareExporter.fileExtensions[export.formatIndex];
		String result = FileUtils.writeFile(new File(MyApp.exportDir,export.exportFileName),data,false);

		// Update user
		if(result.substring(0,7).equals("Failed!") )
		{
			export.resultMessage = result;
		}
		else
		{
			export.resultMessage = export.getString(R.string.share_m_exp1_sdcard_success);
		}
		
		// Notify handler
		export.handler.sendEmptyMessage(1);
	}
}
