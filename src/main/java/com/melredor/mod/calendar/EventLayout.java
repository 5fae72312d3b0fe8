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
     * left is the column's left x and top its top y. Returns false for all-day events and for
     * events that don't touch the day.
     */
    final boolean layoutEvent(int day, int left, int top, int columnWidth, CalendarEvent calendarevent)
    {
        if(calendarevent.allDay)
            return false;
        int startDay = calendarevent.startDay;
        int endDay = calendarevent.endDay;
        if(startDay > day || endDay < day)
            return false;
        int startMinute = calendarevent.startMinute;
        int endMinute = calendarevent.endMinute;
        // Clip events spanning several days to the given day
        if(startDay < day)
            startMinute = 0;
        if(endDay > day)
            endMinute = 1440;
        int column = calendarevent.getColumn();
        int columnCount = calendarevent.getColumnCount();
        // One hourGap is added for each hour line above the start and the end.
        int startHour = startMinute / 60;
        int endHour = endMinute / 60;
        // An end exactly on the hour doesn't cross that hour's line; an end at 600 counts 9 lines,
        // not 10.
        if(endHour * 60 == endMinute)
            endHour--;
        calendarevent.top = top;
        // Example: 1 px per minute, gap 1, start 90 and top 0 give top = 90 + 1 = 91.
        calendarevent.top = (float)(int)(pixelsPerMinute * (float)startMinute) + calendarevent.top;
        calendarevent.top += hourGap * (float)startHour;
        calendarevent.bottom = top;
        calendarevent.bottom = (float)(int)(pixelsPerMinute * (float)endMinute) + calendarevent.bottom;
        calendarevent.bottom += hourGap * (float)endHour;
        if(calendarevent.bottom < calendarevent.top + minEventHeight)
        {
            calendarevent.bottom = calendarevent.top + minEventHeight;
        }
        // The width is split evenly between columns; column 1 of 3 in a 300 px column starts at
        // left + 100.
        float width = (float)(columnWidth - leftMargin * 2) / (float)columnCount;
        calendarevent.left = (float)(left + leftMargin) + width * (float)column;
        calendarevent.right = calendarevent.left + width;
        if(MyApp.debug) Log.e("XXX", (new StringBuilder("left: ")).append(left).append(", ").append(leftMargin).append(", ").append(column).append(", ").append(width).toString());
        return true;
    }
}
