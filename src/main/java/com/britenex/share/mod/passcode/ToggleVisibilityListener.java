package com.britenex.share.mod.passcode;

import android.view.View;

/** 'onClick' implementation for the checkbox of {@link AbsViewPasscode}. */
final class ToggleVisibilityListener implements View.OnClickListener {

    final AbsViewPasscode activity;

    ToggleVisibilityListener(AbsViewPasscode activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        // Toggle the value of the boolean indicator
        activity.showPasscode = !activity.showPasscode;
        activity.prefsEditor.putBoolean("show_passcode", activity.showPasscode);
        activity.prefsEditor.commit();

        activity.showCheckBox.setChecked(activity.showPasscode);
        activity.onDigitEntered(-1);

    }

}
