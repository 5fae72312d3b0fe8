package com.melredor.mod.calendar;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.melredor.EditEvent1;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The time grid under WeekCalendarView (seven days) and DayCalendarView (one day): a row of day
 * names, an hour column, and the classes and events of the shown days, read from the database as
 * MonthView reads its month, drawn as blocks at their times (EventLayout), side by side where they
 * overlap (CalendarEvent.layoutAll). The current time is marked. Vertical drags and flings scroll
 * the hours; a horizontal fling turns the page. A tap selects the hour, a long press starts a new
 * event there.
 */
public class SwipeCalendarView extends View {
    private static final String[] EVENT_COLUMNS = { "_id", "starttime", "endtime", "coursename", "location", "type" };
    private static final int EVENT_COLOR = 0xFF0079D5;
    private static boolean flinging;

    final CalendarActivity activity;
    boolean pagedMode;
    int numDays = 7;
    Time currentTime = new Time();
    Runnable timeUpdater = new TimeUpdater(this);
    int julianDay;
    Dialog dialog;
    int scrollOffset;
    int maxScrollOffset;

    /** The selected hour; the page shows the days around it. */
    private final Time selectedTime = new Time();
    /** 00:00 of the first day shown. */
    private final Time baseTime = new Time();
    int firstJulianDay;
    final ArrayList events = new ArrayList();
    private final EventLayout eventLayout = new EventLayout();
    private final FlingAnimator flingAnimator = new FlingAnimator(this, (byte) 0);
    private final DBAdapter database;
    private final Paint paint = new Paint();
    private String viewKey;
    private int downScrollOffset;

    final int headerHeight;
    final int gridLeft;
    final int hourHeight;
    private final int textSize;
    float dayWidth;

    public SwipeCalendarView(CalendarActivity activity) {
        super(activity);
        this.activity = activity;
        database = new DBAdapter(activity);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (32 * density);
        gridLeft = (int) (36 * density);
        hourHeight = (int) (48 * density);
        textSize = (int) (12 * density);
        eventLayout.setHourHeight(hourHeight);
        eventLayout.setMinEventHeight(textSize + 4);
        eventLayout.resetGap();
        long now = System.currentTimeMillis();
        currentTime.set(now);
        julianDay = Time.getJulianDay(now, currentTime.gmtoff);
        // The working day in view until a remembered position is restored.
        scrollOffset = 8 * (hourHeight + 1);
        paint.setAntiAlias(true);
        setFocusable(true);
    }

    /** Each hour takes hourHeight pixels plus a one-pixel line (EventLayout's gap). */
    private int gridHeight() {
        return 24 * (hourHeight + 1);
    }

    /** The scroll position is kept in the preferences under the key. */
    public final void setViewKey(String key) {
        viewKey = key;
        scrollOffset = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(key, scrollOffset);
        updateScroll();
    }

    public final void setSelectedTime(Time time) {
        selectedTime.set(time);
        selectedTime.normalize(true);
        baseTime.set(selectedTime);
        baseTime.hour = 0;
        baseTime.minute = 0;
        baseTime.second = 0;
        if (numDays == 7) {
            baseTime.monthDay -= (baseTime.weekDay - CalendarPrefs.getWeekStartDay(getContext()) + 7) % 7;
        }
        firstJulianDay = Time.getJulianDay(baseTime.normalize(true), baseTime.gmtoff);
        // The new-event dialog is built for the selected time, so a cached one is dropped.
        activity.removeDialog(1);
        refreshView();
        updateTitle();
    }

    public final Time getSelectedTime() {
        return new Time(selectedTime);
    }

    /** Reads the shown days' classes and events and lays them out in columns. */
    final void refreshView() {
        events.clear();
        long from = baseTime.toMillis(true);
        Time end = new Time(baseTime);
        end.monthDay += numDays;
        long to = end.normalize(true) - 1;
        database.open();
        Cursor c = database.queryClassesInRange(EVENT_COLUMNS, from, to, "starttime");
        Time t = new Time();
        while (c.moveToNext()) {
            CalendarEvent e = CalendarEvent.createEmpty();
            e.id = c.getLong(0);
            e.type = c.getInt(5);
            e.startMillis = c.getLong(1);
            // An end time of 0 (or none after the start) stands for one hour, as DBAdapter's rule for events.
            e.endMillis = c.getLong(2) > e.startMillis ? c.getLong(2) : e.startMillis + DateUtils.HOUR_IN_MILLIS;
            e.title = eventTitle(c.getString(3), c.getInt(5));
            e.location = c.getString(4);
            e.color = EVENT_COLOR;
            t.set(e.startMillis);
            e.startDay = Time.getJulianDay(e.startMillis, t.gmtoff);
            e.startMinute = t.hour * 60 + t.minute;
            t.set(e.endMillis);
            e.endDay = Time.getJulianDay(e.endMillis, t.gmtoff);
            e.endMinute = t.hour * 60 + t.minute;
            events.add(e);
        }
        c.close();
        database.close();
        Collections.sort(events);
        CalendarEvent.layoutAll(events);
        invalidate();
    }

