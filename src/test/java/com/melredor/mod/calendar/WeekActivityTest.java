package com.melredor.mod.calendar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WeekActivityTest {

    static void touch(SwipeCalendarView v, long down, int action, long offset, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + offset, action, x, y, 0));
    }

    @Test
    public void weekShowsItsEventsAtTheirTimesAndSwipesToTheNextWeek() {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 10, 10, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        long tuesday = c.getTimeInMillis();
        long nextWednesday = tuesday + 8 * 86400000L;
        MonthActivityTest.addEvents(tuesday, nextWednesday);
        WeekActivity a = Robolectric.buildActivity(WeekActivity.class,
                new Intent().putExtra("mSelectedTermId", 1L).putExtra("mSelectedDate", tuesday)).setup().get();
        SwipeCalendarView v = (SwipeCalendarView) a.viewSwitcher.getCurrentView();
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));

        assertEquals(1, v.events.size());
        CalendarEvent e = (CalendarEvent) v.events.get(0);
        int tuesdayColumn = (Calendar.TUESDAY - Calendar.SUNDAY - CalendarPrefs.getWeekStartDay(a) + 7) % 7;
        assertEquals(tuesdayColumn, (int) ((e.left + e.right) / 2 - v.gridLeft) / (int) v.dayWidth);
        assertEquals(10 * (v.hourHeight + 1), e.top, 0.5f);

        // A fling to the left shows the next week with its own event.
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN, 0, 250, 200);
        touch(v, t, MotionEvent.ACTION_MOVE, 10, 170, 202);
        touch(v, t, MotionEvent.ACTION_MOVE, 20, 90, 204);
        touch(v, t, MotionEvent.ACTION_UP, 30, 40, 205);
        SwipeCalendarView next = (SwipeCalendarView) a.viewSwitcher.getCurrentView();
        assertEquals(1, next.events.size());
        assertEquals(nextWednesday, ((CalendarEvent) next.events.get(0)).startMillis);
    }
}
