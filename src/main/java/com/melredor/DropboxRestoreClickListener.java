/*
 * Restore button listener: it shows dialog 1 only when both the screen's saved link flag and the
 * client report a link, and dialog 0 otherwise.
 */
package com.melredor;

import android.view.View;

final class DropboxRestoreClickListener implements View.OnClickListener {

    final PrefBackupDrbx drbx;

    DropboxRestoreClickListener(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public final void onClick(View v) {
        if ( drbx.linked && drbx.dropboxClient.linked ) {
            drbx.showDialog(1);
        } else {
            drbx.showDialog(0);
        }
    }

}
