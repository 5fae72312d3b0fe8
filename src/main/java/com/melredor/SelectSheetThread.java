/*
 * Background thread that loads the worksheets of the spreadsheet chosen in stage 1, puts a back
 * entry first in the list and sends message 1 to the handler.
 */
package com.melredor;

import com.share.mod.googleapi.FeedEntry;
import com.share.mod.googleapi.SpreadsheetEntry;

final class SelectSheetThread extends Thread {
    final ListImportGDocs1 activity;

    SelectSheetThread(ListImportGDocs1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        FeedEntry sheet = (FeedEntry)activity.source.spreadsheets.get(activity.spreadsheetPosition);
        String spreadsheetKey = sheet.id;
        // Keeps the text after the last slash as the key; an id with no slash is used whole, since
        // lastIndexOf gives -1 and substring starts at 0.
        spreadsheetKey = spreadsheetKey.substring( spreadsheetKey.lastIndexOf("/")+1 );
        activity.source.fetchWorksheets(spreadsheetKey);

        // Add a header element to return to the Spreadsheets list:
        SpreadsheetEntry backHeader = new SpreadsheetEntry();
        // Id "-1" is how the item click listener recognises this row as the way back.
        backHeader.id = "-1";
        backHeader.title = "<< Back to Spreadsheet list";
        activity.source.worksheets.add(0,backHeader);

        activity.handler.sendEmptyMessage(1);
    }

}
