package com.britenex.share.mod.passcode;

import android.view.View;

/** 'onClick' implementation for a digit-button of {@link AbsViewPasscode}. */
final class Digit1Listener implements View.OnClickListener {

    final AbsViewPasscode activity;

    Digit1Listener(AbsViewPasscode activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        activity.onDigitEntered(1);
    }

}
