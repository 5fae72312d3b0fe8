/*
 * Dialog button listener that closes the preference screen by finishing its activity.
 */
package com.melredor;

import android.content.DialogInterface;

final class ExitPrefListener implements DialogInterface.OnClickListener {

    final MyPref pref;

    ExitPrefListener(MyPref pref) {
        this.pref = pref;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        pref.finish();
    }
}
