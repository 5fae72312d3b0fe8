/*
 * Handler that ends a background admin task on the UI thread: it closes the progress dialog for
 * any message, and for message 0 shows the statusText left by the worker as a long toast.
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AdminToolsHandler extends Handler {

    final PrefAdmintools admintools;

    AdminToolsHandler(PrefAdmintools admintools) {
        this.admintools = admintools;
    }

    @Override
    public final void handleMessage(Message msg) {
        admintools.progressDialog.dismiss();

        switch ( msg.what ) {
            case 0:
                Toast.makeText(admintools, admintools.statusText, Toast.LENGTH_LONG).show();
                break;
        }
        return;
    }

}
