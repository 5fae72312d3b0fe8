/*
 * Click handler that stamps the current time as the new-event time, then opens the activity's
 * new-event dialog, id 1.
 */
package com.melredor.mod.calendar;

import android.view.View;

final class AddEventClickListener implements View.OnClickListener {
    final MonthActivity activity;

    AddEventClickListener(MonthActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.setNewEventTime(System.currentTimeMillis(), false);
        activity.showDialog(1);
    }
}
