package com.britenex.share.mod.calendar;

import android.app.Application;

/**
 * onCreate only calls the superclass; no other startup work happens here.
 */
public class CalendarApplication extends Application
{
    @Override
    public void onCreate ()
    {
        super.onCreate();
    }
}
