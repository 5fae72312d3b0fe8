package com.melredor.mod.calendar;

/**
 * Holds a count, a time in millis and a label, bound to one MonthView.
 */
final class EventSummary
{
    public int count;
    public long millis;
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
