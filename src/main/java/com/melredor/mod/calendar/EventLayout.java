package com.melredor.mod.calendar;

import android.util.Log;

import com.britenex.melredor.data.MyApp;

/**
 * Turns an event's day and minute span into a pixel rectangle within one day column.
 */
public final class EventLayout
{
    private float hourGap;
    private float minEventHeight;
    private int leftMargin = 0;
    private float pixelsPerMinute;

    public EventLayout()
    {
        super();
    }

    final void resetGap()
    {
        hourGap = 1.0F;
    }

    final void setMinEventHeight(float f)
    {
        minEventHeight = f;
    }

    final void setHourHeight(float f)
    {
        pixelsPerMinute = f / 60F;
    }

    /**
     * i is the day, j the column's left x, k the top y and l the column width. Returns false for
     * all-day events and for events that don't touch day i.
     */
    final boolean layoutEvent(int i, int j, int k, int l, CalendarEvent calendarevent)
    {
        if(calendarevent.allDay)
            return false;
        float f = pixelsPerMinute;
        int i1 = calendarevent.startDay;
        int j1 = calendarevent.endDay;
        if(i1 > i || j1 < i)
            return false;
        int k1 = calendarevent.startMinute;
        int l1 = calendarevent.endMinute;
        // Clip events spanning several days to the given day
        if(i1 < i)
            k1 = 0;
        if(j1 > i)
            l1 = 1440;
        int i2 = calendarevent.getColumn();
        int j2 = calendarevent.getColumnCount();
        // One hourGap is added for each hour line above the start and the end.
        int k2 = k1 / 60;
        int l2 = l1 / 60;
        // An end exactly on the hour doesn't cross that hour's line; an end at 600 counts 9 lines,
        // not 10.
        if(l2 * 60 == l1)
            l2--;
        calendarevent.top = k;
        // Example: 1 px per minute, gap 1, start 90 and k 0 give top = 90 + 1 = 91.
        calendarevent.top = (float)(int)(f * (float)k1) + calendarevent.top;
        calendarevent.top += hourGap * (float)k2;
        calendarevent.bottom = k;
        calendarevent.bottom = (float)(int)(f * (float)l1) + calendarevent.bottom;
        calendarevent.bottom += hourGap * (float)l2;
        if(calendarevent.bottom < calendarevent.top + minEventHeight)
        {
            calendarevent.bottom = calendarevent.top + minEventHeight;
        }
        // The width is split evenly between columns; column 1 of 3 in a 300 px column starts at j
        // + 100.
        float f1 = (float)(l - leftMargin * 2) / (float)j2;
        float f2 = (float)(j + leftMargin) + f1 * (float)i2;
        calendarevent.left = f2;
        calendarevent.right = calendarevent.left + f1;
        if(MyApp.debug) Log.e("XXX", (new StringBuilder("left: ")).append(j).append(", ").append(leftMargin).append(", ").append(i2).append(", ").append(f1).toString());
        return true;
    }
}
