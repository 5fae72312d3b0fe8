/*
 * Drives the theme, admin tools, widget and multi-reminder settings screens by clicking their
 * views and dialogs, then reads the default shared preferences and the database to check what each
 * stored. The helpers all act on the latest alert dialog, so each step must open its dialog before
 * clickItem or save is called. The admin shift reports through a toast that Screens.await waits
 * for. The widget and reminder screens store or schedule their work when paused.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.share.IdRes;
import com.britenex.share.mod.theme.ThemePresets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings sub-screens, each through its activity as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The default shared preferences, where these screens keep their settings.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void save() {
        // Presses the positive button and idles the looper, since the button's listener runs from
        // it.
        Screens.positive(latestDialog());
    }

    /** Clicks a row of the latest list dialog (single- or multi-choice). */
    static void clickItem(int position) {
        ListView list = latestDialog().getListView();
        // Idles the looper first so the list's row views exist before getChildAt. The click passes
        // the row view, its position and its id, as a real tap would.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void themePickedIsStoredAndRedrawsThePreview() {
        PrefTheme2 a = Robolectric.buildActivity(PrefTheme2.class).setup().get();
        a.findViewById(R.id.bt_theme).performClick();
        // Picks the blue preset from the theme dialog.
        latestDialog().findViewById(IdRes.SCANNER_PREF_BLUE).performClick();

        // The fallback 15 differs from 7, so the value must have been written by the pick.
        assertEquals(7, prefs().getInt("theme", 15));
        // The header is redrawn with entry 7 of the picked palette.
        assertEquals(ThemePresets.palettes[7][7], ((TextView) a.findViewById(R.id.tv_header00)).getCurrentTextColor());
        assertFalse(latestDialog().isShowing());

        // the main screen's title
        a.findViewById(R.id.bt_main_title).performClick();
        ((EditText) latestDialog().findViewById(R.id.et_title)).setText("My semester");
        save();
        assertEquals("My semester", prefs().getString("main_screen_title", null));
        assertEquals("My semester", ((TextView) a.findViewById(R.id.tv_header00)).getText().toString());
    }

    static long[] eventTimes(DBAdapter db, long id) {
        Cursor c = db.queryClassesWhere(new String[] {"starttime", "endtime"}, "_id=" + id);
        c.moveToFirst();
        long[] times = {c.getLong(0), c.getLong(1)};
        c.close();
        return times;
    }

    static void shiftBy(PrefAdmintools a, String hours) {
        // Opens the shift dialog, types the hours and confirms.
        a.findViewById(R.id.bt_01).performClick();
        ((EditText) latestDialog().findViewById(R.id.dia_et_hour)).setText(hours);
        save();
    }

    @Test
    public void adminShiftMovesEveryEventByWholeHoursAndRefusesZeroAnd24() throws Exception {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        long start = 1780000000000L;
        long id = db.insertClassNoAttach(0, 1, "Term", 1, "Maths", start, start + 3600000, 0, "Room 4", 0, 0, "", 0, "");
        PrefAdmintools a = Robolectric.buildActivity(PrefAdmintools.class).setup().get();

        // Zero, 24 and text that is not a number each give the Wrong time toast and leave the
        // event unmoved.
        for (String wrong : new String[] {"0", "24", "two"}) {
            shiftBy(a, wrong);
            assertEquals("Wrong time", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(start, eventTimes(db, id)[0]);

        shiftBy(a, "2");
        // The shift reports its result by toast; await idles the looper until that toast arrives.
        Screens.await(() -> ShadowToast.getTextOfLatestToast().endsWith("record updated"));
        // Both ends move by 2 h: the start becomes start + 7200000 and the end goes from start +
        // 3600000 to start + 3 h.
        assertEquals(start + 7200000, eventTimes(db, id)[0]);
        assertEquals(start + 3 * 3600000, eventTimes(db, id)[1]);
        db.close();
    }

    @Test
    public void widgetSettingsAreStoredAndLeavingRefreshesTheWidgets() {
        // Marks the 4x1 widget active before the screen opens, so leaving the screen must start
        // that widget's service.
        prefs().edit().putBoolean("key_widget_41_active", true).commit();
        ActivityController<PrefWidget> c = Robolectric.buildActivity(PrefWidget.class).setup();
        PrefWidget a = c.get();

        // the period button opens the period choice
        a.findViewById(R.id.bt_period).performClick();
        // Row 0 is the today-only period; the fallback 1 in the read proves 0 was stored.
        clickItem(0);
        assertEquals(0, prefs().getInt("widget_period", 1));
        assertEquals("Today only", ((TextView) a.findViewById(R.id.bt_period)).getText().toString());

        // the type button opens the event types; unticking the first leaves the others
        a.findViewById(R.id.bt_type).performClick();
        assertEquals(EventTypes.eventTypeNames.length, latestDialog().getListView().getCount());
        clickItem(0);
        // Unticking row 0 drops type 0 from the front of the stored type list.
        assertFalse(prefs().getString("widget_type", "").startsWith("0"));

        // a colour picked for the times shows in the preview
        a.findViewById(R.id.bt_textcolor1).performClick();
        View square = latestDialog().findViewById(IdRes.satView);
        // A touch at (10, 10) on the saturation square picks a colour; the fallback in the read is
        // the value it must differ from.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        save();
        int picked = prefs().getInt("widget_textcolor1", -15592942);
        assertNotEquals(-15592942, picked);
        assertEquals(picked, ((TextView) a.findViewById(R.id.time1)).getCurrentTextColor());

        a.findViewById(R.id.cb_01).performClick();
        assertTrue(prefs().getBoolean("widget_exclude_completed", false));

        // Pausing starts the 4x1 widget service with a config trigger.
        c.pause();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.britenex.melredor.appwidget.ClassBuddyAppWidgetService4x1", started.getComponent().getClassName());
        assertEquals("Event:config", started.getStringExtra("mTriggerType"));
    }

    @Test
    public void multiReminderStoresItsSettingsAndSetsTheLoadAlarm() {
        ActivityController<PrefMultiReminder> c = Robolectric.buildActivity(PrefMultiReminder.class).setup();
        PrefMultiReminder a = c.get();
        // no event type chosen and off: it can't be switched on
        assertFalse(a.findViewById(R.id.tb_01).isEnabled());

        a.findViewById(R.id.bt_01).performClick();
        // Ticks rows 1 and 2, which are stored as the comma-joined string 1,2.
        clickItem(1);
        clickItem(2);
        save();
        assertEquals("1,2", prefs().getString("key_rem_multi_event_type", ""));
        assertTrue(a.findViewById(R.id.tb_01).isEnabled());

        a.findViewById(R.id.tb_01).performClick();
        ((EditText) a.findViewById(R.id.et_01)).setText("15");
        // Pausing stores the typed minutes and the switch, and schedules an alarm whose pending
        // intent carries the auto-load action.
        c.pause();
        assertEquals(15, prefs().getInt("key_rem_multi_time", 0));
        assertTrue(prefs().getBoolean("key_rem_multi_enabled", false));
        AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
        assertEquals("com.britenex.melredor.ACTION_ALARM_AUTO_LOAD",
                shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent().getAction());
    }
}
