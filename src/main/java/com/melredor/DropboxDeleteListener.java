/*
 * Dialog button listener for the delete confirmation on the backup screen; the click only hands
 * off to startDeleteAll.
 */
package com.melredor;

import android.content.DialogInterface;

final class DropboxDeleteListener implements DialogInterface.OnClickListener {

    final PrefBackupDrbx drbx;

    DropboxDeleteListener(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Confirming deletes every online backup folder.
        drbx.startDeleteAll();
    }
}
