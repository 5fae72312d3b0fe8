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
        drbx.dropboxClient.deleteFolder("/backup/");
        
        // Delete attached files folder
        for ( int i = 0; i <  DatabaseBackup.exportPaths.length ; i++ ) {
            drbx.setError("Deleting files in " + DatabaseBackup.exportPaths[i][1]);
            drbx.dropboxClient.deleteFolder(DatabaseBackup.exportPaths[i][1]);
            int statusCode = drbx.dropboxClient.statusCode;
        }
        
        // The outcome depends only on backupManager.resultCode. busy set true marks failure for
        // later dialogs.
        if (drbx.backupManager.resultCode == 0) {
            drbx.errorMessage = drbx.getString(R.string.share_m_backup_restore_success);
            drbx.busy = false;
        } else {
            drbx.errorMessage = drbx.getString(R.string.share_m_backup_restore_fail) + "\n\nError:" + drbx.backupManager.resultCode
                    + "\n" + drbx.backupManager.resultMessage;
            drbx.busy = true;
        }

        // Message 4 dismisses the progress dialog and shows the removal toast.
        drbx.handler.sendEmptyMessage(4);
    }

}
