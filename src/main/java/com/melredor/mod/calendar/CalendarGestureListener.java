/*
 * Forwards each gesture callback from a GestureDetector to the SwipeCalendarView that the
 * activity's viewFlipper is currently showing, so gestures always reach the visible page. Each
 * handler casts the current child view; a child of another type would throw ClassCastException.
 * Tap, scroll, fling and down return true, which marks the motion as consumed.
 */
package com.melredor.mod.calendar;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final CalendarActivity activity;

    CalendarGestureListener(CalendarActivity calendaractivity)
    {
        super();
        activity = calendaractivity;
    }

    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        SwipeCalendarView swipecalendarview = (SwipeCalendarView)activity.viewFlipper.getCurrentView();
        swipecalendarview.handleTap(motionevent);
        return true;
    }

    public final void onLongPress(MotionEvent motionevent)
    {
        SwipeCalendarView swipecalendarview = (SwipeCalendarView)activity.viewFlipper.getCurrentView();
        swipecalendarview.handleLongPress(motionevent);
    }

    /**
     * The distance arguments are not passed on; the view gets both events and works out the
     * movement itself.
     */
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY)
    {
        SwipeCalendarView swipecalendarview = (SwipeCalendarView)activity.viewFlipper.getCurrentView();
        swipecalendarview.handleScroll(motionevent, motionevent1);
        return true;
    }

    /**
     * Only the vertical velocity is passed on.
     */
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY)
    {
        SwipeCalendarView swipecalendarview = (SwipeCalendarView)activity.viewFlipper.getCurrentView();
        swipecalendarview.handleFling(motionevent, motionevent1, velocityY);
        return true;
    }

    /**
     * A true result from onDown is what makes GestureDetector keep delivering the later callbacks
     * of the same gesture.
     */
    public final boolean onDown(MotionEvent motionevent)
    {
        SwipeCalendarView swipecalendarview = (SwipeCalendarView)activity.viewFlipper.getCurrentView();
        swipecalendarview.handleDown();
        return true;
    }
}