    /** The course name, after the event type's short name for anything but a class (type 0). */
    private static String eventTitle(String course, int type) {
        String name = course == null ? "" : course;
        String[] types = EventTypes.eventTypeShortNames;
        if (type > 0 && types != null && type < types.length) {
            name = (types[type] + " " + name).trim();
        }
        return name;
    }

    final void updateTitle() {
        if (activity.titleView == null || activity.viewSwitcher == null || activity.viewSwitcher.getCurrentView() != this) {
            return;
        }
        // The range ends at midnight after the last day, which formatDateRange counts as that day's end.
        Time end = new Time(baseTime);
        end.monthDay += numDays;
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH;
        activity.titleView.setText(DateUtils.formatDateRange(getContext(), baseTime.toMillis(true),
                end.normalize(true), flags));
    }

    final void updateScroll() {
        if (getHeight() == 0) return; // clamped in onSizeChanged once the size is known
        if (scrollOffset > maxScrollOffset) scrollOffset = maxScrollOffset;
        if (scrollOffset < 0) scrollOffset = 0;
    }

    final void scrollCompleted() {
        if (viewKey != null) {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(viewKey, scrollOffset).commit();
        }
    }

    static void resetFlingState() {
        flinging = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        dayWidth = (w - gridLeft) / (float) numDays;
        maxScrollOffset = Math.max(0, gridHeight() + 1 - (h - headerHeight));
        updateScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(timeUpdater);
        removeCallbacks(flingAnimator);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        activity.gestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && !flinging) {
            scrollCompleted();
        }
        return true;
    }

    final void handleDown() {
        if (flinging) {
            removeCallbacks(flingAnimator);
            resetFlingState();
        }
        downScrollOffset = scrollOffset;
    }

    final void handleScroll(MotionEvent down, MotionEvent move) {
        float dy = down.getY() - move.getY();
        if (Math.abs(dy) >= Math.abs(move.getX() - down.getX())) {
            scrollOffset = downScrollOffset + (int) dy;
            updateScroll();
            invalidate();
        }
    }

    /** A mostly horizontal fling turns the page (to the left: the next one); else the hours fling. */
    final void handleFling(MotionEvent down, MotionEvent up, float velocityY) {
        float dx = up.getX() - down.getX();
        if (pagedMode && Math.abs(dx) > 2 * Math.abs(up.getY() - down.getY()) && Math.abs(dx) > gridLeft) {
            Time time = new Time(selectedTime);
            time.monthDay += dx < 0 ? numDays : -numDays;
            time.normalize(true);
            activity.goTo(time, true);
            return;
        }
        flinging = true;
        flingAnimator.startFling((int) (velocityY / 30));
        post(flingAnimator);
    }

    /** A tap on an event opens it in EditEvent1, as the event lists do; elsewhere it selects the hour. */
    final void handleTap(MotionEvent ev) {
        if (ev.getY() < headerHeight) return;
        CalendarEvent e = eventAt(ev.getX(), ev.getY());
        if (e != null) {
            activity.startActivity(new Intent(activity, EditEvent1.class)
                    .putExtra("mSelectedEventType", e.type).putExtra("mSelectedClassId", e.id));
        } else if (selectHour(ev.getX(), ev.getY())) {
            invalidate();
        }
    }

    /** The event drawn under (x, y), laid out as onDraw lays it out, or null. */
    private CalendarEvent eventAt(float x, float y) {
        int column = columnAt(x);
        float gridY = y - headerHeight + scrollOffset;
        for (int j = 0; column >= 0 && j < events.size(); j++) {
            CalendarEvent e = (CalendarEvent) events.get(j);
            if (eventLayout.layoutEvent(firstJulianDay + column, (int) (gridLeft + column * dayWidth), 0, (int) dayWidth, e)
                    && x >= e.left && x < e.right && gridY >= e.top && gridY < e.bottom) {
                return e;
            }
        }
        return null;
    }

    final void handleLongPress(MotionEvent ev) {
        if (ev.getY() >= headerHeight && selectHour(ev.getX(), ev.getY())) {
            invalidate();
            activity.showDialog(1);
        }
    }

    /** The day column under x, or -1. */
    private int columnAt(float x) {
        if (x < gridLeft || dayWidth <= 0) return -1;
        int column = (int) ((x - gridLeft) / dayWidth);
        return column < numDays ? column : -1;
    }

    private boolean selectHour(float x, float y) {
        int column = columnAt(x);
        if (column < 0) return false;
        selectedTime.set(baseTime);
        selectedTime.monthDay += column;
        selectedTime.hour = Math.min(23, (int) (y - headerHeight + scrollOffset) / (hourHeight + 1));
        selectedTime.normalize(true);
        activity.removeDialog(1);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        Paint p = paint;
        canvas.drawColor(0xFFFFFFFF);
        p.setTextSize(textSize);
        p.setTextAlign(Paint.Align.CENTER);
        Time day = new Time();
        for (int i = 0; i < numDays; i++) {
            day.set(baseTime);
            day.monthDay += i;
            day.normalize(true);
            boolean today = firstJulianDay + i == julianDay;
            p.setColor(today ? 0xFFD32F2F : 0xFF404040);
            p.setTypeface(today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            String label = DateUtils.getDayOfWeekString(day.weekDay + 1, DateUtils.LENGTH_SHORT) + " " + day.monthDay;
            canvas.drawText(label, gridLeft + (i + 0.5f) * dayWidth, headerHeight - textSize / 2, p);
        }
        p.setTypeface(Typeface.DEFAULT);
        canvas.save();
        canvas.clipRect(0, headerHeight, width, getHeight());
        canvas.translate(0, headerHeight - scrollOffset);
        int column = Time.getJulianDay(selectedTime.toMillis(true), selectedTime.gmtoff) - firstJulianDay;
        if (column >= 0 && column < numDays) {
            p.setColor(0xFFE3F2FD);
            float top = selectedTime.hour * (hourHeight + 1);
            canvas.drawRect(gridLeft + column * dayWidth, top, gridLeft + (column + 1) * dayWidth, top + hourHeight + 1, p);
        }
        p.setTextAlign(Paint.Align.LEFT);
        for (int hour = 0; hour <= 24; hour++) {
            int y = hour * (hourHeight + 1);
            p.setColor(0xFFC0C0C0);
            canvas.drawLine(gridLeft, y, width, y, p);
            if (hour < 24) {
                p.setColor(0xFF404040);
                canvas.drawText(String.valueOf(hour), 4, y + textSize + 2, p);
            }
        }
        p.setColor(0xFFC0C0C0);
        for (int i = 0; i < numDays; i++) {
            float x = gridLeft + i * dayWidth;
            canvas.drawLine(x, 0, x, gridHeight(), p);
        }
        for (int i = 0; i < numDays; i++) {
            int left = (int) (gridLeft + i * dayWidth);
            for (int j = 0; j < events.size(); j++) {
                CalendarEvent e = (CalendarEvent) events.get(j);
                if (!eventLayout.layoutEvent(firstJulianDay + i, left, 0, (int) dayWidth, e)) continue;
                p.setColor(e.color);
                canvas.drawRect(e.left + 1, e.top + 1, e.right - 1, e.bottom, p);
                canvas.save();
                canvas.clipRect(e.left + 1, e.top + 1, e.right - 1, e.bottom);
                p.setColor(0xFFFFFFFF);
                canvas.drawText(e.getDisplayTitle(), e.left + 3, e.top + textSize + 1, p);
                canvas.restore();
            }
        }
        int todayColumn = julianDay - firstJulianDay;
        if (todayColumn >= 0 && todayColumn < numDays) {
            float y = currentTime.hour * (hourHeight + 1) + currentTime.minute * hourHeight / 60f;
            p.setColor(0xFFD32F2F);
            p.setStrokeWidth(2);
            canvas.drawLine(gridLeft + todayColumn * dayWidth, y, gridLeft + (todayColumn + 1) * dayWidth, y, p);
            p.setStrokeWidth(0);
        }
        canvas.restore();
    }
}
