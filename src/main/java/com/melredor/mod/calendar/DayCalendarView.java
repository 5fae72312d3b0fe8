/*
 * A SwipeCalendarView in paged mode that shows one day per page.
 */
package com.melredor.mod.calendar;

public final class DayCalendarView extends SwipeCalendarView
{

    public DayCalendarView(CalendarActivity calendaractivity)
    {
        super(calendaractivity);
        pagedMode = true;
        numDays = 1;
    }
}
