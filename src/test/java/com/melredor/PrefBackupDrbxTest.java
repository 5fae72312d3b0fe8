/*
 * Runs the Dropbox backup screen through one full session against a temporary folder that stands
 * in as the Dropbox location. It covers link, back up now, restore after the local data has
 * changed, delete all, restore with nothing left, and unlink. The backup job is started by hand
 * through the service's intent, and each step waits on the main looper until the screen's text,
 * dialog or files show the result. It reuses the folder setup, database helpers and await loop of
 * PrefBackupLocalTest.
 */
package com.melredor;

import static com.melredor.PrefBackupLocalTest.addTerm;
import static com.melredor.PrefBackupLocalTest.await;
import static com.melredor.PrefBackupLocalTest.latest;
import static com.britenex.share.mod.file.ListFolderPickrTest.press;
import static com.melredor.PrefBackupLocalTest.renameTerm;
import static com.melredor.PrefBackupLocalTest.showing;
import static com.melredor.PrefBackupLocalTest.termTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.TextView;

import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.backup.BackupService;
import com.britenex.melredor.mod.backup.DatabaseBackup;
import com.britenex.share.util.FileUtils;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PrefBackupDrbxTest {
	/**
	 * A new folder for each run, removed afterwards, so remote files from one run cannot satisfy
	 * another run's checks.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	static String text(PrefBackupDrbx screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Every action here asks for confirmation first, so the click is followed by the positive
	 * button.
	 */
	static void tap(PrefBackupDrbx screen, int button) {
		screen.findViewById(button).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void linkBackUpRestoreDeleteAllAndUnlink() throws Exception {
		// The folder reset is an @Before method of another class, so it is called by hand here: it
		// clears the log and local backups and creates the app folders.
		new PrefBackupLocalTest().folders();
		File dropbox = tmp.newFolder("Dropbox"), remoteBackups = new File(dropbox, "backup");
		// Points the Dropbox location at the temporary folder, where the checks below look for the
		// backup and the copied export folder.
		System.setProperty("dropbox.dir", dropbox.getPath());
		// An export file that must be copied up with the backup and brought back by the restore.
		File notes = new File(MyApp.exportDir, "notes.txt");
		new FileWriter(notes).append("notes").close();
		long term = addTerm("Spring term");
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// A class event with distinct start and end times, checked after the restore to come back
		// unchanged.
		long exam = db.insertClassNoAttach(2, term, "Spring term", 0, "", 50400000L, 55800000L, 0, "", 0, 0, "", 0, "");
		ActivityController<PrefBackupDrbx> controller = Robolectric.buildActivity(PrefBackupDrbx.class).setup();
		PrefBackupDrbx screen = controller.get();
		await(() -> text(screen, R.id.bt_00).equals("Not linked to Dropbox"));
		assertFalse(screen.findViewById(R.id.bt_01).isEnabled());

		tap(screen, R.id.bt_00); // Link: the sign-in completes, and the screen comes back
		// Pause and resume stand in for returning from the sign-in, after which the screen reports
		// the link.
		controller.pause().resume();
		await(() -> text(screen, R.id.bt_00).startsWith("Dropbox link established."));
		assertTrue(screen.findViewById(R.id.bt_03).isEnabled());

		tap(screen, R.id.bt_01); // Back up now
		// The job is only queued as a service intent, so the test creates the service and runs its
		// start command itself.
		Intent job = shadowOf(screen).getNextStartedService();
		assertEquals(BackupService.class.getName(), job.getComponent().getClassName());
		Robolectric.buildService(BackupService.class, job).create().startCommand(0, 1);
		File log = new File(DatabaseBackup.rootDir);
		await(() -> log.isFile() && FileUtils.readFile(log).contains("Scheduled backup completed"));
		assertEquals(1, remoteBackups.list((dir, name) -> name.endsWith(".msz")).length);
		assertTrue(new File(dropbox, "export/notes.txt").isFile());
		NotificationManager notices = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		assertFalse(shadowOf(notices).getAllNotifications().isEmpty());

		// Changing the term and deleting the export file after the backup is what lets the restore
		// be seen. The resume refreshes the latest-backup line.
		renameTerm(term, "Changed");
		notes.delete();
		controller.pause().resume();
		await(() -> text(screen, R.id.tv_latest).startsWith("Latest backup: 0 min ago."));
		tap(screen, R.id.bt_02); // Restore
		await(() -> showing(R.string.share_m_backup_restart_message));
		assertEquals("Spring term", termTitle(term));
		Cursor times = db.queryClassById(new String[] { "starttime", "endtime" }, exam);
		times.moveToFirst();
		assertEquals(50400000L, times.getLong(0));
		assertEquals(55800000L, times.getLong(1));
		times.close();
		db.close();
		// The export file deleted earlier is back, so the restore also copies files down.
		assertTrue(notes.isFile());

		tap(screen, R.id.bt_03); // Delete all
		await(() -> !screen.progressDialog.isShowing());
		assertFalse(remoteBackups.exists());
		assertFalse(new File(dropbox, "export").exists());

		// After delete all, the restore fails and its dialog says that no online backup was found.
		tap(screen, R.id.bt_02); // Restore with no online backup left
		await(() -> showing(R.string.share_m_backup_restore_failed_message));
		assertTrue(shadowOf(latest()).getMessage().toString().contains("No backup found in Dropbox."));
		// Dismissed so the unlink confirmation becomes the latest dialog.
		latest().dismiss();

		tap(screen, R.id.bt_00); // Unlink
		assertEquals("Not linked to Dropbox", text(screen, R.id.bt_00));
		// Unlinking turns off back up, restore and delete all again.
		for (int id : new int[] { R.id.bt_01, R.id.bt_02, R.id.bt_03 }) assertFalse(((Button) screen.findViewById(id)).isEnabled());
	}
}
