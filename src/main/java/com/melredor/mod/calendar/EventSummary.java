package com.melredor.mod.calendar;

/**
 * Holds a dot color, a day of the month and a label, bound to one MonthView.
 */
final class EventSummary
{
    public int color;
    public long day;
    public String label;
    final MonthView monthView;

    private EventSummary(MonthView monthview)
    {
        super();
        monthView = monthview;
    }

    EventSummary(MonthView monthview, byte byte0)
    {
        this(monthview);
    }
}
