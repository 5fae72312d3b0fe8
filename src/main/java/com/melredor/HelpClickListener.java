/*
 * Click listener that opens the help screen from the import activity, passing help type 8 in the
 * mExtraHelpType extra.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {

    final ListImportGDocs1 activity;

    HelpClickListener(ListImportGDocs1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, PrefHelp.class);
        intent.putExtra("mExtraHelpType", 8);
        activity.startActivity(intent);
    }

}
