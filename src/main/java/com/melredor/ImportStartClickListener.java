/*
 * Shows an indeterminate, cancelable progress dialog and starts ImportThread to run importAll off
 * the UI thread. ImportFile2Handler dismisses that dialog when the thread posts message 1.
 */
package com.melredor;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ImportStartClickListener implements DialogInterface.OnClickListener {
    final ListImportFile2 importFile;

    ImportStartClickListener(ListImportFile2 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        String message = importFile.getString(R.string.listimport_main_importing);
        importFile.loadingDialog = ProgressDialog.show(importFile, null, message, true, true);
        // The thread receives this listener and reaches the activity through its importFile field.
        importFile.importThread = new ImportThread(this);
        importFile.importThread.start();
    }
}
