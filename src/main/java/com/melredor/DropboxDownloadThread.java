/*
 * Restores the database from the newest Dropbox backup on a background thread: it finds the .msz
 * file in /backup/ with the largest parsed time, downloads it into the cache unless already
 * cached, unzips it and passes the resulting .xml to the backup manager. Only when that leaves
 * result code 0 does it download new attached files for each import path pair, turning any client
 * error into code 202. The outcome goes into errorMessage and busy, true for failure, and message
 * 3 makes the handler close the progress dialog and show the result dialog.
 */
package com.melredor;

import android.util.Log;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.backup.DatabaseBackup;
import com.britenex.share.util.ZipUtil;

import java.io.File;

final class DropboxDownloadThread extends Thread {

    final PrefBackupDrbx drbx;

    DropboxDownloadThread(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public void run() {
        if (MyApp.debug) Log.e("PrefBackupDrbx", "Check recent file: ");
        // Like the latest-backup check, this keeps the .msz name with the largest time.
        String newestName = "";
        long newestTime = 0;

        drbx.setError("Download backup - text data ");
        long backupTime;
        drbx.dropboxClient.getFileList("/backup/");
        if ( drbx.dropboxClient.files != null) {
            int count = drbx.dropboxClient.files.size();
            for ( int index = 0; index < count ; index++) {
                if (MyApp.debug) Log.e("PrefBackupDrbx", "Count: online: " + ((com.dropbox.client2.f) drbx.dropboxClient.files.get(index)).e);
                String fName = ((com.dropbox.client2.f) drbx.dropboxClient.files.get(index)).a();
                if (fName.contains(".msz")) {
                    String fNameStamp = fName.replaceAll(".msz", "");
                    backupTime = PrefBackupDrbx.parseBackupTime(fNameStamp);
                    if (backupTime > newestTime) {
                        newestTime = backupTime;
                        newestName = fName;
                    }
                    continue;
                }
            }
        }

        if ( newestName.length() == 0 ) {
            // Code 200 is the same not-found code the latest-backup check uses, and being non-zero
            // it skips the attachment step below.
            drbx.backupManager.resultCode = 200;
            drbx.backupManager.resultMessage = "No backup found in Dropbox.";
        } else {
            // The .msz file is xml wrapped in zip. Download 
            String cachedFilename = MyApp.cacheDir + File.separator + newestName;
            File cachedFile = new File(cachedFilename);
            // Creates the cache directory first so the download has a place to write.
            new File(MyApp.cacheDir).mkdirs();
            // A file already cached under the same name is reused and not downloaded again.
            if ( !cachedFile.isFile() ) {
                drbx.dropboxClient.downloadFile(cachedFilename, "/backup/" + newestName);
            }

            // Unzip .msz file to get .xml:
            if ( cachedFile.isFile() ) { 
                // The lines below look for the same name with .xml in place of .msz, so the
                // restore goes ahead only if that file exists after unzipping.
                ZipUtil.unzipFile(cachedFile.getAbsolutePath());
            }
            
            if (MyApp.debug) Log.e("PrefBackupDrbx", "Download: " + cachedFilename);
            cachedFilename = cachedFilename.replaceAll(".msz", ".xml");
            cachedFile = new File(cachedFilename);
            if ( !cachedFile.isFile() ) {
                //Error file did not download - no restore; the failure is reported below
                drbx.backupManager.resultCode = 201;
                drbx.backupManager.resultMessage = "Backup file download failed.";
            } else {
                // Restore database from backup file 
                drbx.setError("Importing text into database");
                // The attachment step below runs only if resultCode is 0 after this call.
                drbx.backupManager.restoreXml(cachedFilename);
            }
        }
        
        // Successfully downloaded the text. Download attached files:
        if ( drbx.backupManager.resultCode == 0 ) {
            drbx.setError("Downloading attached images...");
            // Each importPaths row passes its column 0 and column 1 to downloadNewFiles; a failing
            // row sets 202 with its own message, and a later failure overwrites an earlier
            // message.
            for ( int i = 0; i <  DatabaseBackup.importPaths.length ; i++ ) {
                drbx.dropboxClient.downloadNewFiles(DatabaseBackup.importPaths[i][0], 
                                     DatabaseBackup.importPaths[i][1] );
    
                // resultCode is never reset inside the loop, so one failing row makes the whole
                // restore report failure.
                if ( drbx.dropboxClient.errorCode != 0 ) {
                    drbx.backupManager.resultCode = 202;
                    drbx.backupManager.resultMessage = "File download failed." + DatabaseBackup.importPaths[i][1] +"\n"
                            + drbx.dropboxClient.errorCode + ". " + drbx.dropboxClient.errorMessage  + "\n";
                }
            }
            
            if (drbx.backupManager.resultCode == 0) {
                drbx.errorMessage = drbx.getString(R.string.share_m_backup_restore_success);
                drbx.busy = false;
            } else {
                drbx.errorMessage = drbx.getString(R.string.share_m_backup_restore_fail) + "\n\nError:" + drbx.backupManager.resultCode
                        + "\n" + drbx.backupManager.resultMessage;
                drbx.busy = true;
            }
            
        } else {
            // Reached on 200, 201 or any non-zero code left by the restore, with no attached files
            // downloaded.
            drbx.errorMessage = drbx.getString(R.string.share_m_backup_restore_fail) + "\n\nError:" + drbx.backupManager.resultCode
                    + "\n" + drbx.backupManager.resultMessage;
            drbx.busy = true;
        }

        // Sent on every path, so the progress dialog is closed whatever the outcome.
        drbx.handler.sendEmptyMessage(3);
    }

}
