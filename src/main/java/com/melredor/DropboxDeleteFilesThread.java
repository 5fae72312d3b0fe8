package com.melredor;

import com.britenex.melredor.mod.backup.DatabaseBackup;

final class DropboxDeleteFilesThread extends Thread {

    final PrefBackupDrbx drbx;

    DropboxDeleteFilesThread(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public void run() {
        // Delete text backup folder
        drbx.setError("Deleting files in /backup/");
        // The text backup folder goes first, then each folder named in column 1 of exportPaths.
        drbx.dropboxClient.deleteFile("/backup/");
        int statusCode = drbx.dropboxClient.errorCode;
        String statusMessage = drbx.dropboxClient.errorMessage;
        // Delete attached files folder
        for ( int i = 0; i <  DatabaseBackup.exportPaths.length ; i++ ) {
            drbx.setError("Deleting files in " + DatabaseBackup.exportPaths[i][1]);
            drbx.dropboxClient.deleteFile(DatabaseBackup.exportPaths[i][1]);
            // the first failing folder is the one reported
            if (statusCode == 0) {
                statusCode = drbx.dropboxClient.errorCode;
                statusMessage = drbx.dropboxClient.errorMessage;
            }
        }
        // The outcome is the deletes' status. busy set true marks failure.
        if (statusCode == 0) {
            drbx.errorMessage = "All dropbox folders removed";
            drbx.busy = false;
        } else {
            drbx.errorMessage = "Delete failed\n\nError:" + statusCode + "\n" + statusMessage;
            drbx.busy = true;
        }
        // Message 4 dismisses the progress dialog and shows the result.
        drbx.handler.sendEmptyMessage(4);
    }
}
