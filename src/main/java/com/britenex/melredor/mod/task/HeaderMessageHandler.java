/*
 * Receives completion messages for ListTaskHeader's export work and handles them on the handler's
 * own thread. Every message first dismisses the progress dialog. Then what 1 reports the export
 * result according to exportMode, and what 2 reports the outcome kept in the exporter.
 */
package com.britenex.melredor.mod.task;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melredor.R;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.email.ShareSender;

import java.io.File;

final class HeaderMessageHandler extends Handler {
	final ListTaskHeader owner;
	HeaderMessageHandler(ListTaskHeader o) {
		owner = o;
	}
	@Override
    public final void handleMessage(Message msg) {
		owner.progressDialog.dismiss();
		switch(msg.what){
		case 1:
			// Mode 0 only shows exportPath, mode 1 shares the result, and mode 2 hands off to
			// startGoogleExport.
			if(owner.exportMode == 0) {
				Toast.makeText(owner, owner.exportPath, Toast.LENGTH_LONG).show();
			}
			else if(owner.exportMode == 1) {
				ShareSender shareSender = new ShareSender(owner);
				// Formats 0 and 3 are shared as text. Other formats are shared as the file
				// exportName in MyApp.exportDir, and exportPath is shown instead when no such file
				// exists.
				if(owner.exportFormat == 0 || owner.exportFormat == 3) {
					shareSender.shareText(owner.listName, owner.exportTitle);
				}
				else {
					File newFile = new File(MyApp.exportDir, owner.exportName);
					if(newFile.isFile()){
						shareSender.shareFile(owner.listName, owner.listName + "\nSee the attachment for more detail", newFile);
					}
					else {
						//file not found
						Toast.makeText(owner, owner.exportPath, Toast.LENGTH_LONG).show();
					}
				}
			}
			else if(owner.exportMode == 2) {
				owner.startGoogleExport();
			}
			break;
		case 2:
			String groupCreationMessage;
			// An errorCode of 0 counts as success; any other value is shown together with
			// errorMessage.
			if(owner.exporter.errorCode == 0){
				groupCreationMessage = owner.getString(R.string.share_m_exp1_gdoc_success);
			}
			else{
				groupCreationMessage = "Export failed." + "\n" + owner.exporter.errorCode + "/" + owner.exporter.errorMessage;
			}
			Toast.makeText(owner, groupCreationMessage, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
