package com.melredor;

import android.content.DialogInterface;

final class DropboxRestoreListener implements DialogInterface.OnClickListener {

    final PrefBackupDrbx drbx;

    DropboxRestoreListener(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Confirming here runs startDeleteAll, not a restore.
        drbx.startDeleteAll();
    }
}
