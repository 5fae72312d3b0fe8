/*
 * Background thread that fetches the spreadsheet list, then sends message 0 to the import
 * activity's handler.
 */
package com.melredor;

final class RefreshThread2 extends Thread {

    final ListImportGDocs1 activity;

    RefreshThread2(ListImportGDocs1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.source.fetchSpreadsheets();

        activity.handler.sendEmptyMessage(0);
    }

}
