package com.britenex.melredor.mod.task;

import android.util.Log;

import com.britenex.share.util.FileUtils;
import com.melredor.R;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;

import java.io.File;

/**
 * Thread class for handling the exporting of a single todo list. 
 * 
 */
final class TaskHeaderExportThread extends java.lang.Thread {
	
	final ListTaskHeader header;
	
	TaskHeaderExportThread( ListTaskHeader passedHeader ) {
		super();
		this.header = passedHeader;
	}
	
	@Override
	public final void run() {
		// Only CSV needs the column heading line here; buildItemExportText adds the title line
		// itself for every other format.
		if ( header.exportFormat == 1 ) header.exportTitle = TaskDataManager.exportHeader( header.exportFormat, "" );				 
		else header.exportTitle = "";
		header.exportTitle = header.exportTitle + header.taskAdapterHelper.buildItemExportText( header.exportFormat, header.selectedHeaderId, header.listName );	
    	
    	if (MyApp.debug) Log.e("ListTaskPage","handler:"+header.exportMode+","+header.exportPath);
    	
    	// CSV exports are also written to a file
    	if ( header.exportFormat == 1 ) {       			
    		// The file name joins the fifth prefix, the list name, an underscore, a timestamp and
    		// the extension for the format.
    		header.exportName = ShareExporter.filePrefixes[4] + header.listName + "_" + ShareExporter.timestampFormat.format(System.currentTimeMillis()) + "." + ShareExporter.fileExtensions[header.exportFormat];
			String writeResult = FileUtils.writeFile(new File(MyApp.exportDir, header.exportName), header.exportTitle, false);
			if (writeResult.substring(0,7).equals("Failed!")) header.exportPath = writeResult;
			else header.exportPath = header.getString(R.string.share_m_exp1_sdcard_success) ;
    	}
    	header.handler.sendEmptyMessage(1);		
	}
	
}
