/*
 * Confirmation listener for linking Dropbox: it saves the access-active flag as true, commits it,
 * and then starts Dropbox authentication with the backup screen as context.
 */
package com.melredor;

import android.content.DialogInterface;

final class DropboxLinkConfirmListener implements DialogInterface.OnClickListener {

    final PrefBackupDrbx drbx;

    DropboxLinkConfirmListener(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        drbx.linked = true;
        drbx.prefsEditor.putBoolean("key_dropbox_access_active", drbx.linked);
        drbx.prefsEditor.commit();
        
        drbx.dropboxClient.api.a()
                .startAuthentication(drbx);
    }
}
