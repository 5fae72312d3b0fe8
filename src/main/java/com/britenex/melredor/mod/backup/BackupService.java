/*
 * Runs a database backup on a worker thread and keeps the repeating backup alarm in step with the
 * preferences. onStart reads the start extras and builds a DatabaseBackup, the preferences and a
 * LogWriter. A manual backup then just runs BackupTask; any other action either sets an alarm one
 * period ahead that broadcasts the scheduled-backup action and runs the task, or cancels that
 * alarm and stops when backups are disabled. uploadOnline and showProgress read prefs, logger and
 * showNotif as onStart sets them, so they depend on onStart having run first.
 */
package com.britenex.melredor.mod.backup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.melredor.R;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.alarm.ReminderAlarms;
import com.britenex.share.mod.backup.PrefBackupLog;
import com.britenex.share.mod.dropbox.DropboxManager;
import com.britenex.share.util.LogWriter;

import java.io.File;

/*
 * Service is executed on demand (manual backup), periodically (scheduled backups) and on system startup to
 * reschedule the next backup. It is not bound.
 */
public class BackupService extends Service {
	DatabaseBackup databaseBackup;

	private int interval;
	private boolean backupEnabled;

	// action is used by backup logging to indicate backup initiator
	private String action = "BACKUP_SCHeDL";

	/**
	 * Set from the mExtraShowNotif extra; when true, onStart and uploadOnline post progress
	 * notifications.
	 */
	boolean showNotif = false;
	/**
	 * When true, uploadOnline treats the online mode as 2 and syncs every export directory,
	 * whatever the preference holds.
	 */
	private boolean forceFullOnline = false;

	LogWriter logger;
	private SharedPreferences prefs;

	private Runnable backupTask = new BackupTask(this); // backup work, run on a separate thread

	@Override
	public void onCreate() {
		if (MyApp.debug) {
			Log.e("BackupService", "onCreate");
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// getString gives null when this extra is absent, and the equals call below needs
				// a non-null action; starts without any extras keep the field's initial value.
				this.action = extras.getString("mExtraAction");
				this.showNotif = extras.getBoolean("mExtraShowNotif");
				this.forceFullOnline = extras.getBoolean("mExtraForceFullOnline");

				if (showNotif) {
					showProgress(0, "");
				}
			}
		}

		databaseBackup = new DatabaseBackup(this, 1);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// logging result
		logger = new LogWriter(MyApp.appDir);
		logger.write(2, "SVC: Start by " + this.action);

		// Manual backups run once and leave the scheduled alarm untouched.
		if (this.action.equals("BACKUP_MANUAL")) {
			// single trigger. manual backup
			Thread backupThread = new Thread(null, backupTask, "BackupService");
			backupThread.start();

		} else {
			// periodic trigger from reciever
			backupEnabled = prefs.getBoolean("backup_enabled", false);
			// The interval is kept as a string preference, so text that is not an integer makes
			// parseInt throw here.
			interval = Integer.parseInt(prefs.getString("backup_interval", "1"));

			AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Request code 0 and the same action string make this intent match one set by an
			// earlier start, so set replaces and cancel removes that single pending alarm.
			PendingIntent pIntent = PendingIntent.getBroadcast(BackupService.this, 0, new Intent(
					"com.britenex.melredor.ACTION_BACKUP"), 0);

			if (backupEnabled) {
				// The next run counts one period from now, not from when the previous alarm was
				// due.
				long nextJob = System.currentTimeMillis() + DatabaseBackup.periodMillis(interval);
				mgr.set(AlarmManager.RTC_WAKEUP, nextJob, pIntent);

				Thread backupThread = new Thread(null, backupTask, "BackupService");
				backupThread.start();

				logger.write(2, "SVC: Next job schdld @ " + DateFormat.format("M/d k:mm", nextJob));
			} else {
				mgr.cancel(pIntent);
				this.stopSelf();
				logger.write(2, "SVC: Next job cancelled");
			}
		}

