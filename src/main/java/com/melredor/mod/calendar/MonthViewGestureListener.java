/*
 * Turns touches on MonthView's month grid into selection, month changes and new-entry actions.
 * onDown maps the touch to a cell, highlights it and sets interactive. A later scroll, fling, long
 * press or handled tap clears that flag, so only a press not turned into another gesture opens a
 * day. A tap on the shown month opens ListClassWk, and a tap outside it switches months. A long
 * press passes an hour-rounded time to the activity, and a mostly vertical fling moves one month.
 */
package com.melredor.mod.calendar;

import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melredor.ListClassWk;
import com.britenex.melredor.data.MyApp;

import java.util.Calendar;

final class MonthViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final MonthView monthView;
    
    /**
     * Returns false unless the vertical travel reaches minimumCellSize and is at least the
     * horizontal travel. Example: dx 40 and dy 120 pass whenever 120 reaches minimumCellSize,
     * while dx 150 and dy 120 never pass.
     */
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityx, float velocityy)
    {
        if(MyApp.debug) Log.e("MonthView", "onFling");
        monthView.interactive = false;
        monthView.pressState = 0;
        int dx = Math.abs((int)motionevent1.getX() - (int)motionevent.getX());
        int dy = Math.abs((int)motionevent1.getY() - (int)motionevent.getY());
        if(MyApp.debug) Log.e("MonthView", (new StringBuilder("onFling: X:")).append(dx).append(", Y:").append(dy).toString());
        if(dy < MonthView.minimumCellSize || dy < dx)
        {
            return false;
        } else
        {
            // tempTime is overwritten here with the shown month.
            Time time = monthView.tempTime;
            time.set(monthView.currentMonthTime);
            // An upward fling (negative y velocity) goes forward one month; any other goes back.
            if(velocityy < 0F)
            {
                time.month = 1 + time.month;
            } else
            {
                time.month = -1 + time.month;
            }
            // normalize(true) carries a month past December into the next year and a month before
            // January into the previous year.
            time.normalize(true);
            monthView.activity.showDate(time);
            return true;
        }
    }

    MonthViewGestureListener(MonthView monthview)
    {
        super();
        monthView = monthview;
    }

    public final boolean onDown(MotionEvent motionevent)
    {
        if(MyApp.debug) Log.e("MonthView", "onDown");
        // Map the touch position to a grid cell (6 rows, 7 columns)
        int x = (int)motionevent.getX();
        int y = (int)motionevent.getY();
        int gridY = y - MonthView.topPadding;
        int rowPitch = MonthView.topPadding + monthView.cellHeight;
        int i1 = gridY / rowPitch;
        int column = (x - monthView.gridLeft) / (MonthView.cellGap + monthView.cellWidth);
        monthView.interactive = true;
        int row;
        if(i1 <= 5)
            row = i1;
        else
            row = 5;
        // i1 is reused for the column once the row has been saved.
        if(column <= 6)
            i1 = column;
        else
            i1 = 6;
        monthView.monthCalendar.setSelectedCell(row, i1);
        monthView.pressState = 1;
        monthView.clearPressState();
        monthView.invalidate();
        return true;
    }

    public final void onShowPress(MotionEvent motionevent)
    {
        if(MyApp.debug) Log.e("MonthView", "onShowPress");
    }

    public final void onLongPress(MotionEvent motionevent)
    {
        if(MyApp.debug) Log.e("MonthView", "onLongPress");
        // Acts only if nothing since onDown has cleared interactive.
        if(monthView.interactive)
        {
            monthView.interactive = false;
            monthView.pressState = 0;
            monthView.clearPressState();
            monthView.invalidate();
            int x = (int)motionevent.getX();
            int y = (int)motionevent.getY();
            int gridY = y - MonthView.topPadding;
            int rowPitch = MonthView.topPadding + monthView.cellHeight;
            int i1 = gridY / rowPitch;
            int column = (x - monthView.gridLeft) / (MonthView.cellGap + monthView.cellWidth);
            int row;
            if(i1 <= 5)
                row = i1;
            else
                row = 5;
            if(column <= 6)
                i1 = column;
            else
                i1 = 6;
            monthView.monthCalendar.setSelectedCell(row, i1);
            int day = monthView.monthCalendar.getDayAt(row, i1);
            // eventCounts is indexed by the cell's day number, so it needs an entry for each day
            // up to 31.
            monthView.selectedEventIndex = monthView.eventCounts[day];
            monthView.lastUpdateTime = monthView.getTimeAtPosition(x, y);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(monthView.lastUpdateTime);
            // Drops minutes, seconds and milliseconds; for example 14:37:12.500 becomes
            // 14:00:00.000.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            monthView.activity.setNewEventTime(calendar.getTimeInMillis(), true);
            monthView.activity.prepareSelectedDay();
            // Runs the view's standard long-click handling after the activity has been prepared.
            monthView.performLongClick();
        }
    }

    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY)
    {
        if(MyApp.debug) Log.e("MonthView", "onScroll");
        monthView.interactive = false;
        // The view is redrawn only if a press highlight is showing.
        if(monthView.pressState != 0)
        {
            monthView.pressState = 0;
            monthView.clearPressState();
            monthView.invalidate();
        }
        return true;
    }

    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        if(MyApp.debug) Log.e("MonthView", "onSingleTapUp");
        // Uses the same cell mapping and clamping as onDown.
        int x = (int)motionevent.getX();
        int y = (int)motionevent.getY();
        int gridY = y - MonthView.topPadding;
        int rowPitch = MonthView.topPadding + monthView.cellHeight;
        int i1 = gridY / rowPitch;
        int column = (x - monthView.gridLeft) / (MonthView.cellGap + monthView.cellWidth);
        int row;
        if(i1 <= 5)
            row = i1;
        else
            row = 5;
        if(column <= 6)
            i1 = column;
        else
            i1 = 6;
        monthView.monthCalendar.setSelectedCell(row, i1);
        boolean inCurrentMonth = monthView.monthCalendar.isWithinCurrentMonth(row, i1);
        int day = monthView.monthCalendar.getDayAt(row, i1);
        boolean isToday;
        // isToday is used only in the debug log.
        if(day == monthView.todayTime.monthDay && monthView.monthCalendar.getYear() == monthView.todayTime.year && monthView.monthCalendar.getMonth() == monthView.todayTime.month)
            isToday = true;
        else
            isToday = false;
        if(MyApp.debug) Log.e("MonthView", (new StringBuilder("onSingleTapUp")).append(i1).append("/").append(row).append("/").append(inCurrentMonth).append("/").append(isToday).toString());
        // Cells outside the month switch months even when interactive is false. Cells inside open
        // the day list only while the press is still interactive.
        if(inCurrentMonth)
        {
            if(monthView.interactive)
            {
                monthView.pressState = 0;
                monthView.clearPressState();
                monthView.invalidate();
                monthView.interactive = false;
                monthView.lastUpdateTime = monthView.getTimeAtPosition(x, y);
                long termId = monthView.activity.getTermId();
                Intent intent = new Intent();
                intent.setClass(monthView.getContext(), ListClassWk.class);
                // ListClassWk gets the term id and the tapped time under the extras
                // "mSelectedTermId" and "mSelectedDate".
                intent.putExtra("mSelectedTermId", termId);
                intent.putExtra("mSelectedDate", monthView.lastUpdateTime);
                monthView.activity.startActivity(intent);
            }
        } else
        {
            // Tapped a day of the adjacent month: switch to that month
            Time time = monthView.tempTime;
            time.set(monthView.currentMonthTime);
            // An outside day below 15 must be in the bottom rows, so it belongs to the next month.
            // Example: a 3 in the last row goes forward, and a 30 in row 0 goes back.
            if(day < 15)
                time.month = 1 + time.month;
            else
                time.month = -1 + time.month;
            time.normalize(true);
            monthView.activity.showDate(time);
        }
        return true;
    }
}
