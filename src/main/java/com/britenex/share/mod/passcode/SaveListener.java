/*
 * Saves the entered passcode to preferences through saveLockPasscode, then finishes the activity,
 * so the write completes before the screen closes.
 */
package com.britenex.share.mod.passcode;

import android.view.View;

/** 'onClick' implementation for the save-button of {@link AbsViewPasscode}. */
final class SaveListener implements View.OnClickListener {

    final AbsViewPasscode activity;

    SaveListener(AbsViewPasscode activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        activity.saveLockPasscode();
        activity.finish();
    }

}
