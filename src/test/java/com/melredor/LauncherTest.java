/*
 * Starts the app through Launcher, which finishes at once and starts either the terms list or,
 * when a passcode is set, the passcode screen. On start it also makes CrashReporter the default
 * uncaught exception handler. When a saved crash trace exists, it starts a send intent with the
 * trace text and deletes the file. The passcode is written through MyPref and ViewPasscode into
 * the default shared preferences, which Launcher reads on each later start.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.TermData;
import com.britenex.melredor.mod.passcode.ViewPasscode;
import com.britenex.share.mod.passcode.PasscodeCrypto;
import com.britenex.share.util.CrashReporter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start through Launcher: the crash mailer, the terms screen, the passcode lock. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the app as the host does and builds the screen Launcher opened. */
	public static Activity start() throws Exception {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// Launcher has to finish itself. The screen it started is built from the recorded intent
		// by class name, so start works for the lock screen and for the terms list alike.
		assertTrue(launcher.isFinishing());
		Intent next = shadowOf(launcher).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
				next).setup().get();
	}

	/** Types digits on the passcode screen's keypad. */
	static void type(Activity passcode, String digits) {
		int[] keys = { R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6,
				R.id.digit7, R.id.digit8, R.id.digit9 };
		// Each character indexes keys by its offset from '0', so "2468" clicks digit2, digit4,
		// digit6 and digit8.
		for (char d : digits.toCharArray()) passcode.findViewById(keys[d - '0']).performClick();
	}

	@Test
	public void startMailsASavedCrashTraceThenListsTheTerms() throws Exception {
		// Launcher replaces the handler for the whole process, so the old one is kept here and
		// restored right after the check.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		FileOutputStream trace = app.openFileOutput("postmortem.trace", 0);
		trace.write("java.lang.IllegalStateException: boom".getBytes());
		trace.close();
		// An activity that handles message/rfc822 send intents is registered before the start.
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "mail";
		mailApp.activityInfo.name = "mail.Compose";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mailApp);

		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
		Thread.setDefaultUncaughtExceptionHandler(before);
		// The terms list is recorded first and the crash mail second; reading them in this order
		// is what the assertions depend on.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ListTerm.class.getName(), next.getComponent().getClassName());
		Intent mail = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
		assertFalse(app.getFileStreamPath("postmortem.trace").exists());

		ListTerm terms = Robolectric.buildActivity(ListTerm.class, next).setup().get();
		// Building ListTerm also creates the backup folder.
		assertTrue(new File(MyApp.backupDir).isDirectory());
		DBAdapter db = new DBAdapter(app).open();
		// The list shows one row for each term stored.
		assertEquals(db.queryTerms(TermData.columns).getCount(), ((ListView) terms.findViewById(R.id.lv_01)).getCount());
		db.close();
	}

	@Test
	public void aSetPasscodeLocksTheStartAndOnlyItsDigitsOpen() throws Exception {
		MyPref settings = Robolectric.buildActivity(MyPref.class).setup().get();
		((CheckBoxPreference) settings.findPreference("lock_enabled")).setChecked(true);
		// The editor is opened with the preference's own intent, the one the settings screen uses
		// to reach ViewPasscode.
		Intent edit = settings.findPreference("prf_passcode_set").getIntent();
		ViewPasscode passcode = Robolectric.buildActivity(ViewPasscode.class, edit).setup().get();
		type(passcode, "2468");
		passcode.findViewById(R.id.saveButton).performClick();
		// The stored value is the encrypt result for the key shown and the digits, not the digits
		// themselves; no lock_passcode1 entry is written.
		assertEquals(PasscodeCrypto.encrypt("paSSion", "2468"),
				PreferenceManager.getDefaultSharedPreferences(app).getString("lock_passcode", null));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("lock_passcode1"));

		Activity lock = start();
		assertEquals(ViewPasscode.class, lock.getClass());
		// A wrong code neither finishes the lock screen nor starts anything; clearButton empties
		// the typed digits before the right code is typed.
		type(lock, "2469");
		assertFalse(lock.isFinishing());
		assertNull(shadowOf(lock).getNextStartedActivity());
		lock.findViewById(R.id.clearButton).performClick();
		type(lock, "2468");
		// The right code finishes the lock screen and opens the terms list.
		assertTrue(lock.isFinishing());
		assertEquals(ListTerm.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

		// a cleared passcode (saved empty) lets the start through although the lock stays on
		passcode = Robolectric.buildActivity(ViewPasscode.class, edit).setup().get();
		// Clearing and then saving stores an empty passcode, and the next start goes straight to
		// ListTerm although lock_enabled is still checked.
		passcode.findViewById(R.id.clearButton).performClick();
		passcode.findViewById(R.id.saveButton).performClick();
		assertEquals(ListTerm.class, start().getClass());

		// a passcode that an earlier version cleared (kept in clear, its coded form unreadable) opens
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lock_passcode", "00").putString("lock_passcode1", "").commit();
		// The screen that start returns goes on to ListTerm without any digits being typed.
		Activity old = start();
		assertEquals(ListTerm.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
	}
}
