/*
 * Appends timestamped lines to four fixed log files in the directory given at construction, and
 * deletes any log that grows past 50000 bytes.
 */
package com.britenex.share.util;

import android.text.format.DateFormat;
import android.util.Log;

import com.britenex.share.ShareApp;

import java.io.File;

public final class LogWriter {

	  public LogWriter(String path){
		  LOGS_HOME_DIR = path;
	  }
	  public String LOGS_HOME_DIR= "";
	  public final static String[] logFileNames ={
		  "log_reminder.txt",
		  "log_blogger.txt",
		  "log_backup.txt",
		  "log_gdocs.txt"
	  }; 
	  public final void write(int file,String message){
		  // The file argument indexes logFileNames directly, so it must be 0 to 3; the result
		  // message from writeFile is ignored.
		  File f = new File(LOGS_HOME_DIR, logFileNames[file]);
		  String logMessage = DateFormat.format("MM/dd kk:mm", System.currentTimeMillis()) +" "+ message + "\n"; 
		  FileUtils.writeFile(f, logMessage, true);
		  if(ShareApp.debug) Log.e("LogUtils", logMessage);
	  }
	  public final void trimLogs(){
		  long sizeLimit = 50000;
		  File f;
		  for(int i=0; i < logFileNames.length; i++){
			  f = new File(LOGS_HOME_DIR, logFileNames[i]);
			  if(ShareApp.debug)Log.e("LogUtils", "file size: " + f.getName()+", "+f.length());
			  // A log over the limit is deleted whole rather than shortened; the next write
			  // creates it again.
			  if(f.isFile() && f.length() > sizeLimit){
				  FileUtils.deleteFile(f);
			  }
		  }
	  }
}
