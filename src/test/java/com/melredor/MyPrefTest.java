/*
 * Opens MyPref, taps its rows through the list view as a user would, and compares what each row
 * started after reducing each started intent to a short string. Some tests go on into the screens
 * they open (theme, date format, shortcut order) and then build ListTerm to check that the change
 * reached its title colour, term dates or footer. Other tests check MyPref's Back handling: a
 * restart prompt after a change, or a plain exit when nothing changed. The main looper is idled
 * after each tap so that posted work and dialogs exist before they are read.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.backup.DatabaseBackup;
import com.britenex.share.IdRes;
import com.britenex.share.mod.theme.ThemePresets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/** The settings screen: its rows, the restart prompt, and what ListTerm shows after it. */
@RunWith(RobolectricTestRunner.class)
public class MyPrefTest {

    static MyPref openSettings() {
        MyPref pref = Robolectric.buildActivity(MyPref.class).setup().get();
        // Lets work that MyPref posted during setup finish before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return pref;
    }

    /** Taps the row at position as a user would; returns what it started, or null. */
    static Intent tapRow(MyPref pref, int position) {
        // Clicks with a null view and id 0, so the handler must work from the position alone.
        pref.getListView().performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call yields only what was
        // started since the last read, or null.
        return shadowOf(pref).getNextStartedActivity();
    }

