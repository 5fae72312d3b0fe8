/*
 * Click listener that opens the term list activity's options menu from a view tap.
 */
package com.melredor;

import android.view.View;

final class OpenMenuClickListener implements View.OnClickListener {

    final ListTerm activity;

    OpenMenuClickListener(ListTerm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openOptionsMenu();
    }

}
