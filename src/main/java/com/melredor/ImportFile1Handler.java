/*
 * Handles ListImportFile1's background results on the UI thread. It hides the progress bar for
 * every message and shows the file list only for message 0, which LoadFilesThread posts after
 * reading a directory.
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ImportFile1Handler extends Handler {
    final ListImportFile1 importFile;

    ImportFile1Handler(ListImportFile1 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void handleMessage(Message message) {
        importFile.progressBar.setVisibility(View.INVISIBLE);
        switch (message.what) {
            case 0:
                importFile.showFileList();
                break;
            default:
                break;
        }
    }
}
