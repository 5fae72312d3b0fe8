/*
 * Background thread that lists the Dropbox /backup/ folder, picks the .msz file whose name parses
 * to the largest time, and stores that name and time on the backup screen. It sets the backup
 * manager's result to 0 when a file is found, to the client's error code when listing failed, or
 * to 200 when nothing was found. It then sends message 2 so the handler refreshes the
 * latest-backup display.
 */
package com.melredor;

import android.util.Log;

import com.britenex.melredor.data.MyApp;

final class DropboxCheckLatestThread extends Thread {

    final PrefBackupDrbx drbx;

    DropboxCheckLatestThread(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public void run() {
        if (MyApp.debug) Log.e("PrefBackupDrbx", "Check latest file: ");
        long backupTime;
        // Starting at 0 means a file counts only if its parsed time is positive; on equal times
        // the first file listed is kept.
        long newestTime = 0;
        String newestName = "";
        drbx.dropboxClient.getFileList("/backup/");
        // A null list skips the scan, so newestName stays empty and the not-found branch below
        // runs.
        if ( drbx.dropboxClient.files != null) {
            int count = drbx.dropboxClient.files.size();
            for ( int index = 0; index < count ; index++) {
                if (MyApp.debug) Log.e("PrefBackupDrbx", "Count: online: " + ((com.dropbox.client2.f) drbx.dropboxClient.files.get(index)).e);
                String fName = ((com.dropbox.client2.f) drbx.dropboxClient.files.get(index)).a();
                if (fName.contains(".msz")) {
                    // replaceAll reads ".msz" as a regular expression, where the dot matches any
                    // character, leaving the stamp part of the name for parsing.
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
            // nothing found: the previous latest backup is no longer shown
            drbx.latestBackupName = "";
            drbx.latestBackupTime = 0;
            // A positive client error code is reported in place of 200, so a failed listing is not
            // shown as an empty folder.
            if (drbx.dropboxClient.errorCode > 0) {
                drbx.backupManager.resultCode = drbx.dropboxClient.errorCode;
                drbx.backupManager.resultMessage = drbx.dropboxClient.errorMessage;
            } else {
                drbx.backupManager.resultCode = 200;
                drbx.backupManager.resultMessage = "No backup found in Dropbox.";
            }
        } else {
            // Result 0 marks success, with the newest time and name.
            drbx.backupManager.resultCode = 0;
            
            drbx.latestBackupTime = newestTime;
            drbx.latestBackupName = newestName;
        }

        drbx.handler.sendEmptyMessage(2);
    }

}
