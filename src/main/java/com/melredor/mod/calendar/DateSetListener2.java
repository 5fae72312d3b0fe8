/*
 * Receives the date chosen in the Go to picker and moves the month view to it through showDate.
 */
package com.melredor.mod.calendar;

import android.app.DatePickerDialog;
import android.text.format.Time;
import android.widget.DatePicker;

final class DateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final MonthActivity activity;

    DateSetListener2(MonthActivity activity) {
        this.activity = activity;
    }

    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Time time = new Time();
        // Time.set takes day, month, year in that order, and the month stays zero-based just as
        // the picker supplies it.
        time.set(dayOfMonth, monthOfYear, year);
        activity.showDate(time);
    }
}
