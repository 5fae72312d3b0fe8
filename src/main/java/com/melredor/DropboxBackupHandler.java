/*
 * UI-thread handler for the Dropbox backup screen's worker threads, chosen by message id: 1
 * refreshes the link state, 2 the latest-backup display, 3 ends a restore with a result dialog, 4
 * ends a task with a toast of errorMessage, and 0 only replaces the progress text.
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DropboxBackupHandler extends Handler {

    final PrefBackupDrbx drbx;

    DropboxBackupHandler(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                drbx.refreshLinkState();
                break;
            case 2:
                drbx.refreshLatestBackup();
                break;
            case 3:
                drbx.progressDialog.dismiss();
                // busy is left true by a failed restore, so dialog 21 follows a failure and dialog
                // 22 a success.
                if (drbx.busy) {
                    drbx.showDialog(21);
                }
                else {
                    drbx.showDialog(22);
                }
                break;
            case 4:
                drbx.progressDialog.dismiss();
                Toast.makeText(drbx, drbx.errorMessage, Toast.LENGTH_LONG).show();
                break;
            case 0:
                // The progress dialog stays open here; only its message changes.
                drbx.progressDialog.setMessage(drbx.errorMessage);
                break;
        }
        return;
    }
}
