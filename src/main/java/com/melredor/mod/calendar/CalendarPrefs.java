package com.melredor.mod.calendar;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import java.util.Calendar;

/**
 * Calendar settings shared by the month grid, the week time-table and ListClassWk: the first day of
 * the week (0 = Sunday .. 6 = Saturday, from the locale) and the time handed over in an intent.
 */
public final class CalendarPrefs {

    /** Intent extra holding the time to show, in millis (the key ListClassWk reads too). */
    public static final String EXTRA_TIME = "mSelectedDate";

    private CalendarPrefs() {
    }

    public static int getWeekStartDay(Context context) {
        return Calendar.getInstance().getFirstDayOfWeek() - Calendar.SUNDAY;
    }

    public static int getFirstDayOfWeek(Context context) {
        return getWeekStartDay(context);
    }

    /** Column 0 shows the week's first day. */
    public static boolean isSunday(int column, int weekStartDay) {
        return (column + weekStartDay) % 7 == 0;
    }

    public static boolean isSaturday(int column, int weekStartDay) {
        return (column + weekStartDay) % 7 == 6;
    }

    /** The intent's time, or 0 when it holds none. */
    public static long getTimeMillis(Intent intent) {
        return intent == null ? 0 : intent.getLongExtra(EXTRA_TIME, 0);
    }

    /** The intent's time, or now. */
    public static Time getSelectedTime(Intent intent) {
        Time time = new Time();
        long millis = getTimeMillis(intent);
        time.set(millis > 0 ? millis : System.currentTimeMillis());
        return time;
    }
}
