/*
 * Moves between two calendar pages that swap places inside the switcher. goTo prepares the hidden
 * page with the target time and the current scroll offset, then shows it. Only the shown page runs
 * the time updater, which onResume restarts and onPause removes. Both dialogs read the shown
 * page's selected time, so they follow whichever page goTo last displayed.
 */
package com.melredor.mod.calendar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Time;
import android.view.GestureDetector;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melredor.R;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.DBAdapter;

/**
 * Base of the swipe calendars (WeekActivity): a title bar with go-to-date (dialog 0) and new-event
 * (dialog 1) buttons over two SwipeCalendarView pages in a ViewSwitcher, which the subclass fills.
 * Touches on a page go through one GestureDetector to the page shown.
 */
public class CalendarActivity extends Activity {
    Time displayedTime;
    ViewSwitcher viewSwitcher;
    /** The same switcher, under the name CalendarGestureListener reads. */
    ViewSwitcher viewFlipper;
    TextView titleView;
    GestureDetector gestureDetector;
    long termId;
    private AttendanceStore dialogFactory;
    private Animation slideUpIn;
    private Animation slideUpOut;
    private Animation slideDownIn;
    private Animation slideDownOut;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.MyLightTheme);
        setContentView(R.layout.calendar_swipe);
        // 0 when the intent carries no term; the value is passed on to the new-event dialog.
        termId = getIntent().getLongExtra("mSelectedTermId", 0);
        dialogFactory = new AttendanceStore(this, new DBAdapter(this));
        viewSwitcher = viewFlipper = (ViewSwitcher) findViewById(R.id.switcher);
        titleView = (TextView) findViewById(R.id.tv_01);
        findViewById(R.id.iv_goto).setOnClickListener(new FirstDialogClickListener(this));
        findViewById(R.id.iv_03).setOnClickListener(new SecondDialogClickListener(this));
        // Shared by both pages, which hand every touch event to it from onTouchEvent.
        gestureDetector = new GestureDetector(this, new CalendarGestureListener(this));
        slideUpIn = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        slideUpOut = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
        slideDownIn = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
        slideDownOut = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
    }

    /** Shows the page of the given time on the spare page; a later time slides up. */
    final void goTo(Time time, boolean animate) {
        SwipeCalendarView current = (SwipeCalendarView) viewSwitcher.getCurrentView();
        SwipeCalendarView next = (SwipeCalendarView) viewSwitcher.getNextView();
        // Equal times count as later, so going to the time already shown slides up.
        boolean later = time.toMillis(true) >= current.getSelectedTime().toMillis(true);
        // With animate false both animations are null and the switch happens without motion.
        viewSwitcher.setInAnimation(animate ? (later ? slideUpIn : slideDownIn) : null);
        viewSwitcher.setOutAnimation(animate ? (later ? slideUpOut : slideDownOut) : null);
        // The offset is copied so the new page opens on the same hours as the old one.
        next.scrollOffset = current.scrollOffset;
        // The old page's updater is removed before the new page's is posted, so a single page
        // keeps ticking.
        current.removeCallbacks(current.timeUpdater);
        next.post(next.timeUpdater);
        // setSelectedTime reloads the page's events and drops the cached dialog 1, so the page
        // holds fresh data before it appears.
        next.setSelectedTime(time);
        viewSwitcher.showNext();
        // updateTitle returns early unless this page is the switcher's current view, so it has to
        // run after showNext.
        next.updateTitle();
        next.requestFocus();
        // getSelectedTime returns a new Time, so later changes on the page do not alter this copy.
        displayedTime = next.getSelectedTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SwipeCalendarView current = (SwipeCalendarView) viewSwitcher.getCurrentView();
        // The shown page's events are read again from the database on every resume.
        current.refreshView();
        // Removing before posting keeps at most one updater pending on this page.
        current.removeCallbacks(current.timeUpdater);
        current.post(current.timeUpdater);
        current.updateTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SwipeCalendarView current = (SwipeCalendarView) viewSwitcher.getCurrentView();
        current.removeCallbacks(current.timeUpdater);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialogs are built once per id and then cached, which is why the page removes dialog 1
        // whenever its selected time changes.
        Time time = ((SwipeCalendarView) viewSwitcher.getCurrentView()).getSelectedTime();
        switch (id) {
        case 0:
            return new DatePickerDialog(this, new DateSetListener(this), time.year, time.month, time.monthDay);
        case 1:
            // A new event at the selected hour, through the event-type chooser.
            return dialogFactory.createEventTypeDialog(1, termId, -1, time.toMillis(true));
        }
        // Any other id gets no dialog.
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // The cached date picker is reset to the shown page's date each time it opens, because
        // onCreateDialog builds it only once.
        if (id == 0) {
            Time time = ((SwipeCalendarView) viewSwitcher.getCurrentView()).getSelectedTime();
            ((DatePickerDialog) dialog).updateDate(time.year, time.month, time.monthDay);
        }
    }
}
