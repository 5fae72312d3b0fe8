/*
 * Creates a manual backup on its own thread in stages. First it writes the database dump to
 * xmlFileA, then the xml export to xmlFileB, and then it zips both into backupFile. Each stage
 * runs only while backupManager.resultCode is 0, and failureReason gets the outcome text. Every
 * path logs completion and sends message 1, and LocalBackupHandler then uses resultCode to decide
 * whether to show the success text.
 */
package com.melredor;

import com.britenex.share.util.FileUtils;
import com.britenex.share.util.ZipUtil;

final class LocalBackupThread extends Thread {
	
	final PrefBackupLocal local;

    LocalBackupThread(PrefBackupLocal activity) {
    	local = activity;
    }

    public final void run() {
    	local.storage.write(2, "ACT: Manual backup starting");
        local.setFailure("Creating backup\nSaving data backup...");
        local.backupManager.backupDatabase(local.xmlFileA.getAbsolutePath());
        if (local.backupManager.resultCode == 0) {
            local.setFailure("Creating backup\nSaving xml backup...");
            local.backupManager.backupXml(local.xmlFileB.getAbsolutePath());
            if (local.backupManager.resultCode == 0) {
                // The archive holds both intermediate files, the data file first.
                final String[] sourceFiles = new String[] {local.xmlFileA.getAbsolutePath(), local.xmlFileB.getAbsolutePath()};
                ZipUtil.zipFiles(local.backupFile, sourceFiles);
                // Success is judged by whether the zip file now exists; only then are the two
                // loose files deleted.
                if (local.backupFile.isFile()) {
                	local.failureReason = local.getString(R.string.share_m_backup_create_success);
                    FileUtils.deleteFile(local.xmlFileA);
                    FileUtils.deleteFile(local.xmlFileB);
                	local.storage.write(2, "ACT: Backup file created");
                } else {
                	// Code 100 (backup file not created) keeps the handler from reporting success.
                	local.backupManager.resultCode = 100;
                	local.failureReason = "Backup file could not be created";
                	local.storage.write(2, "ACT: Error file not created");
                }
            } else {
            	local.failureReason = local.getString(R.string.share_m_backup_create_fail_xml) + "\n" + local.backupManager.resultMessage;
                // The xml stage failed, so only xmlFileA is deleted here, and resultCode keeps the
                // manager's nonzero code.
                FileUtils.deleteFile(local.xmlFileA);
            }
        } else {
        	// The database stage failed, so this path deletes no file.
        	local.failureReason = local.getString(R.string.share_m_backup_create_fail_dat) + "\n" + local.backupManager.resultMessage;
        }
    	local.storage.write(2, "ACT: Manual backup completed\n");
        // Sent on every path, so the handler always closes the progress dialog.
        local.handler.sendEmptyMessage(1);
    }

}
