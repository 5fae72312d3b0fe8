package com.melredor.mod.calendar;

import android.text.format.Time;

final class TimeUpdater
    implements Runnable
{
    final SwipeCalendarView view;

    public final void run()
    {
        long l = System.currentTimeMillis();
        view.currentTime.set(l);
        // Reschedule at the next five-minute boundary
        view.postDelayed(view.timeUpdater, 0x493e0L - l % 0x493e0L);
        // Uses gmtoff as just refreshed by set(l) above.
        view.julianDay = Time.getJulianDay(l, view.currentTime.gmtoff);
        view.updateTitle();
        view.invalidate();
    }

    TimeUpdater(SwipeCalendarView swipecalendarview)
    {
        view = swipecalendarview;
    }
}
