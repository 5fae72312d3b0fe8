/*
 * Row click listener for the spreadsheet import list, acting on the activity's stage. In stage 1
 * it records the chosen spreadsheet and loads its worksheets; in stage 2 it records the worksheet
 * and loads its rows, unless the row is the back entry. Any other stage ignores the click.
 */
package com.melredor;

import android.view.View;
import android.widget.AdapterView;

import com.share.mod.googleapi.SpreadsheetEntry;

final class ListImportItemClickListener implements AdapterView.OnItemClickListener {

    final ListImportGDocs1 activity;

    ListImportItemClickListener(ListImportGDocs1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView< ? > parent, View view, int position, long id) {

        // Stage 1: spreadsheet list, stage 2: worksheet list
        switch(activity.stage) {
            case 1:
                activity.spreadsheetPosition = position;
                activity.loadWorksheets();
                break;
            case 2:
                activity.worksheetPosition = position;
                // The entry with id "-1" is the back header placed at index 0 of the worksheet
                // list; picking it returns to stage 1 and redraws the spreadsheet list and empty
                // view.
                if (((SpreadsheetEntry)activity.source.worksheets.get(activity.worksheetPosition)).id.equals("-1")) {
                    activity.stage = 1;
                    activity.refreshList();
                    activity.refreshEmptyView();
                } else {
                    activity.loadWorksheetRows();
                }
                break;
        }

        return;
    }
}
