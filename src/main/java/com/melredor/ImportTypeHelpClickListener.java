/*
 * Opens PrefHelp from ListImportFile2. It picks help type 8 when filePath equals
 * SpreadsheetImporter.importFilePath, the path GDocsHandler passes on, and type 7 for any other
 * file.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;

import com.britenex.melredor.mod.csvimport.SpreadsheetImporter;

final class ImportTypeHelpClickListener implements View.OnClickListener {
    final ListImportFile2 importFile;

    ImportTypeHelpClickListener(ListImportFile2 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void onClick(View view) {
        Intent intentHelp = new Intent(importFile, PrefHelp.class);
        // equals is called on filePath, so filePath must not be null when this runs.
        if (importFile.filePath.equals(SpreadsheetImporter.importFilePath)) {
            intentHelp.putExtra("mExtraHelpType", 8);
        } else {
            intentHelp.putExtra("mExtraHelpType", 7);
        }
        importFile.startActivity(intentHelp);
    }
}
