/*
 * Click listener that makes the import activity show its dialog with id 0.
 */
package com.melredor;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {

    final ListImportGDocs1 activity;

    ShowDialogClickListener(ListImportGDocs1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialog(0);
    }

}
