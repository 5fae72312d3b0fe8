/*
 * A SwipeCalendarView in paged mode that shows seven days per page.
 */
package com.melredor.mod.calendar;

public final class WeekCalendarView extends SwipeCalendarView
{

    public WeekCalendarView(CalendarActivity calendaractivity)
    {
        super(calendaractivity);
        pagedMode = true;
        numDays = 7;
    }
}
