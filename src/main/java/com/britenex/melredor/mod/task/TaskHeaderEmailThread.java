/*
 * Runs off the UI thread to upload the exported file to a named remote folder, then posts message
 * 2 to the activity's handler.
 */
package com.britenex.melredor.mod.task;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;

import java.io.File;

/**
 * Thread to handle when the user sends email action.
 * 
 */
final class TaskHeaderEmailThread extends java.lang.Thread {

	final ListTaskHeader header;
	
	TaskHeaderEmailThread( ListTaskHeader passedHeader ) {
		super();
		this.header = passedHeader;
	}
	
	@Override
	public final void run() {
		header.exporter = new SpreadsheetListResult();	    					
		// The upload is skipped when either the user or password field is empty. The type is
		// text/csv for format 1, text/plain for 0 and null otherwise.
		if (header.googleUser.length() > 0 && header.googlePass.length() > 0) header.exporter.uploadToNamedFolder(header.googleUser, header.googlePass, new File( MyApp.exportDir, header.exportName ), "MelreDor", header.exportFormat==1 ? "text/csv" : header.exportFormat==0 ? "text/plain" : null );	
		header.handler.sendEmptyMessage(2);					
	}
	
}
