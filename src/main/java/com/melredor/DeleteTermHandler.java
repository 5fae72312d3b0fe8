/*
 * Handler run when term deletion finishes: it closes the progress dialog, shows a failure toast
 * when pendingItemId is zero or negative, and then reloads the term list.
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DeleteTermHandler extends Handler {

    final ListTerm activity;

    DeleteTermHandler(ListTerm activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.progressDialog.dismiss();

        if ( activity.pendingItemId <= 0 ) {
            // indicates failure to delete
            Toast.makeText(activity, R.string.listterm_delete_term_fail, Toast.LENGTH_LONG).show();
        }
        // Reloaded on success and failure alike, so the list matches whatever is left in storage.
        activity.refreshTermList();
        return;
    }

}
