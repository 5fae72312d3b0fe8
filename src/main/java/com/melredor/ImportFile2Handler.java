/*
 * Finishes ListImportFile2's background work on the UI thread after dismissing the loading dialog.
 * Message 0, from ImportFileThread, refreshes the summary, list, tab styles and empty view.
 * Message 1, from ImportThread, notifies widgets when event types changed and shows dialog 1 with
 * resultKind 2.
 */
package com.melredor;

import android.os.Handler;
import android.os.Message;

final class ImportFile2Handler extends Handler {
    final ListImportFile2 importFile;

    ImportFile2Handler(ListImportFile2 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void handleMessage(Message message) {
        importFile.loadingDialog.dismiss();
        switch (message.what) {
            case 0:
                importFile.updateSummary();
                importFile.refreshAdapter();
                importFile.updateTabStyles();
                importFile.updateEmptyView();
                break;
            case 1:
                if (importFile.importer.widgetEventTypes_modified) {
                    importFile.widgetUpdater.notifyWidgets("Event:import");
                }
                importFile.resultKind = 2;
                importFile.showDialog(1);
                break;
            default:
                break;
        }
    }
}
