/*
 * Drives an online backup screen for Dropbox: it shows the link state and a latest-backup summary,
 * with buttons for backup, restore, delete, scheduling and a log. Each resume reads the stored
 * link flag, re-creates the client's auth when that flag is set, and refreshes the buttons. It
 * then starts two background threads, one checking the latest backup and one for the account, each
 * given this activity. Confirmations are managed dialogs keyed by id, and their listeners also
 * receive this activity. Restore and delete-all show a progress dialog and start a thread, while a
 * manual backup is handed to BackupService as a service request. Errors travel through setError,
 * which stores the text and posts message 0 to the handler.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.share.mod.dropbox.DropboxManager;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.backup.BackupService;
import com.britenex.melredor.mod.backup.DatabaseBackup;

import java.text.ParseException;
import java.util.Date;

public class PrefBackupDrbx extends Activity {

	/**
	 * An empty or null latestBackupName makes refreshLatestBackup show the backup manager's error
	 * and disable Restore. latestBackupTime is read there as epoch milliseconds.
	 */
	String latestBackupName;
	long latestBackupTime;

	DatabaseBackup backupManager;

	DropboxManager dropboxClient;
	
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	// component variables
	private TextView latestText;
	private Button linkButton;
	private Button backupButton;
	private Button restoreButton;
	private Button deleteButton;
	private Button scheduleButton;
	private Button logButton;

	ProgressDialog progressDialog;

	// ***********************************************************************
	// [ MODULE VARS: OTHERS ]
	// ***********************************************************************

	String errorMessage =  "";

	boolean busy = false;

	/**
	 * Mirrors the stored preference. Dropbox counts as linked on screen only when this and
	 * dropboxClient.linked are both true.
	 */
	boolean linked;

	/**
	 * Stays empty until an account name is stored. refreshLinkState adds it as a second line of
	 * the link button only when it is non-empty.
	 */
	String linkedAccount = "";
	
	final Handler handler = new DropboxBackupHandler(this);

	// ***********************************************************************
	// ACTIVITY MAIN EVENTS
	// ***********************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested before setContentView, since Android refuses window features once content
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();

		backupManager = new DatabaseBackup(this, 0);
		dropboxClient = new DropboxManager(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		setContentView(R.layout.shr_pref_backup_online);

		// assign screen components
		ImageView iv_01 = (ImageView) findViewById(R.id.inc001_iv_01);
		TextView tv_01 = (TextView) findViewById(R.id.inc001_tv_01);
		
		latestText = (TextView) findViewById(R.id.tv_latest);
		linkButton = (Button) findViewById(R.id.bt_00);
		backupButton = (Button) findViewById(R.id.bt_01);
		restoreButton = (Button) findViewById(R.id.bt_02);
		deleteButton = (Button) findViewById(R.id.bt_03);
		scheduleButton = (Button) findViewById(R.id.bt_04);
		logButton = (Button) findViewById(R.id.bt_05);

		// set screen attributes
		iv_01.setImageResource(R.drawable.ic_menu_save);
		tv_01.setText(R.string.share_m_backup_restore_online);

		backupButton.setText(R.string.share_backup);
		restoreButton.setText(R.string.share_restore);
		deleteButton.setText(R.string.share_delete);
		scheduleButton.setText(R.string.share_schedule);
		logButton.setText(R.string.share_m_backup_backuplog);

		// attach listeners
		linkButton.setOnClickListener(new DropboxRestoreClickListener(this));

		backupButton.setOnClickListener(new DrbxDialog10Listener(this));
		restoreButton.setOnClickListener(new DrbxDialog20Listener(this));
		deleteButton.setOnClickListener(new DrbxDialog30Listener(this));

		scheduleButton.setOnClickListener(new DrbxAutoBackupListener(this));
		logButton.setOnClickListener(new DrbxBackupLogListener(this));

		// *****************
		// end of onCreate()
	}
	@Override
	protected void onResume() {
		super.onResume();

		/* The following condition ensures if linked value is still valid */
		linked = prefs.getBoolean("key_dropbox_access_active", false);
		
		// processAuth runs before refreshLinkState so that dropboxClient.linked reflects the
		// re-created client when the buttons are enabled or disabled.
		if(linked) {
			// RE-CREATE THE API FROM CURRENT KEYS
			dropboxClient.processAuth();
		}
		
		refreshLinkState();

		// The 'Checking' text is a placeholder until refreshLatestBackup replaces it; when not
		// linked, the line is hidden.
		if(linked && dropboxClient.linked) {
			latestText.setVisibility(View.VISIBLE);
			latestText.setText("Checking latest backup...");
		} else {
			latestText.setVisibility(View.GONE);
		}

		/* CHECK LATEST BACKUP */
		DropboxCheckLatestThread task = new DropboxCheckLatestThread(this);
		// Both threads start on every resume, whether Dropbox is linked or not.
		task.start();

		new DropboxAccountThread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Dismissing a showing progress dialog prevents a leaked-window error; any running worker
		// thread is left alone.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	// ***********************************************************************
	// [ MENU METHODS ]
	// ***********************************************************************

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;

		return result;
	}

	// ***********************************************************************
	// GUI METHODS
	// ***********************************************************************

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		AlertDialog alert;

		// Managed dialogs are created once per id and then cached. Ids 0 and 1 confirm link and
		// unlink, ids 10, 20 and 30 confirm backup, restore and delete-all, and 21 and 22 report a
		// restore failure or ask for a restart.
		switch(id){

		case 0:
			alert = new AlertDialog.Builder(this)
			.setTitle("Dropbox")
			.setMessage(R.string.share_m_autobackup_dropbox_link)
			.setPositiveButton(R.string.share_link, new DropboxLinkConfirmListener(this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			dialog = alert;
			break;

		case 1:
			alert = new AlertDialog.Builder(this)
			.setTitle("Dropbox")
			.setMessage(R.string.share_m_autobackup_dropbox_unlink_message)
			.setPositiveButton(R.string.share_unlink, new DropboxUnlinkListener(this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			dialog = alert;
			break;

		case 10:
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.share_backup)
			.setMessage("All user data (text and attached images) will be copied to Dropbox.\n\nIf you want to automate this job, schedule background service with \"Schedule\" button.\n\n")
			.setPositiveButton(R.string.share_ok, new DropboxBackupListener(this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();
			break;

		case 20:
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.share_restore)
			.setMessage("All backup data (text and attached images) will be downloaded from Dropbox.\n\nRestore rebuilds your database. It will (1) remove all current data and (2) import data from the backup\n\nPlease use with caution.")
			.setPositiveButton(R.string.share_ok, new DropboxRestoreListener(this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();
			break;

		case 30:
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.share_delete_all)
			.setMessage("All the backup data in Dropbox will be deleted.\n\nDo you want to continue?\n\n")
			.setPositiveButton(R.string.share_ok, new DropboxDeleteListener(this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();
			break;

		case 21:
			// The message is replaced by onPrepareDialog each time this dialog is shown.
			alert = new AlertDialog.Builder(this)
			.setTitle(R.string.share_restore)
			.setMessage("??")
			.setPositiveButton(R.string.share_send_to_dev, new DrbxRestoreErrorListener(this))
			.setNegativeButton(R.string.share_close, null)
			.create();

			dialog = alert;
			break;

		// There is no negative button, so Restart is the only button offered.
		case 22:
			alert = new AlertDialog.Builder(this)
			.setTitle(R.string.share_restore)
			.setMessage(R.string.share_m_backup_restart_message)
			.setPositiveButton(R.string.share_restart, new DrbxOpenTermListener(this))
			.create();

			dialog = alert;
			break;

		default:
			break;
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		switch(id){
		case 21:
			// Rebuilt on every showing, so the latest errorMessage is used: the fixed failure text
			// followed by whatever setError stored last.
			String defaultMessage = getString(R.string.share_m_backup_restore_failed_message);
			defaultMessage += errorMessage;

			AlertDialog dialog4 = (AlertDialog) dialog;
			dialog4.setMessage(defaultMessage);

			break;

		default:
			break;
		}
	}

	// ***********************************************************************
	// Procedures
	// ***********************************************************************

	public final void refreshLatestBackup() {

		// Nothing is shown unless both link flags are true.
		if(linked && dropboxClient.linked) {
			latestText.setVisibility(View.VISIBLE);

			if(latestBackupName != null && latestBackupName.length() > 0) {

				long current = System.currentTimeMillis();
				// Example: a diff of 90,000,000 ms gives days 1, hours 1 and minutes 0, which
				// becomes "Yesterday. ". A diff of 5,400,000 gives days 0, hours 1 and minutes 30,
				// which becomes "1 hrs ago. ", because minutes appear only when hours is 0.
				long diff = current - latestBackupTime;

				// The constant 86,400,000 fits in an int, and since diff is a long the division is
				// done in long.
				int days = (int) (diff / (24 * 60 * 60 * 1000));
				int hours = (int) ((diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
				int minutes = (int) ((diff % (60 * 60 * 1000)) / (60 * 1000));

				String strPeriod;

				if(days == 0) {
					if(hours == 0) {
						strPeriod = minutes + " min ago. ";
					} else {
						strPeriod = hours + " hrs ago. ";
					}
				} else {
					if(days == 1) {
						strPeriod = "Yesterday. ";
					} else {
						strPeriod = days + " days ago. ";
					}
				}

				// Appends the day and month, the short weekday, and the time, using the user's
				// "format_date1" and "format_time1" preferences with the defaults given here and
				// "h:mm" as the time pattern.
				strPeriod = strPeriod
				+ DateTimeUtils.formatDayMonth(prefs.getInt("format_date1", 7), latestBackupTime)
				+ " " + DateTimeUtils.formatDayOfWeek("EE", latestBackupTime)
				+ ", " + DateTimeUtils.formatTimeWithPattern(prefs.getInt("format_time1", 0), latestBackupTime, "h:mm");

				latestText.setText("Latest backup: " + strPeriod);

				restoreButton.setEnabled(true);

			} else {
				// With no backup name, the backup manager's resultCode and resultMessage are
				// shown, and Restore is disabled even if refreshLinkState had enabled it.
				latestText.setText("Error " + backupManager.resultCode + ". " + backupManager.resultMessage);
				restoreButton.setEnabled(false);
			}

		} else {

			// not linked to Dropbox
			latestText.setVisibility(View.GONE);

		}
	}

	public final void refreshLinkState() {

		// Only the backup, restore and delete buttons follow the link state; Schedule and Backup
		// log stay enabled either way. The two setTextColor values tell the linked and unlinked
		// states apart.
		if(linked && dropboxClient.linked) {
			linkButton.setTextColor(-14516224);
			linkButton.setText("Dropbox link established."
			+ ((linkedAccount.length() > 0) ? "\n(" + linkedAccount + ")" : ""));
			backupButton.setEnabled(true);
			restoreButton.setEnabled(true);
			deleteButton.setEnabled(true);

		} else {
			linkButton.setTextColor(-49088);
			linkButton.setText("Not linked to Dropbox");
			backupButton.setEnabled(false);
			restoreButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}

	public final void startBackupService() {
		
		// The backup runs in BackupService, so it can continue after this screen is left. The
		// three extras pass the action string and two true flags to the service.
		Intent mIntent = new Intent(this, BackupService.class);

		mIntent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		mIntent.putExtra("mExtraAction", "BACKUP_MANUAL");
		mIntent.putExtra("mExtraShowNotif", true);
		mIntent.putExtra("mExtraForceFullOnline", true);

		// startService only queues the request, so the toast appears before the job has done any
		// work.
		startService(mIntent);

		Toast.makeText(this, "Background backup job started", Toast.LENGTH_SHORT).show();
		
	}
	public final void startDeleteAll() {

		busy = false;

		// Cancelable progress dialog: Back hides it without stopping the delete thread.
		progressDialog = ProgressDialog.show(
				PrefBackupDrbx.this,
				null,
				getString(R.string.share_m_backup_delete_all),
				true,
				true);

		DropboxDeleteFilesThread task = new DropboxDeleteFilesThread(this);
		task.start();
	}
	public final void startRestore() {

		busy = false;

		// Shown before the download thread starts, so progressDialog is already set while the
		// thread runs.
		progressDialog = ProgressDialog.show(
				PrefBackupDrbx.this,
				null,
				getString(R.string.share_m_backup_restoring),
				true,
				true);

		DropboxDownloadThread task = new DropboxDownloadThread(this);
		task.start();
	}

	/**
	 * The text is stored before the message is posted, so it is in place for dialog 21's
	 * onPrepareDialog, which appends errorMessage.
	 */
	public final void setError(String message) {
		errorMessage = message;
		handler.sendEmptyMessage(0);
	}

	/**
	 * Parses the start of fileName with DatabaseBackup.dateFormat; DateFormat.parse(String) can
	 * leave trailing text such as an extension unread. An unparseable name returns 0, which means
	 * unknown.
	 */
	public static long parseBackupTime(String fileName) {

		long millis = 0;

		try {
			Date jsDate = DatabaseBackup.dateFormat.parse(fileName);
			millis = jsDate.getTime();

		} catch (ParseException e) {
			if(MyApp.debug) Log.e("PrefBackupDrbx", "file exception1: " + fileName);
		}

		return millis;
	}

	// = = = = = = = = = = = = = = = = = = = = =
	// END OF MODULE
	// = = = = = = = = = = = = = = = = = = = = =
}
