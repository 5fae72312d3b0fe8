/*
 * Opens the activity's managed dialog 0, the date picker used to jump to another month.
 */
package com.melredor.mod.calendar;

import android.view.View;

final class GoToDateClickListener implements View.OnClickListener {
    final MonthActivity activity;

    GoToDateClickListener(MonthActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.showDialog(0);
    }
}
