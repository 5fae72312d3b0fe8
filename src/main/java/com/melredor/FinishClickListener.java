/*
 * Ends the ListImportFile1 activity when the bound view is clicked.
 */
package com.melredor;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final ListImportFile1 importFile;

    FinishClickListener(ListImportFile1 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void onClick(View view) {
        importFile.finish();
    }
}
