/*
 * Exercises the local backup screen and the DatabaseBackup engine against the real app folders. It
 * makes, restores, sends and deletes a backup, and restores an XML backup carrying another app's
 * database name. It also checks that a truncated XML leaves the data untouched and that a non-zip
 * backup gives the failure dialog. The last test runs a scheduled backup from its broadcast
 * through the service, the log viewer and the next alarm. folders() resets the folders before each
 * test, and the static helpers, also used by PrefBackupDrbxTest, open the database briefly, wait
 * on the main looper and read the latest dialog.
 */
package com.melredor;

import static com.britenex.share.mod.file.ListFolderPickrTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.backup.BackupService;
import com.britenex.melredor.mod.backup.DatabaseBackup;
import com.britenex.share.mod.backup.PrefBackupLog;
import com.britenex.share.util.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefBackupLocalTest {

	/**
	 * The directory where the screen's .msz backups are listed and counted.
	 */
	static final File backupDir = new File(MyApp.backupDir);

	/** The app folders, as ListTerm makes them at start. */
	@Before
	public void folders() {
		// The log file is deleted and only the direct files of the backup directory are removed.
		// listFiles() returns null when the directory does not exist yet, which the check allows.
		FileUtils.deleteFile(new File(DatabaseBackup.rootDir));
		File[] old = backupDir.listFiles();
		if (old != null) for (File f : old) f.delete();
		for (String dir : new String[] { MyApp.appDir, MyApp.exportDir, MyApp.backupDir }) new File(dir).mkdirs();
	}

	/** Runs the main looper until the condition holds (worker threads post to it). */
	static void await(Callable<Boolean> done) throws Exception {
		// Checks the condition, then sleeps 10 ms and runs posted main-thread work, up to 1000
		// times, so the wait is roughly ten seconds plus the time spent idling. An exception from
		// the condition ends the wait and fails the test.
		for (int i = 0; i < 1000 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The last check runs after the loop too, so a condition met on the final round still
		// passes.
		assertTrue("timed out", done.call());
	}

	static long addTerm(String title) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// Each helper opens its own adapter and closes it before returning, so no connection stays
		// open while a screen or restore uses the database. The term is stored with start and end
		// 0.
		long id = db.insertTermNoAttach(title, "", 0, 0);
		db.close();
		return id;
	}

	static void renameTerm(long id, String title) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// Also writes start and end 0 along with the title.
		db.updateTerm(id, title, "", 0, 0);
		db.close();
	}

	static String termTitle(long id) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.queryTermById(new String[] { "title" }, id);
		// Assumes the term exists; with no row the cursor cannot move to a first row and the read
		// fails.
		c.moveToFirst();
		String title = c.getString(0);
		c.close();
		db.close();
		return title;
	}

	static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}


	/**
	 * Null-safe. It matches only a showing dialog whose message starts with the resource text, so
	 * messages with added detail, such as an error code, still match.
	 */
	static boolean showing(int messageId) {
		AlertDialog dialog = latest();
		return dialog != null && dialog.isShowing()
				&& shadowOf(dialog).getMessage().toString().startsWith(dialog.getContext().getString(messageId));
	}

	static PrefBackupLocal open() throws Exception {
		PrefBackupLocal screen = Robolectric.buildActivity(PrefBackupLocal.class,
				new Intent().putExtra("mExtraBackupMode", 2)).setup().get();
		// The screen opens in mode 2 and first loads behind a progress dialog, so callers get it
		// only after that dialog closes.
		await(() -> !screen.progressDialog.isShowing());
		return screen;
	}

	static ListView list(PrefBackupLocal screen) {
		return screen.findViewById(R.id.lv_01);
	}

	/** Taps the first backup, then this item of its menu. */
	static void choose(PrefBackupLocal screen, int item) {
		ListView list = list(screen);
		// Passes a real row view for position 0, then picks the item from the menu that tap
		// opened, and runs what it posted.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(latest()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backupRestoreSendAndDelete() throws Exception {
		long term = addTerm("Fall term");
		PrefBackupLocal screen = open();
		// With no backups yet, the empty-list text shows.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_nodata).getVisibility());

		screen.findViewById(R.id.inc005_iv_02).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// The new backup must be the directory's only file and end in .msz, which folders() makes
		// possible by emptying the directory first.
		await(() -> list(screen).getCount() == 1 && !screen.progressDialog.isShowing());
		String[] files = backupDir.list();
		assertEquals(1, files.length);
		assertTrue(files[0].endsWith(".msz"));

		renameTerm(term, "Changed");
		choose(screen, 0); // Restore
		// Menu item 0 restores once confirmed, and the renamed term must come back with its old
		// title.
		press(AlertDialog.BUTTON_POSITIVE);
		await(() -> showing(R.string.share_m_backup_restart_message));
		assertEquals("Fall term", termTitle(term));
		// The restart prompt's positive button starts ListTerm.
		press(AlertDialog.BUTTON_POSITIVE); // Restart
		assertEquals("com.melredor.ListTerm", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		choose(screen, 2); // Send
		Intent send = shadowOf(screen).getNextStartedActivity();
		// The send may arrive wrapped in a chooser; the inner intent must share the backup file as
		// its stream.
		if (Intent.ACTION_CHOOSER.equals(send.getAction())) send = send.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(backupDir, files[0])), send.getParcelableExtra(Intent.EXTRA_STREAM));

		choose(screen, 1); // Delete
		press(AlertDialog.BUTTON_POSITIVE);
		await(() -> list(screen).getCount() == 0 && !screen.progressDialog.isShowing());
		// Menu item 1 deletes once confirmed, leaving no .msz files and the empty-list text
		// showing.
		assertEquals(0, backupDir.list((dir, name) -> name.endsWith(".msz")).length);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_nodata).getVisibility());
	}

	@Test
	public void dataTransferRestoresTheLiteEditionsXml() throws Exception {
		long term = addTerm("Lite term");
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// A previous-grade record whose letter must survive the restore in ztxt2.
		long grade = db.insertRecordType7("Calculus", 400, "A-"); // a previous grade keeps its letter in ztxt2
		db.close();
		File xml = new File(DatabaseBackup.backupDir, "2024_05_06_07_08_09.xml");
		xml.getParentFile().mkdirs();
		new DatabaseBackup(RuntimeEnvironment.getApplication(), 1).backupXml(xml.getPath());
		// Rewrites only the first name attribute of the XML backup, giving it the other edition's
		// database path, to simulate data moved between editions.
		String data = FileUtils.readFile(xml).replaceFirst("name='[^']*'", "name='/data/data/com.britenex.classbuddy/databases/data'");
		new FileWriter(xml).append(data).close();
		renameTerm(term, "Changed");
		// Without the mode extra the screen lists this XML file at row 0.
		PrefBackupLocal screen = Robolectric.buildActivity(PrefBackupLocal.class).setup().get(); // mode 0
		await(() -> !screen.progressDialog.isShowing());
		ListView list = list(screen);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		await(() -> showing(R.string.share_m_backup_restart_message));
		assertEquals("Lite term", termTitle(term));
		db.open();
		// The reopened adapter reads the restored grade row directly.
		assertEquals("A-", DatabaseUtils.stringForQuery(db.database, "SELECT ztxt2 FROM ztbl1 WHERE _id = " + grade, null));
		db.close();
	}

	@Test
	public void truncatedXmlRestoreKeepsTheData() throws Exception {
		long term = addTerm("Kept term");
		File xml = new File(backupDir, "2024_05_06_07_08_09.xml");
		DatabaseBackup backup = new DatabaseBackup(RuntimeEnvironment.getApplication(), 1);
		backup.backupXml(xml.getPath());
		String data = FileUtils.readFile(xml);
		// Cuts the backup three characters into its first row tag. If "<row>" starts at index i,
		// the file ends at i+3 with "<ro". The backup must contain a row for this cut to work.
		new FileWriter(xml).append(data.substring(0, data.indexOf("<row>") + 3)).close();
		backup.restoreXml(xml.getPath());
		// The restore reports result code 403 and does not touch the existing data.
		assertEquals(403, backup.resultCode);
		assertEquals("Kept term", termTitle(term));
	}

	@Test
	public void damagedBackupGivesTheFailureDialog() throws Exception {
		// A .msz file that is not a zip archive, listed as the only backup.
		FileWriter damaged = new FileWriter(new File(backupDir, "2024_05_06_07_08_09.msz"));
		damaged.write("not a zip");
		damaged.close();
		PrefBackupLocal screen = open();
		choose(screen, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		await(() -> showing(R.string.share_m_backup_restore_failed_message));
		// The failure dialog's message carries the code Error:200.
		assertTrue(shadowOf(latest()).getMessage().toString().contains("Error:200"));
	}

	@Test
	public void scheduledBackupMakesAFileALogLineAndTheNextAlarm() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Scheduled backups only run with this flag set, and the broadcast below is the one the
		// alarm sends.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("backup_enabled", true).commit();
		app.sendBroadcast(new Intent("com.britenex.melredor.ACTION_BACKUP"));
		// Runs the receiver, which starts the backup service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BackupService.class.getName(), started.getComponent().getClassName());

		// Robolectric only records a started service, so the test creates it and delivers the
		// start command itself.
		Robolectric.buildService(BackupService.class, started).create().startCommand(0, 1);
		File log = new File(DatabaseBackup.rootDir);
		await(() -> log.isFile() && FileUtils.readFile(log).contains("Scheduled backup completed"));
		assertTrue(FileUtils.readFile(log).contains("Backup file created"));
		// The run must leave one backup file as well as the log lines.
		assertEquals(1, backupDir.list().length);

		PrefBackupLocal screen = open(); // the backup shows, and the log viewer shows its lines
		assertEquals(1, list(screen).getCount());
		screen.findViewById(R.id.inc005_iv_03).performClick();
		// The screen's menu item 2 opens the log viewer.
		shadowOf(latest()).clickOnItem(2);
		Intent viewer = shadowOf(screen).getNextStartedActivity();
		PrefBackupLog logScreen = Robolectric.buildActivity(PrefBackupLog.class, viewer).setup().get();
		assertTrue(((TextView) logScreen.findViewById(R.id.logText)).getText().toString().contains("SVC: Backup file created"));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// After the run, the next alarm set is the same backup broadcast, so the schedule goes on.
		assertEquals("com.britenex.melredor.ACTION_BACKUP",
				shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getAction());
	}
}
