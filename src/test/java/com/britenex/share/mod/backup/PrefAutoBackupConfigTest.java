/*
 * Drives the automatic-backup settings screen through its dialogs as a user would, then checks
 * what it leaves behind once paused: the saved interval, online target and enabled flag, a
 * scheduled alarm, a line in the backup log under the base folder, and the online summary text.
 * The screen starts with a base folder, a backup action and a photo flag as extras. The
 * "dropbox.dir" property points the Dropbox side at a temporary folder. A Dropbox pick only holds
 * once the link exists, so the test links first and then picks again.
 */
package com.britenex.share.mod.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.britenex.share.util.FileUtils;
import com.melredor.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrefAutoBackupConfigTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void storesIntervalOnlineAndEnabledAndSetsTheAlarm() throws Exception {
		// Set before the screen is built, ahead of any Dropbox access the screen makes.
		System.setProperty("dropbox.dir", tmp.newFolder("Dropbox").getPath());
		File base = tmp.newFolder("app");
		Intent intent = new Intent().putExtra("mExtraBaseDir", base.getPath())
				.putExtra("mExtraActionBackup", "com.britenex.melredor.ACTION_BACKUP").putExtra("mExtraIncludePhoto", true);
		ActivityController<PrefAutoBackupConfig> controller = Robolectric.buildActivity(PrefAutoBackupConfig.class, intent).setup();
		PrefAutoBackupConfig screen = controller.get();
		Button online = screen.findViewById(R.id.onlineButton);

		screen.findViewById(R.id.intervalButton).performClick();
		// Row 3 of the interval list is the one the button then shows as "Weekly" and that is
		// stored as the string "3".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("Weekly", ((Button) screen.findViewById(R.id.intervalButton)).getText().toString());

		online.performClick(); // Dropbox while unlinked asks to link first
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// The positive button of the link prompt starts the sign-in; idling the main looper lets
		// what that click posted run before the next step.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		screen.findViewById(R.id.enabledToggle).performClick();
		controller.pause().resume(); // back from the sign-in: linked now
		assertTrue(screen.dropboxHelper.linked);
		// With the link in place, picking row 2 again is kept, and the label includes photos
		// because the start intent asked for them.
		online.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("Dropbox, with export files and photos", online.getText().toString());
		// Every check below comes after this pause and reads only what the screen has written by
		// then.
		controller.pause();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
		assertEquals("3", prefs.getString("backup_interval", null));
		assertEquals(2, prefs.getInt("key_backup_online1", 0));
		assertTrue(prefs.getBoolean("backup_enabled", false));
		AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
		// The log is read from the base folder passed in the start intent.
		assertTrue(FileUtils.readFile(new File(base, "log_backup.txt")).contains("Interval: 3"));
		assertEquals("Each backup is also uploaded to Dropbox, and the export folder is kept in step there.",
				((TextView) screen.findViewById(R.id.onlineSummary)).getText().toString());
	}
}
