/*
 * Click listener that opens the term editor for a new term, passing -1 as mSelectedTermId in place
 * of an existing term's id.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;

final class NewTermClickListener implements View.OnClickListener {

    final ListTerm activity;

    NewTermClickListener(ListTerm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, EditTerm.class);
        i.putExtra("mSelectedTermId", -1L);
        activity.startActivity(i);
    }

}
