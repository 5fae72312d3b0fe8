/*
 * Sets resultKind to 1 and shows dialog 1; the import result later reuses that dialog with
 * resultKind 2.
 */
package com.melredor;

import android.view.View;

final class ImportConfirmClickListener implements View.OnClickListener {
    final ListImportFile2 importFile;

    ImportConfirmClickListener(ListImportFile2 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void onClick(View view) {
        importFile.resultKind = 1;
        importFile.showDialog(1);
    }
}
