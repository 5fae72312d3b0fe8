/*
 * Click listener that counts taps in lastRequestCode; the tap that finds the count at 6 saves the
 * admin tools unlock flag as true.
 */
package com.melredor;

import android.view.View;

final class UnlockClickListener implements View.OnClickListener {

    final ListTerm activity;

    UnlockClickListener(ListTerm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ( activity.lastRequestCode == 6 ) {
            activity.prefsEditor.putBoolean("key_admintools_unlock", true);
            activity.prefsEditor.commit();
        }
        activity.lastRequestCode++;
        return;
    }

}
