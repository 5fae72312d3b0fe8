/*
 * Background thread that loads the rows of the chosen worksheet, deriving both keys from the
 * stored list positions, then sends message 2 to the handler.
 */
package com.melredor;

import com.share.mod.googleapi.FeedEntry;
import com.share.mod.googleapi.SpreadsheetEntry;

final class SelectWorksheetThread extends Thread {

    final ListImportGDocs1 activity;

    SelectWorksheetThread(ListImportGDocs1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        FeedEntry sheet = (FeedEntry)activity.source.spreadsheets.get(activity.spreadsheetPosition);
        String spreadsheetKey = sheet.id;
        spreadsheetKey = spreadsheetKey.substring( spreadsheetKey.lastIndexOf("/")+1 );

        // worksheetPosition counts the back entry at index 0, so it indexes the list exactly as
        // shown.
        SpreadsheetEntry worksheet = (SpreadsheetEntry)activity.source.worksheets.get(activity.worksheetPosition);
        String worksheetKey = worksheet.id;
        // As with the spreadsheet id, only the part after the last slash is passed on.
        worksheetKey = worksheetKey.substring( worksheetKey.lastIndexOf("/")+1 );

        activity.source.loadSpreadsheet(spreadsheetKey, worksheetKey);

        activity.handler.sendEmptyMessage(2);
    }

}
