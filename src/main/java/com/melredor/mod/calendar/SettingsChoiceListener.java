/*
 * Applies a checkbox toggle from the screen settings dialog: index 0 toggles week numbers, and any
 * other index toggles event display.
 */
package com.melredor.mod.calendar;

import android.content.DialogInterface;

final class SettingsChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final MonthActivity activity;

    SettingsChoiceListener(MonthActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (which == 0) {
            activity.showWeekNumbers = isChecked;
            activity.preferencesEditor.putBoolean("show_week_num", isChecked);
            // commit writes synchronously, so onCreate reads the new value on the next launch.
            activity.preferencesEditor.commit();
            // Only the visible month is updated here; the other switcher child gets both flags
            // when showDate next prepares it.
            MonthView child = (MonthView) activity.mViewSwitcher.getCurrentView();
            child.setShowWeekNumbers(activity.showWeekNumbers);
            child.reloadEvents();
        } else {
            activity.showEntries = isChecked;
            activity.preferencesEditor.putBoolean("calendar_show_entries", isChecked);
            activity.preferencesEditor.commit();
            MonthView child = (MonthView) activity.mViewSwitcher.getCurrentView();
            child.setShowEvents(activity.showEntries);
            child.reloadEvents();
        }
    }
}
