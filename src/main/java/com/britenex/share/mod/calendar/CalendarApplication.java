package com.britenex.share.mod.calendar;

import android.app.Application;

/**
 * onCreate only calls the superclass; no other startup work happens here.
 */
public class CalendarApplication extends Application
{
    /**
     * The keys of the swipe calendar views (0: day, 1: week), under which each keeps its scroll
     * position in the preferences.
     */
    public static final String[] viewKeys = { "calendar_day_view", "calendar_week_view" };

    @Override
    public void onCreate ()
    {
        super.onCreate();
    }
}
