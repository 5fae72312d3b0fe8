/*
 * Hosts a week calendar in a ViewSwitcher whose two children are WeekCalendarView instances built
 * by makeView at the remembered displayedTime. That time comes from the launching intent, is moved
 * by later intents through goTo, and is taken back from the current view when the activity pauses.
 */
package com.melredor.mod.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.melredor.R;
import com.britenex.share.mod.calendar.CalendarApplication;

public class WeekActivity extends CalendarActivity implements ViewSwitcher.ViewFactory {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must be set before setFactory, which builds both children through makeView and reads
        // this value.
        displayedTime = CalendarPrefs.getSelectedTime(getIntent());

        viewSwitcher = (ViewSwitcher) findViewById(R.id.switcher);
        viewSwitcher.setFactory(this);
        viewSwitcher.getCurrentView().requestFocus();
    }

    public View makeView() {
        WeekCalendarView wwv = new WeekCalendarView(this);
        wwv.setId(1);
        wwv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        wwv.setSelectedTime(displayedTime);
        return wwv;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        long ts = CalendarPrefs.getTimeMillis(intent);
        // Timestamps of zero or less are ignored and the view stays where it is.
        if (ts > 0) {
            Time time = new Time();
            time.set(ts);
            goTo(time, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SwipeCalendarView weekView = (SwipeCalendarView) viewSwitcher.getCurrentView();
        SwipeCalendarView weekView1 = (SwipeCalendarView) viewSwitcher.getNextView();
        // Both children get the same key, so whichever one is shown after a swap carries it.
        String key = CalendarApplication.viewKeys[1];
        weekView.setViewKey(key);
        weekView1.setViewKey(key);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SwipeCalendarView currentView = (SwipeCalendarView) viewSwitcher.getCurrentView();
        // Remembered so that views built later by makeView open at the last selected time.
        displayedTime = currentView.getSelectedTime();
    }

}
