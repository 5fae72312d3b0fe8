/*
 * Opens PrefHelp from ListImportFile1 with "mExtraHelpType" set to 7, the same value
 * ImportTypeHelpClickListener sends for files other than the spreadsheet path.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;

final class ImportFile1HelpClickListener implements View.OnClickListener {
    final ListImportFile1 importFile;

    ImportFile1HelpClickListener(ListImportFile1 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void onClick(View view) {
        Intent intentHelp = new Intent(importFile, PrefHelp.class);
        intentHelp.putExtra("mExtraHelpType", 7);
        importFile.startActivity(intentHelp);
    }
}