		if (MyApp.debug) {
			Log.e("BackupService", "onStart-end");
		}
	}

	@Override
	public void onDestroy() {
		if (MyApp.debug) {
			Log.e("BackupService", "onDestroy");
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// does not support binding
		return null;
	}

	/**
	 * Mode 0 only logs; any other mode uploads the zip when the Dropbox session is linked, and
	 * mode 2 also syncs each export directory. Each outcome goes to the log, not back to the
	 * caller.
	 */
	public final void uploadOnline(File zipFile) {
		// check online prefs
		int onlineMode = prefs.getInt("key_backup_online1", 0);
		if (this.forceFullOnline) {
			onlineMode = 2;
		}

		// Handle various online-enabled prefs
		if (onlineMode == 0) {
			logger.write(2, "SVC: Online backup disabled");

		} else {
			DropboxManager onlineManager = new DropboxManager(this);
			onlineManager.processAuth();

			if (!onlineManager.linked) { // check session
				logger.write(2, "SVC: Online backup disabled. unlink");

			} else {
				/*
				 * #1 upload zipfile
				 */
				if (showNotif) {
					showProgress(1, "");
				}
				// The remote path keeps the local file name, e.g. backup.zip becomes
				// /backup/backup.zip.
				String dbxPath = "/backup/" + zipFile.getName();
				onlineManager.uploadFile(zipFile.getAbsolutePath(), dbxPath);
				// errorCode 0 marks success; on failure the code and message are logged and the
				// directory sync below still runs.
				if (onlineManager.errorCode == 0) {
					logger.write(2, "SVC: Online backup completed");
				} else {
					logger.write(2, "SVC: Error in Online backup\n\n" + onlineManager.errorCode + ". "
							+ onlineManager.errorMessage + "\n");
				}

				/*
				 * #2 sync each export directory
				 */
				if (onlineMode == 2) {
					// sync each directory separately
					for (int i = 0; i < DatabaseBackup.exportPaths.length; i++) {
						// Every slash is removed to make a notification label, e.g. /notes/
						// becomes notes.
						String target = DatabaseBackup.exportPaths[i][1].replaceAll("/", "");
						if (showNotif) {
							showProgress(2, "files in " + target);
						}
						// A failed directory is logged and the loop goes on to the next row.
						onlineManager.syncDirectory(DatabaseBackup.exportPaths[i][0], DatabaseBackup.exportPaths[i][1]);
						if (onlineManager.errorCode == 0) {
							logger.write(2, "SVC: " + onlineManager.errorMessage);
						} else {
							logger.write(2, "SVC: Error in sync. " + DatabaseBackup.exportPaths[i][1] + "\n\n"
									+ onlineManager.errorCode + ". " + onlineManager.errorMessage + "\n");
						}
					}
				} // if onlineMode=full
			} // if linked
		} // if onlineMode
	} // uploadOnline()

	/**
	 * Posts the notification for a step: 0 creating files, 1 uploading the zip, 2 uploading the
	 * named directory, 3 completed; any other value keeps the step 0 text. Tapping it opens
	 * PrefBackupLog with DatabaseBackup.rootDir as its log path.
	 */
	final void showProgress(int progress, String message) {
		int icon = R.string.service_backup;
		String title = "Class Buddy Backup running";
		String text = "Creating backup files";
		Intent intent = new Intent(this, PrefBackupLog.class);
		intent.putExtra("mExtraBackupLogAbsolutePath", DatabaseBackup.rootDir);

		if (progress == 1) {
			title = "Class Buddy Backup running";
			text = "Uploading text data....";
		} else if (progress == 2) {
			title = "Class Buddy Backup running";
			text = "Uploading " + message + "...";
		} else if (progress == 3) {
			title = "Class Buddy Backup completed";
			text = "Completed!";
		}

		ReminderAlarms app = new ReminderAlarms(this);
		app.showNotification(icon, icon, intent, title, "Class Buddy Online backup", text);
	}
}
