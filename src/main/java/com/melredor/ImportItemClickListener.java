/*
 * Records the tapped row in selectedRow and opens dialog 0. selectedRow is the row that
 * ImportConfirmDialogClickListener passes to importBatch.
 */
package com.melredor;

import android.view.View;
import android.widget.AdapterView;

final class ImportItemClickListener implements AdapterView.OnItemClickListener {
    final ListImportFile2 importFile;

    ImportItemClickListener(ListImportFile2 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        importFile.selectedRow = position;
        importFile.showDialog(0);
    }
}
