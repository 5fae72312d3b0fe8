/*
 * Handles completion messages from ListImportGDocs1's background steps on the UI thread. Each
 * handled code checks source.errorCode: zero advances the flow, and any other value shows a toast
 * with the code and message. Codes 0 and 1 set stage to 1 and 2 and refresh the list and empty
 * view. Code 2 opens ListImportFile2 on SpreadsheetImporter.importFilePath, and code 9 calls
 * loadSpreadsheets.
 */
package com.melredor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.britenex.melredor.mod.csvimport.SpreadsheetImporter;

final class GDocsHandler extends Handler {
    final ListImportGDocs1 gdocs;

    GDocsHandler(ListImportGDocs1 gdocs) {
        this.gdocs = gdocs;
    }

    @Override
    public final void handleMessage(Message message) {
        // The dialog is dismissed before the switch, so it closes on success, on failure and on
        // unknown codes alike.
        gdocs.progressDialog.dismiss();
        switch (message.what) {
            case 0:
                if (gdocs.source.errorCode == 0) {
                    gdocs.stage = 1;
                    gdocs.refreshList();
                    gdocs.refreshEmptyView();
                    break;
                }
                Toast.makeText(gdocs, "Error: " + gdocs.source.errorCode + "/" + gdocs.source.errorMessage, Toast.LENGTH_LONG).show();
                break;
            case 1:
                if (gdocs.source.errorCode == 0) {
                    gdocs.stage = 2;
                    gdocs.refreshList();
                    gdocs.refreshEmptyView();
                    break;
                }
                Toast.makeText(gdocs, "Error: " + gdocs.source.errorCode + "/" + gdocs.source.errorMessage, Toast.LENGTH_LONG).show();
                break;
            case 2:
                if (gdocs.source.errorCode == 0) {
                    // ListImportFile2 receives the shared import path; ImportTypeHelpClickListener
                    // compares against this same value to choose help type 8.
                    Intent i = new Intent(gdocs, ListImportFile2.class);
                    i.putExtra("mSelectedAbsolutePath", SpreadsheetImporter.importFilePath);
                    gdocs.startActivity(i);
                    break;
                }
                Toast.makeText(gdocs, "Error: " + gdocs.source.errorCode + "/" + gdocs.source.errorMessage, Toast.LENGTH_LONG).show();
                break;
            case 9:
                if (gdocs.source.errorCode == 0) {
                    gdocs.loadSpreadsheets();
                    break;
                }
                Toast.makeText(gdocs, "Error: " + gdocs.source.errorCode + "/" + gdocs.source.errorMessage, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
