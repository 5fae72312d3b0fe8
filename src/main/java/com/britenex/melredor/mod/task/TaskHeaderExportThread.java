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
	
	/**
	 * This runs off the UI thread and reports back only through handler message 1.
	 */
	@Override
	public final void run() {
		// The CSV column heading is added here because buildItemExportText adds headings only for
		// text exports.
		if ( header.exportType == 1 ) header.exportText = TaskDataManager.exportHeader( header.exportType, "" );				 
		else header.exportText = "";
		header.exportText = header.exportText + header.dataManager.buildItemExportText( header.exportType, header.selectedHeaderId, header.selectedTitle );	
    	
    	if (MyApp.debug) Log.e("ListTaskPage","handler:"+header.exportTarget+","+header.exportResult);
    	
    	// CSV exports are also written to a file
    	if ( header.exportType == 1 ) {       			
    		// The name is made of a prefix, the list title, a timestamp and the extension for
    		// exportType. Title characters are used unchanged.
    		header.exportFileName = ShareExporter.filePrefixes[4] + header.selectedTitle + "_" + ShareExporter.timestampFormat.format(System.currentTimeMillis()) + "." + ShareExporter.fileExtensions[header.exportType];
			String writeResult = FileUtils.writeFile(new File(MyApp.exportDir, header.exportFileName), header.exportText, false);
			// A result starting with "Failed!" becomes the message shown; any other result counts
			// as success. Text exports write no file and leave exportResult unchanged.
			if (writeResult.substring(0,7).equals("Failed!")) header.exportResult = writeResult;
			else header.exportResult = header.getString(R.string.share_m_exp1_sdcard_success) ;
    	}
    	header.handler.sendEmptyMessage(1);		
	}
	
}
