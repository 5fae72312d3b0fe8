/*
 * Robolectric tests of the week page. Each test seeds events through MonthActivityTest.addEvents,
 * opens WeekActivity on a term id and date, and draws the current SwipeCalendarView onto a bitmap
 * so its laid-out events and grid sizes can be read. The tests then check where an event sits,
 * that a left fling brings up the next week, and that a tap on an event opens EditEvent1.
 */
package com.melredor.mod.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melredor.EditEvent1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WeekActivityTest {

    /**
     * Each event uses the same down time, and its event time is down plus offset, so DOWN, MOVE
     * and UP calls read as one gesture.
     */
    static void touch(SwipeCalendarView v, long down, int action, long offset, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + offset, action, x, y, 0));
    }

    /** Tuesday 10 March 2026 10:00. */
    static long tuesday() {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 10, 10, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static WeekActivity open(long time) {
        return Robolectric.buildActivity(WeekActivity.class,
                new Intent().putExtra("mSelectedTermId", 1L).putExtra("mSelectedDate", time)).setup().get();
    }

    static SwipeCalendarView drawnPage(WeekActivity a) {
        SwipeCalendarView v = (SwipeCalendarView) a.viewSwitcher.getCurrentView();
        // Drawing is what fills events, gridLeft, dayWidth and hourHeight. The bitmap takes the
        // view's size, so the view must already have been laid out by setup().
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        return v;
    }

    @Test
    public void weekShowsItsEventsAtTheirTimesAndSwipesToTheNextWeek() {
        long tuesday = tuesday();
        // Eight days after Tuesday is the Wednesday of the following week, so each week page holds
        // exactly one of the two events.
        long nextWednesday = tuesday + 8 * 86400000L;
        MonthActivityTest.addEvents(tuesday, nextWednesday);
        WeekActivity a = open(tuesday);
        SwipeCalendarView v = drawnPage(a);

        assertEquals(1, v.events.size());
        CalendarEvent e = (CalendarEvent) v.events.get(0);
        // With a week start value of 1, (3 - 1 - 1 + 7) % 7 gives column 1. With 0, it gives
        // column 2.
        int tuesdayColumn = (Calendar.TUESDAY - Calendar.SUNDAY - CalendarPrefs.getWeekStartDay(a) + 7) % 7;
        // The event's centre x, taken relative to the grid and divided by the day width, gives its
        // column.
        assertEquals(tuesdayColumn, (int) ((e.left + e.right) / 2 - v.gridLeft) / (int) v.dayWidth);
        // At 10:00, each hour row counts hourHeight plus a one-pixel line. The 0.5 tolerance
        // allows for float rounding.
        assertEquals(10 * (v.hourHeight + 1), e.top, 0.5f);

        // A fling to the left shows the next week with its own event.
        long t = SystemClock.uptimeMillis();
        // x falls from 250 to 40 within 30 ms while y drifts 5 pixels, which makes a mostly
        // horizontal leftward fling.
        touch(v, t, MotionEvent.ACTION_DOWN, 0, 250, 200);
        touch(v, t, MotionEvent.ACTION_MOVE, 10, 170, 202);
        touch(v, t, MotionEvent.ACTION_MOVE, 20, 90, 204);
        touch(v, t, MotionEvent.ACTION_UP, 30, 40, 205);
        SwipeCalendarView next = (SwipeCalendarView) a.viewSwitcher.getCurrentView();
        assertEquals(1, next.events.size());
        assertEquals(nextWednesday, ((CalendarEvent) next.events.get(0)).startMillis);
    }

    @Test
    public void tapOnAnEventOpensItInTheEventEditor() {
        MonthActivityTest.addEvents(tuesday());
        WeekActivity a = open(tuesday());
        SwipeCalendarView v = drawnPage(a);
        CalendarEvent e = (CalendarEvent) v.events.get(0);
        long t = SystemClock.uptimeMillis();
        // Event bounds are in content coordinates. The header height is added and the scroll
        // subtracted to get the touch point in view coordinates.
        float x = (e.left + e.right) / 2, y = (e.top + e.bottom) / 2 + v.headerHeight - v.scrollOffset;
        touch(v, t, MotionEvent.ACTION_DOWN, 0, x, y);
        touch(v, t, MotionEvent.ACTION_UP, 20, x, y);

        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(EditEvent1.class.getName(), started.getComponent().getClassName());
        assertEquals(e.id, started.getLongExtra("mSelectedClassId", -1));
        // The editor is expected to be started with event type 0 and the event's id as its
        // selected id.
        assertEquals(0, started.getIntExtra("mSelectedEventType", -1));
    }
}
