package com.melredor.mod.calendar;

import android.view.View;

final class OpenMenuClickListener implements View.OnClickListener {
    final MonthActivity activity;

    OpenMenuClickListener(MonthActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the same options menu as the menu key.
     */
    public final void onClick(View v) {
        activity.openOptionsMenu();
    }
}
