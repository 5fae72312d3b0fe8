package com.melredor;

import android.content.DialogInterface;

final class DropboxRestoreListener implements DialogInterface.OnClickListener {

    final PrefBackupDrbx drbx;

    DropboxRestoreListener(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Confirming starts the restore from the newest online backup.
        drbx.startRestore();
    }
}
