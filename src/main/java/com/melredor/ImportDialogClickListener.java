/*
 * Opens ListImportFile2's dialog 2, which the activity builds, when the bound view is clicked.
 */
package com.melredor;

import android.view.View;

final class ImportDialogClickListener implements View.OnClickListener {
    final ListImportFile2 importFile;

    ImportDialogClickListener(ListImportFile2 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void onClick(View view) {
        importFile.showDialog(2);
    }
}
