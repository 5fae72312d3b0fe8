/*
 * Checks the month calendar screen: the per-day event counts and remark titles held by the shown
 * MonthView, taps and long presses on its day cells, month turning, restoring the shown month, and
 * the day menu's remark and delete actions. Events are written straight to the database under term
 * 1 before the screen is built, because open() passes that term. Touches are placed from the
 * view's own grid geometry, and advancing the looper clock separates a tap from a long press.
 */
package com.melredor.mod.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenex.melredor.data.ColorStore;
import com.britenex.melredor.data.DBAdapter;
import com.melredor.LauncherTest;
import com.melredor.ListTerm;
import com.melredor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MonthActivityTest {

    /** A time of this month. */
    static long at(int monthOffset, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // Moves to the 1st before stepping months, so the step starts from a day every month has.
        // The requested day and hour are set afterwards, with minutes and smaller fields zeroed.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, monthOffset);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Classes of one course, one hour each from the given times. */
    static void addEvents(long... starts) {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        // Each call adds its own coloured course. Every class lasts one hour and is filed under
        // term 1, the term open() shows.
        long course = db.insertCourseNoAttach(1, "Term", "Maths", "", "", "", "", "", "", 0, 3, "", "", "", 0xFF00AA00);
        for (long start : starts) {
            db.insertClassNoAttach(0, 1, "Term", course, "Maths", start, start + 3600000, 0, "Room 4", 0, 0, "", 0, "");
        }
        db.close();
    }

    static MonthActivity open() {
        return Robolectric.buildActivity(MonthActivity.class, new Intent().putExtra("mSelectedTermId", 1L)).setup().get();
    }

    static MonthView page(MonthActivity a) {
        // The switcher's current view is the month page on screen.
        return (MonthView) a.mViewSwitcher.getCurrentView();
    }

    /** Touches the day's cell for the given time (a long press past the long-press timeout). */
    static void touchDay(MonthActivity a, int day, long pressMillis) {
        MonthView v = page(a);
        int row = v.monthCalendar.getRowOf(day);
        int column = v.monthCalendar.getColumnOf(day);
        // The cell centre is the grid's left edge plus the column times cell width and gap, plus
        // half a cell. Rows step by cell height plus topPadding, which also pads the top.
        float x = v.gridLeft + column * (v.cellWidth + MonthView.cellGap) + v.cellWidth / 2f;
        float y = MonthView.topPadding + row * (v.cellHeight + MonthView.topPadding) + v.cellHeight / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock by pressMillis decides the gesture: 10 ms ends as a tap,
        // while 1000 ms passes the long-press timeout first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pressMillis));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Long-presses the day's cell and returns the day menu. */
    static AlertDialog dayMenu(MonthActivity a, int day) {
        touchDay(a, day, 1000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridCountsEachDaysEventsWithinTheMonth() {
        // The 1st at 00:00:00.000 belongs to this month, the next month's 1st at that time doesn't.
        addEvents(at(0, 10, 9), at(0, 10, 14), at(0, 1, 0), at(1, 1, 0));
        MonthActivity a = open();
        MonthView v = page(a);
        // eventCounts is indexed by day of month. The 10th has two classes, the 1st's midnight
        // class is counted and next month's midnight class is not.
        assertEquals(2, v.eventCounts[10]);
        assertEquals(0, v.eventCounts[12]);
        assertEquals(1, v.eventCounts[1]);

        // A tap on a day opens that day's list.
        touchDay(a, 10, 10);
        // A tap starts the week list, with a time on that day in mSelectedDate.
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals("com.melredor.ListClassWk", list.getComponent().getClassName());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(list.getLongExtra("mSelectedDate", 0));
        assertEquals(10, day.get(Calendar.DAY_OF_MONTH));
    }

    static String monthTitle(MonthActivity a, long millis) {
        // Month and year only, the form the title shows.
        return DateUtils.formatDateTime(a, millis, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    @Test
    public void monthButtonsTurnTheMonthAndSlideTheirOwnWay() {
        MonthActivity a = open();
        TextView title = (TextView) a.findViewById(R.id.tv_01);
        a.findViewById(R.id.iv_forward).performClick();
        // Forward shows next month's title.
        assertEquals(monthTitle(a, at(1, 1, 12)), title.getText().toString());
        Animation forwardIn = a.mViewSwitcher.getInAnimation();
        a.findViewById(R.id.iv_back).performClick();
        a.findViewById(R.id.iv_back).performClick();
        assertEquals(monthTitle(a, at(-1, 1, 12)), title.getText().toString());
        // Going back uses a different in-animation from going forward.
        assertNotSame(forwardIn, a.mViewSwitcher.getInAnimation());

        // a rotation keeps the shown month
        Bundle state = new Bundle();
        // The saved state, restored into a new activity, keeps the previous month shown.
        a.onSaveInstanceState(state);
        a = Robolectric.buildActivity(MonthActivity.class, new Intent().putExtra("mSelectedTermId", 1L)).setup(state).get();
        assertEquals(monthTitle(a, at(-1, 1, 12)), ((TextView) a.findViewById(R.id.tv_01)).getText().toString());
    }

    @Test
    public void theStartsMonthDrawsTheDemoRemarksInTheirColours() throws Exception {
        ListTerm terms = (ListTerm) LauncherTest.start();
        // default footer order: help, grades, today, this week, month, ...
        ((LinearLayout) terms.findViewById(R.id.ll_02)).getChildAt(4).findViewById(R.id.ib_image).performClick();
        MonthActivity a = Robolectric.buildActivity(MonthActivity.class, shadowOf(terms).getNextStartedActivity())
                .setup().visible().get();
        MonthView v = page(a);
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));

        // Item 0 of today's day menu opens the remark editor, filled with the demo remark in
        // colour 5.
        shadowOf(dayMenu(a, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))).clickOnItem(0);
        assertEquals("Demo  remark", a.remarkTitleEdit.getText().toString());
        assertEquals(ColorStore.colors[5], a.remarkTitleEdit.getCurrentTextColor());
    }

    @Test
    public void remarkIsSavedOnItsDayAndGoesWhenEmptied() {
        MonthActivity a = open();
        // Today holds a demo remark.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Clears today's demo remark, sets one, then clears it again. An empty title removes the
        // day's remark, so its slot reads null.
        for (String text : new String[] { "", "Exam week", "" }) {
            AlertDialog menu = dayMenu(a, day);
            shadowOf(menu).clickOnItem(0);
            AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) editor.findViewById(R.id.et_title)).setText(text);
            editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (text.length() > 0) {
                assertEquals(text, page(a).eventTitles[day]);
            } else {
                assertNull(page(a).eventTitles[day]);
            }
        }
    }

    @Test
    public void deleteDayRemovesThatDaysEventsOnly() throws InterruptedException {
        addEvents(at(0, 10, 9), at(0, 10, 14), at(0, 11, 9));
        MonthActivity a = open();
        // Item 2 deletes the day. After confirming, the looper is idled until the progress dialog
        // closes, for up to 500 × 10 ms.
        shadowOf(dayMenu(a, 10)).clickOnItem(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && a.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the two classes on the 10th are removed; the 11th keeps its one.
        assertEquals(0, page(a).eventCounts[10]);
        assertEquals(1, page(a).eventCounts[11]);
    }
}
