/*
 * Passes the clicked view's resource id to selectTab, so one listener can serve several tab
 * buttons.
 */
package com.melredor;

import android.view.View;

final class ImportButtonClickListener implements View.OnClickListener {
    final ListImportFile2 importFile;

    ImportButtonClickListener(ListImportFile2 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void onClick(View view) {
        importFile.selectTab(view.getId());
    }
}
