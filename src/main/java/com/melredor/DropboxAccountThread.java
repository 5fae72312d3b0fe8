/*
 * Background thread that looks up the linked Dropbox account into linkedAccount, then sends
 * message 1 so the UI thread refreshes the link state.
 */
package com.melredor;

final class DropboxAccountThread extends Thread {

    final PrefBackupDrbx drbx;

    DropboxAccountThread(PrefBackupDrbx drbx) {
        this.drbx = drbx;
    }

    @Override
    public void run() {
        try {
            if ( false ) throw (com.dropbox.client2.a.a_2) null;
            drbx.linkedAccount = drbx.dropboxClient.api.b().b;
        } catch (com.dropbox.client2.a.a_2 e) {
            // Account lookup failed; leave it unset
        }
        // Sent after both success and failure, so the link display is refreshed either way.
        drbx.handler.sendEmptyMessage(1);
    }

}
