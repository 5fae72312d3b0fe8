/*
 * Holds one calendar event's times, text and color, orders events for display, and lays
 * overlapping events out side by side. layoutAll makes two sweeps over a list in its iteration
 * order, first over timed events and then over all-day ones. Each sweep gives every event a column
 * and the column count of its overlap group, which getColumn and getColumnCount return.
 * EventLayout.layoutEvent then reads those values to set the public left, right, top and bottom
 * coordinates. The clone and createEmpty methods build fresh instances.
 */
package com.melredor.mod.calendar;

import android.util.Log;

import com.britenex.melredor.data.MyApp;

import java.util.ArrayList;
import java.util.Iterator;

public final class CalendarEvent
    implements Cloneable, Comparable
{
    /**
     * Events are laid out in separate sweeps by this flag, so timed and all-day events never share
     * columns.
     */
    public boolean allDay;
    public float bottom;
    public int color;
    public int colorIndex;
    /**
     * Zero-based column from 0 to 63, assigned by layoutPass from the lowest free bit of its mask.
     */
    private int column;
    public int endDay;
    public int endMinute;
    /**
     * layoutPass treats an open event as ended once this is at or before the next event's
     * startMillis, so back-to-back events don't overlap.
     */
    public long endMillis;
    public float left;
    public CharSequence location;
    public float right;
    public long startMillis;
    public int startMinute;
    public int startDay;
    public CharSequence title;
    /**
     * Largest number of events open at once within this event's overlap group; it is set when the
     * group closes.
     */
    private int totalColumns;
    public long id;
    /** The event type (0 a class), which EditEvent1 takes with the id. */
    public int type;
    public float top;

    public CalendarEvent()
    {
    }

    /**
     * The result of super.clone() is dropped. Only title, color, location, the all-day flag and
     * the start and end fields are copied; id, type, colorIndex, columns and coordinates keep their
     * defaults.
     */
    public final Object clone()
        throws CloneNotSupportedException
    {
        super.clone();
        CalendarEvent calendarevent = new CalendarEvent();
        calendarevent.title = title;
        calendarevent.color = color;
        calendarevent.location = location;
        calendarevent.allDay = allDay;
        calendarevent.startDay = startDay;
        calendarevent.endDay = endDay;
        calendarevent.startMinute = startMinute;
        calendarevent.endMinute = endMinute;
        calendarevent.startMillis = startMillis;
        calendarevent.endMillis = endMillis;
        return calendarevent;
    }

    /**
     * Every field named here is set to zero or null, which are the values a new instance already
     * holds.
     */
    public static CalendarEvent createEmpty()
    {
        CalendarEvent calendarevent = new CalendarEvent();
        calendarevent.id = 0L;
        calendarevent.title = null;
        calendarevent.color = 0;
        calendarevent.location = null;
        calendarevent.allDay = false;
        calendarevent.startDay = 0;
        calendarevent.endDay = 0;
        calendarevent.startMinute = 0;
        calendarevent.endMinute = 0;
        calendarevent.startMillis = 0L;
        calendarevent.endMillis = 0L;
        return calendarevent;
    }

    // Orders by start (ascending), then end (descending), all-day first, then title and location
    public final int compareTo(Object obj)
    {
        // i starts at -1, so every comparison that finds no reason to sort this event later leaves
        // it first. Example: both events start on day 5 at minute 600; this one ends at minute 700
        // and the other at 660. 700 < 660 fails and 700 <= 660 fails, so i stays -1 and the longer
        // event sorts first.
        int i = -1;
        // The cast throws ClassCastException when obj is not a CalendarEvent.
        CalendarEvent calendarevent = (CalendarEvent)obj;
        if(startDay >= calendarevent.startDay)
        {
            if(startDay > calendarevent.startDay)
                i = 1;
            else
            if(startMinute >= calendarevent.startMinute)
            {
                if(startMinute > calendarevent.startMinute)
                    i = 1;
                else
                if(endDay < calendarevent.endDay)
                    i = 1;
                else
                if(endDay <= calendarevent.endDay)
                {
                    if(endMinute < calendarevent.endMinute)
                        i = 1;
                    else
                    if(endMinute <= calendarevent.endMinute && (!allDay || calendarevent.allDay))
                    {
                        if(!allDay && calendarevent.allDay)
                        {
                            i = 1;
                        } else
                        {
                            i = compareText(title, calendarevent.title);
                            if(i == 0)
                                i = compareText(location, calendarevent.location);
                        }
                    }
                }
            }
        }
        return i;
    }

    /**
     * A null argument counts as "", so a null title ties with an empty one and sorts before any
     * non-empty title. The comparison is String.compareTo, which is case-sensitive and works by
     * UTF-16 code units.
     */
    private static int compareText(CharSequence charsequence, CharSequence charsequence1)
    {
        String s;
        if(charsequence == null)
            s = "";
        else
            s = charsequence.toString();
        String s1;
        if(charsequence1 == null)
            s1 = "";
        else
            s1 = charsequence1.toString();
        return s.compareTo(s1);
    }

    /**
     * A null list is ignored. Timed events are swept before all-day ones.
     */
    static void layoutAll(ArrayList events)
    {
        if(events == null)
            return;
        layoutPass(events, false);
        layoutPass(events, true);
    }

    /**
     * Sweep line: openEvents holds events still running at the current event's start, and group
     * holds every event chained by overlap since openEvents was last empty. Example with A 9–10, B
     * 9:30–11, C 10–10:30 in that order: A takes column 0 and B takes column 1. When C arrives, A
     * ends at 10 <= 10, so it is dropped and bit 0 is freed. B is still open, so C joins the group
     * and takes column 0. maxColumns is 2 for all three events.
     */
    private static void layoutPass(ArrayList events, boolean allDay)
    {
        ArrayList openEvents = new ArrayList();
        ArrayList group = new ArrayList();
        // Bit mask of the columns occupied by the currently overlapping events
        long columnMask = 0L;
        int maxColumns = 0;
        CalendarEvent calendarevent;
        for(Iterator iterator = events.iterator(); iterator.hasNext();)
        {
            calendarevent = (CalendarEvent)iterator.next();
            if(calendarevent.allDay != allDay)
                continue;
            long startMillis = calendarevent.startMillis;
            if(MyApp.debug) Log.e("Cal", (new StringBuilder("event start,end day: ")).append(calendarevent.startDay).append(",").append(calendarevent.endDay).append(" start,end time: ").append(calendarevent.startMinute).append(",").append(calendarevent.endMinute).append(" start,end millis: ").append(calendarevent.startMillis).append(",").append(calendarevent.endMillis).append(" ").append(calendarevent.title).toString());
            Iterator iterator1 = openEvents.iterator();
            while(iterator1.hasNext()) 
            {
                CalendarEvent calendarevent1 = (CalendarEvent)iterator1.next();
                if(calendarevent1.endMillis <= startMillis)
                {
                    if(MyApp.debug) Log.e("Cal", (new StringBuilder("  removing: start,end day: ")).append(calendarevent1.startDay).append(",").append(calendarevent1.endDay).append(" start,end time: ").append(calendarevent1.startMinute).append(",").append(calendarevent1.endMinute).append(" start,end millis: ").append(calendarevent1.startMillis).append(",").append(calendarevent1.endMillis).append(" ").append(calendarevent1.title).toString());
                    // XOR with all ones inverts the shifted bit, so the AND clears only the
                    // departing event's column.
                    columnMask &= 1L << calendarevent1.column ^ 0xffffffffffffffffL;
                    iterator1.remove();
                }
            }
            // Nothing is open any more, so the previous group is closed: its members get its
            // maxColumns and the mask starts again from empty.
            if(openEvents.isEmpty())
            {
                Iterator iterator2 = group.iterator();
                do
                {
                    if(!iterator2.hasNext())
                        break;
                    CalendarEvent calendarevent2 = (CalendarEvent)iterator2.next();
                    calendarevent2.totalColumns = maxColumns;
                } while(true);
                maxColumns = 0;
                columnMask = 0L;
                group.clear();
            }
            int column = firstFreeColumn(columnMask);
            // When all 64 bits are taken, firstFreeColumn returns 64 and column 63 is shared,
            // which keeps the shift inside a long.
            if(column == 64)
                column = 63;
            columnMask |= 1L << column;
            calendarevent.column = column;
            openEvents.add(calendarevent);
            group.add(calendarevent);
            // The count is the number of open events, not the highest column index.
            maxColumns = Math.max(maxColumns, openEvents.size());
        }

        CalendarEvent calendarevent3;
        // The last group is given its count here.
        for(Iterator iterator3 = group.iterator(); iterator3.hasNext(); logEvent(calendarevent3))
        {
            // logEvent runs for each member through the loop's update clause, after its count is
            // set.
            calendarevent3 = (CalendarEvent)iterator3.next();
            calendarevent3.totalColumns = maxColumns;
        }

    }

    /**
     * Scans from bit 0 upward and returns the first clear bit, or 64 when all bits are set.
     * Example: mask 0b101 gives 1.
     */
    private static int firstFreeColumn(long columnMask)
    {
        for(int i = 0; i < 64; i++)
            if((columnMask & 1L << i) == 0L)
                return i;

        return 64;
    }

    /**
     * Logs the coordinates, column and column count only when MyApp.debug is set.
     */
    private static void logEvent(CalendarEvent calendarevent)
    {
        if(MyApp.debug) Log.e("Event", (new StringBuilder("drawEvent: Left: ")).append(calendarevent.left).toString());
        if(MyApp.debug) Log.e("Event", (new StringBuilder("drawEvent: Rght: ")).append(calendarevent.right).toString());
        if(MyApp.debug) Log.e("Event", (new StringBuilder("drawEvent: Top_: ")).append(calendarevent.top).toString());
        if(MyApp.debug) Log.e("Event", (new StringBuilder("drawEvent: Bttm: ")).append(calendarevent.bottom).toString());
        if(MyApp.debug) Log.e("Event", (new StringBuilder("drawEvent: MCol: ")).append(calendarevent.totalColumns).toString());
        if(MyApp.debug) Log.e("Event", (new StringBuilder("drawEvent: Col_: ")).append(calendarevent.column).toString());
    }

    /**
     * A null title becomes "". The location is appended after ", " unless the title already ends
     * with it. Example: "Math" and "Room 4" give "Math, Room 4", while "Math Room 4" stays
     * unchanged. An empty location always ends the title, so nothing is added.
     */
    public final String getDisplayTitle()
    {
        String s = title == null ? "" : title.toString();
        if(location != null)
        {
            String s1 = location.toString();
            if(!s.endsWith(s1))
                s = (new StringBuilder(String.valueOf(s))).append(", ").append(s1).toString();
        }
        return s;
    }

    /**
     * Returns 0 until layoutAll has run a sweep that covers this event.
     */
    public final int getColumn()
    {
        return column;
    }

    public final int getColumnCount()
    {
        return totalColumns;
    }
}
