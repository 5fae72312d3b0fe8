package com.britenex.share.mod.passcode;

import android.view.View;

/** 'onClick' implementation for the clear-button of {@link AbsViewPasscode}. */
final class ClearListener implements View.OnClickListener {

    final AbsViewPasscode activity;

    ClearListener(AbsViewPasscode activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        activity.clearEntry();
    }

}
