/*
 * Runs the screen-side follow-up for each background task, chosen by message code. Code 0 follows
 * list loading, 1 follows backup creation, 2 follows a restore and 3 follows deletion. Codes 0 to
 * 3 close the progress dialog; code 4 only replaces its text with failureReason.
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LocalBackupHandler extends Handler {
	
	final PrefBackupLocal local;
	
    LocalBackupHandler(PrefBackupLocal activity) {
    	local = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            local.progressDialog.dismiss();
            // populateList must run before updateEmptyView so that the empty view reflects the new
            // fileList.
            local.populateList();
            local.updateEmptyView();
            break;
        case 1:
        	local.progressDialog.dismiss();
        	// On failure, failureReason holds the error text that the backup thread set; it is
        	// shown before the list reload overwrites it.
        	if (local.backupManager.resultCode == 0) {
        		local.failureReason = "Backup successfully created.";
        	}
        	Toast.makeText(local, local.failureReason, Toast.LENGTH_LONG).show();
        	// Reloads the file list so that a new backup, or its absence, shows up.
        	local.startListFiles();
            break;
        case 2:
        	local.progressDialog.dismiss();
        	// refreshNeeded chooses which of two follow-up dialogs appears after the restore.
        	if (local.refreshNeeded) {
        		local.showDialog(5);
        	} else {
        		local.showDialog(6);
        	}
            break;
        case 3:
        	local.progressDialog.dismiss();
        	local.startListFiles();
            break;
        case 4:
        	local.progressDialog.setMessage(local.failureReason);
        	break;
        }
    }
    
}
