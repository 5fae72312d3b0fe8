/*
 * Receives the completion messages of the export threads on the UI thread, dismisses the progress
 * dialog and acts on the result. Message 1 follows a file write and branches on the export target:
 * 0 shows the result, 1 shares the file and 2 hands off to runExportAsync. Message 2 comes from
 * the upload thread and reports success or the writer's error.
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.share.mod.email.ShareSender;

import java.io.File;

final class PrefExport1Handler extends Handler
{
	final PrefExport1 export;
	
	PrefExport1Handler(PrefExport1 export_)
	{
		export = export_;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		String gdocMessage = "";
		// Runs before the switch, so any message value closes the progress dialog.
		export.progressDialog.dismiss();
    	
    	switch(msg.what)
        {
    		case 1: // SDCard
    			
    			if(export.exportTarget == 0) // Standard sdcard
    			{
    				Toast.makeText(export, export.resultMessage, Toast.LENGTH_LONG).show();
    			}
    			else if(export.exportTarget == 1) // SDCard with email option
    			{
    				File mFileToShare = new File(MyApp.exportDir,export.exportFileName);
    				
    				// Shares the file only when it exists as a regular file; otherwise the stored
    				// result message is shown instead.
    				if(mFileToShare.isFile())
    				{
    					new ShareSender(export).shareFile(ShareExporter.exportTitles[export.contentIndex],
    							ShareExporter.exportTitles[export.contentIndex]+"\nSee the attachment for more detail",
    							mFileToShare);
    				}
    				else
    				{
    					Toast.makeText(export, export.resultMessage, Toast.LENGTH_LONG).show();
    				}
    			}
    			
    			// upload to google
    			else if(export.exportTarget == 2)
    			{
    				export.runExportAsync();
    			}
    			
    			break;
    			
    		case 2: // Google
    			
    			gdocMessage = export.getString(R.string.share_m_exp1_gdoc_success);
    			
    			// A non-zero error code replaces the success text with the writer's error message.
    			if(export.exportWriter.errorCode != 0)
    			{
    				gdocMessage = "Export failed.\n"+export.exportWriter.getErrorMessage();
    			}
    			
    			Toast.makeText(export, gdocMessage, Toast.LENGTH_LONG).show();
    			
    			break;
    	}
	}
}
