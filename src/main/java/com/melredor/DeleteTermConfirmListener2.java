/*
 * Confirmation listener for deleting a term: it clears pendingItemId, shows a cancelable
 * indeterminate progress dialog and starts the background thread that does the deletion.
 */
package com.melredor;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DeleteTermConfirmListener2 implements DialogInterface.OnClickListener {

    final ListTerm term;

    DeleteTermConfirmListener2(ListTerm term) {
        this.term = term;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Cleared to -1 so an earlier id cannot pass as success; DeleteTermHandler treats any
        // value of 0 or less as a failed delete.
        term.pendingItemId = -1;

        String msg = term.getString(R.string.listterm_deleteing_term);
        term.progressDialog = ProgressDialog.show(term, null, msg, true, true);
        new DeleteTermThread2(this).start();
    }
}
