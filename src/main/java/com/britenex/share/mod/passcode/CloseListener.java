package com.britenex.share.mod.passcode;

import android.view.View;

/** 'onClick' implementation for the cancel-button of {@link AbsViewPasscode}. */
final class CloseListener implements View.OnClickListener {

    final AbsViewPasscode activity;

    CloseListener(AbsViewPasscode activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        activity.finish();
    }

}
