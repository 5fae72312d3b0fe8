/*
 * Restores the database from the backup chosen in the list, on its own thread. An entry that
 * exists only as a .msz archive is unzipped first. restoreMode then picks the data file or the xml
 * file from backupMode and unlocked, and backupManager runs the restore. failureReason is set from
 * resultCode, and a failure calls showRestoreError. Message 2 tells the handler to close the
 * progress dialog.
 */
package com.melredor;

import android.util.Log;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.ShareApp;
import com.britenex.share.util.FileUtils;
import com.britenex.share.util.ZipUtil;

final class LocalRestoreThread extends Thread {
	
	final PrefBackupLocal local;

    LocalRestoreThread(PrefBackupLocal activity) {
    	local = activity;
    }
    
    public final void run() {
    	final String isMsz = local.fileList.get(local.selectedIndex).get("isMsz");
    	final String isDat = local.fileList.get(local.selectedIndex).get("isDat");
    	final String isXml = local.fileList.get(local.selectedIndex).get("isXml");
    	// The archive is unzipped only when it is the entry's sole file, for example flags Y-N-N;
    	// an entry with Y-N-Y uses the loose xml file directly.
    	if (isMsz.equals("Y") && isDat.equals("N") && isXml.equals("N")) {
    		if (MyApp.debug) Log.e("PrefBackupLocal", "Msz file selected, Extracting..");
    		ZipUtil.unzipFile(local.backupFile.getAbsolutePath());
    		local.xmlFileA.isFile();
    		local.xmlFileB.isFile();
    	}
        // 0 = restore from the data file, 1 = restore from the xml file
        int restoreMode = -1;
        // Mode 2 accepts both formats: when unlocked it prefers the xml file over the data file,
        // and when locked it prefers the data file.
        if (local.backupMode == 2) {
            if (local.unlocked) {
                if (local.xmlFileB.isFile()) {
                	restoreMode = 1;
                } else if (local.xmlFileA.isFile()) {
                	restoreMode = 0;
                }
            } else {
                if (local.xmlFileA.isFile()) {
                	restoreMode = 0;
                } else if (local.xmlFileB.isFile()) {
                	restoreMode = 1;
                }
            }
        } else if (local.backupMode == 1 || local.backupMode == 0 || local.backupMode == 3) {
            if (local.xmlFileB.isFile()) {
            	restoreMode = 1;
            }
        }
        if (ShareApp.debug) Log.e("PrefBackupLocal", "Restore 0. Preparation");
        if (ShareApp.debug) Log.e("PrefBackupLocal", "Selected: " + local.currentFile);
        if (ShareApp.debug) Log.e("PrefBackupLocal", "restoreMode: " + restoreMode);
        // restoreMode stays -1 when no usable file exists: no restore runs, and it is reported as
        // a failure.
        switch (restoreMode) {
        case -1:
            local.backupManager.resultCode = 200;
            local.backupManager.resultMessage = "Source file not found. File:" + local.currentFile;
            break;
        case 0:
        	local.setFailure("Restoring database\nLoading data file...");
            local.backupManager.restoreDatabase(local.xmlFileA.getAbsolutePath());
            break;
        case 1:
        	local.setFailure("Restoring database\nLoading xml file...");
            local.backupManager.restoreXml(local.xmlFileB.getAbsolutePath());
            break;
        }
        // A resultCode of 0 is the only success case; with no source file, code 200 produces the
        // failure text.
        if (local.backupManager.resultCode == 0) {
        	local.failureReason = local.getString(R.string.share_m_backup_restore_success);
        } else {
            local.failureReason = local.getString(R.string.share_m_backup_restore_fail) + "\n\nError:" + local.backupManager.resultCode + "\n" + local.backupManager.resultMessage;
            // For example, a missing file gives failureReason ending in "Error:200" followed by
            // the not-found message with the file name.
            PrefBackupLocal.showRestoreError(local);
        }
    	// When the entry has an archive that still exists, the loose data and xml files are
    	// deleted, even if this run did not extract them.
    	if (isMsz.equals("Y") && local.backupFile.isFile()) {
    		if (MyApp.debug) Log.e("PrefBackupLocal", "Msz file selected, Cleaning up..");
    		FileUtils.deleteFile(local.xmlFileA);
    		FileUtils.deleteFile(local.xmlFileB);
    	} else {
    		if (MyApp.debug) Log.e("PrefBackupLocal", "Msz file not selected, no need to clean up");
    	}
    	local.handler.sendEmptyMessage(2);
    }

}
