/*
 * Click listener that closes the spreadsheet import screen by finishing its activity.
 */
package com.melredor;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {

    final ListImportGDocs1 activity;

    FinishClickListener2(ListImportGDocs1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
