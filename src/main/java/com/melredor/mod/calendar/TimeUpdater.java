package com.melredor.mod.calendar;

import android.text.format.Time;

final class TimeUpdater
    implements Runnable
{
    final SwipeCalendarView view;

    public final void run()
    {
        long now = System.currentTimeMillis();
        view.currentTime.set(now);
        // Reschedule at the next five-minute boundary
        view.postDelayed(view.timeUpdater, 0x493e0L - now % 0x493e0L);
        // Uses gmtoff as just refreshed by set(now) above.
        view.julianDay = Time.getJulianDay(now, view.currentTime.gmtoff);
        view.updateTitle();
        view.invalidate();
    }

    TimeUpdater(SwipeCalendarView swipecalendarview)
    {
        view = swipecalendarview;
    }
}
