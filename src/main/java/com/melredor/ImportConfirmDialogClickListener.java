/*
 * Imports the selected row of the selected tab synchronously on the UI thread, then reports the
 * result. Widgets get "Event:import" when the importer flags modified event types. A zero error
 * code shows an "Imported" toast; any other code opens dialog 1 with resultKind 2.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class ImportConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final ListImportFile2 importFile;

    ImportConfirmDialogClickListener(ListImportFile2 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        importFile.importer.importBatch(importFile.selectedTab, importFile.selectedRow);
        if (importFile.importer.widgetEventTypes_modified) {
            importFile.widgetUpdater.notifyWidgets("Event:import");
        }
        if (importFile.importer.errorCode == 0) {
            Toast.makeText(importFile, "Imported", Toast.LENGTH_SHORT).show();
        } else {
            importFile.resultKind = 2;
            importFile.showDialog(1);
        }
    }
}
