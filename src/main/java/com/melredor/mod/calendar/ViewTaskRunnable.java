/*
 * Runnable that calls the SwipeCalendarView's refreshView when run, so that a refresh can be
 * posted to the view.
 */
package com.melredor.mod.calendar;

final class ViewTaskRunnable
    implements Runnable
{
    final SwipeCalendarView view;

    public final void run()
    {
        view.refreshView();
    }

    ViewTaskRunnable(SwipeCalendarView swipecalendarview)
    {
        view = swipecalendarview;
    }
}
