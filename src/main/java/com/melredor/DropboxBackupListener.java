/*
 * Dialog button listener that starts the Dropbox backup service from the backup screen once the
 * user confirms.
 */
package com.melredor;

import android.content.DialogInterface;

final class DropboxBackupListener implements DialogInterface.OnClickListener {

    final PrefBackupDrbx drbx;

    DropboxBackupListener(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        drbx.startBackupService();
    }
}
