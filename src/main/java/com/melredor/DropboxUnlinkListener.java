/*
 * Unlink confirmation listener: it saves the access-active flag as false, logs the Dropbox client
 * out and refreshes the screen's link display directly on the UI thread.
 */
package com.melredor;

import android.content.DialogInterface;

final class DropboxUnlinkListener implements DialogInterface.OnClickListener {

    final PrefBackupDrbx drbx;

    DropboxUnlinkListener(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        drbx.linked = false;
        drbx.prefsEditor.putBoolean("key_dropbox_access_active", drbx.linked);
        drbx.prefsEditor.commit();
        
        drbx.dropboxClient.logOut();
        drbx.refreshLinkState();
    }
}
