/*
 * Runnable that dismisses the SwipeCalendarView's dialog when run and does nothing if that field
 * is null.
 */
package com.melredor.mod.calendar;

final class DismissDialogTask
    implements Runnable
{
    final SwipeCalendarView view;

    public final void run()
    {
        if(view.dialog != null)
            view.dialog.dismiss();
    }

    DismissDialogTask(SwipeCalendarView swipecalendarview)
    {
        view = swipecalendarview;
    }
}