    /**
     * Finds the first row whose Preference key equals key and taps it. Every adapter item is cast
     * to Preference, and a missing key fails the test with the key as its message.
     */
    static Intent tapRow(MyPref pref, String key) {
        ListView list = pref.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) return tapRow(pref, i);
        }
        throw new AssertionError(key);
    }

    /**
     * Reduces an intent to its simple class name plus its extras in key order. For example,
     * com.melredor.PrefHelp with mExtraHelpType 5 gives "PrefHelp {mExtraHelpType=5}". The
     * TreeMap's sorted order keeps the expected strings stable, and an intent without extras gives
     * just the name. The intent must have a component.
     */
    static String describe(Intent intent) {
        TreeMap<String, Object> extras = new TreeMap<>();
        Bundle b = intent.getExtras();
        if (b != null) for (String k : b.keySet()) extras.put(k, b.get(k));
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + (extras.isEmpty() ? "" : " " + extras);
    }

    /**
     * Fails unless the intent names the expected activity class, then builds and sets up that
     * activity from it.
     */
    static <T extends Activity> T follow(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void eachRowOpensItsScreenWithItsExtras() { // the unlocked admin row: ListTermTest
        MyPref pref = openSettings();
        List<String> opened = new ArrayList<>();
        // Taps every row in list order. A row that starts nothing, or starts an intent with no
        // component, is left out of the comparison below.
        for (int i = 0; i < pref.getListView().getAdapter().getCount(); i++) {
            Intent next = tapRow(pref, i);
            if (next != null && next.getComponent() != null) opened.add(describe(next));
        }
        // The app folder, backup directory and backup log path enter the expected extras as
        // computed at run time.
        assertEquals(Arrays.asList("PrefTheme2", "PrefDateTimeFormat", "PrefShortcut", "PrefWidget",
                "PrefEventType", "PrefEventDefault", "PrefMultiReminder", "PrefCalSync", "PrefGradeScale",
                "PrefPrevGrades", "ViewPasscode {mExtraMode=1}", "ListImportFile1", "ListImportGDocs1",
                "PrefExport1 {mExtraExportTarget=0}", "PrefExport1 {mExtraExportTarget=1}",
                "PrefExport1 {mExtraExportTarget=2}",
                "PrefAccounts {mExtraDbOn=true, mExtraFbOn=false, mExtraGlOn=true, mExtraQzOn=false, mExtraTwOn=false}",
                "PrefBackupLocal {mExtraBackupMode=2}", "PrefBackupDrbx",
                "PrefAutoBackupConfig {mExtraActionBackup=com.britenex.melredor.ACTION_BACKUP, mExtraBaseDir="
                        + MyApp.appDir + ", mExtraIncludePhoto=false}",
                "PrefBackupLog {mExtraBackupLogAbsolutePath=" + DatabaseBackup.rootDir + "}",
                "PrefBackupLocal {mExtraBackupMode=0}", "PrefBackupLocal {mExtraBackupMode=1}",
                "PrefHelp {mExtraHelpType=0}"), opened);
    }

    @Test
    public void headerRowSendsTheProblemReportAndHelpRowOpensTheTopicList() {
        MyPref pref = openSettings();
        Intent mail = tapRow(pref, "header");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Problem report"));

        // The help row starts no activity; it only opens the topic dialog.
        assertEquals(null, tapRow(pref, "prf_help"));
        AlertDialog topics = SettingsScreensTest.latestDialog();
        assertEquals(6, topics.getListView().getAdapter().getCount());
        SettingsScreensTest.clickItem(1);
        assertEquals("PrefHelp {mExtraHelpType=5}", describe(shadowOf(pref).getNextStartedActivity()));
    }

    @Test
    public void themePickedAsksToRestartOnBackAndListTermTakesItsColours() {
        MyPref pref = openSettings();
        PrefTheme2 theme = follow(PrefTheme2.class, tapRow(pref, "theme"));
        theme.findViewById(R.id.bt_theme).performClick();
        SettingsScreensTest.latestDialog().findViewById(IdRes.SCANNER_PREF_BLUE).performClick();
        // Choosing the blue swatch stores theme 7; 15 is only the fallback used if the key were
        // absent.
        assertEquals(7, SettingsScreensTest.prefs().getInt("theme", 15));

        // A change was made, so Back asks to restart. The positive answer starts ListTerm with
        // CLEAR_TOP, so the activities above it in the task are cleared.
        pref.onBackPressed();
        SettingsScreensTest.save(); // "Restart now"
        Intent restart = shadowOf(pref).getNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ListTerm terms = follow(ListTerm.class, restart);
        assertEquals(ThemePresets.palettes[7][8], // dark title; the default theme's is white
                ((TextView) terms.findViewById(R.id.ll_01).findViewById(R.id.tv_01)).getCurrentTextColor());

        // nothing changed since it opened: Back just leaves
        MyPref again = openSettings();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void dateFormatChosenShowsInListTermsTermDates() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        // GregorianCalendar months are zero-based, so 8 and 11 give 1 September and 20 December
        // 2026. These are the dates read back below, which also assumes this term is row 0.
        db.insertTermNoAttach("Fall", "", new java.util.GregorianCalendar(2026, 8, 1).getTimeInMillis(),
                new java.util.GregorianCalendar(2026, 11, 20).getTimeInMillis());
        db.close();
        MyPref pref = openSettings();
        ActivityController<com.britenex.share.mod.pref.PrefDateTimeFormat> format = Robolectric.buildActivity(
                com.britenex.share.mod.pref.PrefDateTimeFormat.class, tapRow(pref, "prf_format_date_time")).setup();
        format.get().findViewById(IdRes.dateFormatButton).performClick();
        SettingsScreensTest.clickItem(2); // dd/MM/yyyy
        // The format screen is paused, as leaving it would, before MyPref's Back is pressed.
        format.pause();

        pref.onBackPressed();
        // The negative answer skips the restart, and MyPref still finishes.
        SettingsScreensTest.latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "Later"
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pref.isFinishing());

        ListTerm terms = Robolectric.buildActivity(ListTerm.class).setup().get();
        ListView list = terms.findViewById(R.id.lv_01);
        TextView period = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_period);
        assertEquals("01/09/2026 ~ 20/12/2026", period.getText().toString());
    }

    @Test
    public void shortcutOrderChangedAndSavedChangesListTermsFooter() {
        MyPref pref = openSettings();
        PrefShortcut editor = follow(PrefShortcut.class, tapRow(pref, "prf_showhide_shortcut_order1"));
        ListView rows = editor.findViewById(IdRes.list);
        // The default order begins 7, 0, 9, and the expected result implies 7, 0, 9, 1, 2, 3, 4,
        // 5, 6, 8. Moving 9 up gives 7, 9, 0 and so on, and hiding Help (7) leaves nine visible
        // rows at positions 0 to 8, with the hidden row at 9. Showing it again appends it, which
        // gives 9, 0, 1, 2, 3, 4, 5, 6, 8, 7.
        rows.performItemClick(null, 2, 0); // "Time table", third of 7~0~9~...
        SettingsScreensTest.latestDialog().findViewById(IdRes.iv_up).performClick();
        rows.performItemClick(null, 0, 0); // "Help": hide it
        SettingsScreensTest.latestDialog().findViewById(IdRes.cb_enabled).performClick();
        rows.performItemClick(null, 9, 0); // hidden rows come last: show "Help" again, at the end
        SettingsScreensTest.latestDialog().findViewById(IdRes.cb_enabled).performClick();
        editor.findViewById(IdRes.btn_save).performClick();
        assertTrue(editor.isFinishing());

        ListTerm terms = Robolectric.buildActivity(ListTerm.class).setup().get();
        LinearLayout footer = terms.findViewById(R.id.ll_02);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < footer.getChildCount(); i++) {
            labels.add(((TextView) footer.getChildAt(i).findViewById(R.id.tv_text)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        // Each number indexes ShortcutBar.shortcutLabels, and the footer must match these labels
        // one for one, count and order included.
        for (int n : new int[] {9, 0, 1, 2, 3, 4, 5, 6, 8, 7}) expected.add(terms.getString(
                com.britenex.melredor.data.ShortcutBar.shortcutLabels[n]));
        assertEquals(expected, labels);
    }
}
