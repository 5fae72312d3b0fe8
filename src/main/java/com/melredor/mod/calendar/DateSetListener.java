/*
 * Turns the date picked in a DatePickerDialog into a timestamp and moves the calendar there with
 * goTo(time, true). The timestamp is the current time with its year, month and day replaced
 * through DateTimeUtils.withFields.
 */
package com.melredor.mod.calendar;

import android.text.format.Time;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;

final class DateSetListener
    implements android.app.DatePickerDialog.OnDateSetListener
{
    final CalendarActivity activity;

    public final void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        // DatePicker supplies the month zero-based, as the Android API does.
        long millis = DateTimeUtils.withFields(System.currentTimeMillis(), year, month, day, -1, -1);
        Time time = new Time();
        time.set(millis);
        activity.goTo(time, true);
    }

    DateSetListener(CalendarActivity calendaractivity)
    {
        super();
        activity = calendaractivity;
    }
}
