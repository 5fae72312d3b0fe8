/*
 * Lists backup files in a folder chosen by the backupMode extra and lets the user create, restore,
 * delete, delete all, send or schedule backups. Mode 2 is the full backup screen with add and menu
 * buttons, while modes 0, 1 and 3 show a data-transfer folder with those buttons hidden. Each
 * resume reloads the list on a background thread behind a progress dialog. Every long action
 * follows the same pattern: show a progress dialog, then start a worker thread that receives this
 * activity. Dialogs are managed by id, and onPrepareDialog fills in text that depends on
 * backupMode, failureReason or dialogTitle. Failures reach the screen through setFailure.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.share.mod.email.ShareSender;
import com.britenex.share.util.FileUtils;
import com.britenex.share.util.LogWriter;
import com.britenex.share.util.ZipUtil;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.backup.DatabaseBackup;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PrefBackupLocal extends Activity {

	DatabaseBackup backupManager;
	LogWriter storage;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * backupFile is the zip that sendBackup shares, and xmlFileA and xmlFileB are the two files
	 * zipped into it when it does not exist yet. All three must be set before sendBackup runs.
	 */
	File backupFile;
	File xmlFileA;
	File xmlFileB;

	// component variables

	private TextView dirText;
	private ListView listView;
	private ProgressBar progressBar;
	private TextView emptyText;
	private ImageView addButton;
	private ImageView menuButton;

	ProgressDialog progressDialog;

	// ***********************************************************************
	// [ MODULE VARS: OTHERS ]
	// ***********************************************************************

	int backupMode;

	/**
	 * Holds one map per list row, and populateList shows each map's "label" value. It must be
	 * non-null before populateList or updateEmptyView is called.
	 */
	ArrayList<HashMap<String, String>> fileList;

	String failureReason =  "";

	/**
	 * Cleared by startRestore and set to true by showRestoreError.
	 */
	boolean refreshNeeded = false;

	/**
	 * Used as the title of choice dialog 10 and in the subject and body that sendBackup shares.
	 */
	String dialogTitle;
	String backupDir;
	String currentFile;
	int selectedIndex;

	/**
	 * Reread from "key_admintools_unlock" on every resume; it selects the label of the first row
	 * in choice dialog 10.
	 */
	boolean unlocked;

	final Handler handler = new LocalBackupHandler(this);

	/**
	 * Indexed by backupMode when dialog 2 is prepared, so backupMode must be 0 to 3 there; modes 1
	 * and 3 share one message.
	 */
	private static final int[] modeMessageIds = {
		R.string.share_m_backup_transfer_lite_xml_msg,
		R.string.share_m_backup_transfer_demo_xml_msg,
		R.string.share_m_backup_restore_xml_msg,
		R.string.share_m_backup_transfer_demo_xml_msg
	};

	// ***********************************************************************
	// ACTIVITY MAIN EVENTS
	// ***********************************************************************

	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle extras = getIntent().getExtras();
		// When there are no extras, or the key is absent, backupMode stays 0 because Bundle.getInt
		// defaults to 0.
		if (extras != null) {
			backupMode = extras.getInt("mExtraBackupMode");
		}

		backupManager = new DatabaseBackup(this, 0);
		storage = new LogWriter(MyApp.appDir);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		setContentView(R.layout.shr_pref_backup);

		// assign screen components
		ImageView iv_01 = (ImageView) findViewById(R.id.inc005_iv_01);
		TextView tv_01 = (TextView) findViewById(R.id.inc005_tv_01);
		addButton = (ImageView) findViewById(R.id.inc005_iv_02);
		menuButton = (ImageView) findViewById(R.id.inc005_iv_03);

		// set screen attributes
		iv_01.setImageResource(R.drawable.ic_menu_save);
		addButton.setImageResource(R.drawable.ic_menu4_add);
		menuButton.setImageResource(R.drawable.ic_menu4_more_menu);

		dirText = (TextView) findViewById(R.id.tv_currDir);
		progressBar = (ProgressBar) findViewById(R.id.pb_01);
		emptyText = (TextView) findViewById(R.id.tv_nodata);
		listView = (ListView) findViewById(R.id.lv_01);

		// Each mode picks a title, an empty-list text and a folder. Only mode 2 keeps the add and
		// menu buttons and uses MyApp.backupDir; the other modes use folders from DatabaseBackup.
		switch(backupMode) {
			case 2:
				tv_01.setText(R.string.share_backup_restore);
				emptyText.setText(R.string.share_m_backup_backup_nodata);
				backupDir = MyApp.backupDir;
				break;

			case 0:
				tv_01.setText(R.string.share_data_transfer);
				emptyText.setText(R.string.share_m_backup_transfer_lite_nodata);
				backupDir = DatabaseBackup.backupDir;
				addButton.setVisibility(View.GONE);
				menuButton.setVisibility(View.GONE);
				break;

			case 1:
				tv_01.setText(R.string.share_data_transfer);
				emptyText.setText(R.string.share_m_backup_transfer_demo_nodata);
				backupDir = DatabaseBackup.advrBackupDir;
				addButton.setVisibility(View.GONE);
				menuButton.setVisibility(View.GONE);
				break;

			case 3:
				tv_01.setText(R.string.share_data_transfer);
				emptyText.setText(R.string.share_m_backup_transfer_demo_nodata);
				backupDir = DatabaseBackup.demoBackupDir;
				addButton.setVisibility(View.GONE);
				menuButton.setVisibility(View.GONE);
				break;

			default:
				break;
		}

		progressBar.setVisibility(View.GONE);
		// The prefix is stripped for display, so "/mnt/sdcard/x/backup" shows as "/x/backup".
		// replaceAll takes a regex, but this pattern has no special characters.
		dirText.setText(backupDir.replaceAll("/mnt/sdcard", ""));

		// attach listeners
		addButton.setOnClickListener(new LocalDialog1Listener(this));
		menuButton.setOnClickListener(new LocalDialog11Listener(this));
		listView.setOnItemClickListener(new LocalItemClickListener(this));

		// *****************
		// end of onCreate()
	}

	@Override
	protected void onResume() {

		// Read before the list reload starts, so the reload and later dialogs see the current
		// value.
		unlocked = prefs.getBoolean("key_admintools_unlock", false);

		startListFiles();

		super.onResume();

		if (MyApp.debug) Log.e("PrefBackupLocal", "Backup folder: " + MyApp.backupDir);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		super.onDestroy();
	}

	public final void populateList(){
		
		// Binds the "label" entry of each map in fileList to R.id.text2 in every row; keys other
		// than "label" are ignored by the adapter.
		SimpleAdapter adapter = new SimpleAdapter(
				this,
				fileList,
				R.layout.pref_backup_detail,
				new String[] { "label" },
				new int[] { R.id.text2 });

		listView.setAdapter(adapter);
	}

	// ***********************************************************************
	// OPTIONS MENU
	// ***********************************************************************

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (MyApp.debug) Log.e("PrefBackupLocal", "onCreateOptionsMenu");

		super.onCreateOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		if (MyApp.debug) Log.e("PrefBackupLocal", "onPrepareOptionsMenu");

		super.onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		boolean result = true;
		if (MyApp.debug) Log.e("PrefBackupLocal", "onOptionsItemSelected");

		return result;
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {

		return true;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
	}

	// ***********************************************************************
	// GUI METHODS
	// ***********************************************************************

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog alert;

		switch(id){

		// OK creates a backup, and the neutral button opens scheduling. The folder named in the
		// message is always MyApp.backupDir, as in mode 2, with the sdcard prefix stripped.
		case 1:
			String backupMessage = String.format(getString(R.string.share_m_backup_msg),
					MyApp.backupDir.replaceAll("/mnt/sdcard", ""));

			alert = new AlertDialog.Builder(this)
			.setTitle(R.string.share_backup)
			.setMessage(backupMessage)
			.setPositiveButton(R.string.share_ok, new LocalCreateBackupListener(this))
			.setNeutralButton(R.string.share_schedule, new LocalAutoBackupListener(this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			dialog = alert;
			break;

		// The message is set from modeMessageIds[backupMode] in onPrepareDialog each time the
		// dialog is shown.
		case 2:
			alert = new AlertDialog.Builder(this)
			.setTitle(R.string.share_restore)
			.setMessage("??")
			.setPositiveButton(R.string.share_ok, new LocalStartTaskListener(this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			dialog = alert;
			break;

		case 3:
			alert = new AlertDialog.Builder(this)
			.setTitle(R.string.share_delete)
			.setMessage(R.string.share_m_backup_delete_backup_msg)
			.setPositiveButton(R.string.share_ok, new LocalSecondActionListener(this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			dialog = alert;
			break;

		// Confirms deleting every backup, as opposed to dialog 3, which deletes one.
		case 4:
			alert = new AlertDialog.Builder(this)
			.setTitle(R.string.share_delete)
			.setMessage(R.string.share_m_backup_delete_all_msg)
			.setPositiveButton(R.string.share_ok, new LocalRefreshListener(this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			dialog = alert;
			break;

		// The message is rebuilt in onPrepareDialog from the fixed failure text plus
		// failureReason.
		case 5:
			alert = new AlertDialog.Builder(this)
			.setTitle(R.string.share_restore)
			.setMessage("??")
			.setPositiveButton(R.string.share_send_to_dev, new LocalRestoreErrorListener(this))
			.setNegativeButton(R.string.share_close, null)
			.create();

			dialog = alert;
			break;

		case 6:
			alert = new AlertDialog.Builder(this)
			.setTitle(R.string.share_restore)
			.setMessage(R.string.share_m_backup_restart_message)
			.setPositiveButton(R.string.share_restart, new LocalOpenTermListener(this))
			.create();

			dialog = alert;
			break;

		case 10:

			// Rows are built only at first creation, because managed dialogs are cached. Row 0 is
			// Restore (or the advanced label when unlocked), row 1 is Delete and row 2 is Send. A
			// later change to unlocked shows only when the dialog is created again.
			List<String> strOptions = new ArrayList<String>();

			if(!unlocked) {
				strOptions.add(getString(R.string.share_restore));
			} else {
				strOptions.add("Restore - Advanced mode");
			}
			strOptions.add(getString(R.string.share_delete));
			strOptions.add(getString(R.string.share_send));

			String[] strArray = strOptions.toArray(new String[strOptions.size()]);

			alert = new AlertDialog.Builder(this)
			.setTitle("??")
			.setItems(strArray, new LocalChoiceDialogListener(this))
			.setNegativeButton(R.string.share_close, null)
			.create();

			dialog = alert;
			break;

		case 11:

			// Fixed row order: 0 deletes all, 1 schedules, 2 shows the log.
			List<String> mOptions = new ArrayList<String>();

			mOptions.add("Delete all backup");
			mOptions.add("Schedule Auto-backup");
			mOptions.add("Backup log");

			String[] mArray = mOptions.toArray(new String[mOptions.size()]);

			alert = new AlertDialog.Builder(this)
			.setTitle("Extra menu")
			.setItems(mArray, new LocalOptionsDialogListener(this))
			.setNegativeButton(R.string.share_close, null)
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
		case 2:
			// For example, backupMode 2 picks the restore message, and modes 1 and 3 both pick the
			// demo-transfer message.
			String backupRestoreMessage = getString(modeMessageIds[backupMode]);

			AlertDialog dialog2 = (AlertDialog) dialog;
			dialog2.setMessage(backupRestoreMessage);
			break;

		case 5:
			String defaultMessage = getString(R.string.share_m_backup_restore_failed_message);
			defaultMessage += failureReason;

			AlertDialog dialog5 = (AlertDialog) dialog;
			dialog5.setMessage(defaultMessage);

			break;

		case 10:
			// Only the title changes per showing; the rows stay as they were built in
			// onCreateDialog.
			dialog.setTitle(dialogTitle);
			break;
		}
	}

	// ***********************************************************************
	// Procedures
	// ***********************************************************************

	public final void updateEmptyView() {
		// Shows the empty text exactly when fileList has no rows; call this after fileList is
		// replaced.
		if(fileList.size() > 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	public final void startRestore() {

		// Cleared first, so a flag left over from an earlier failed restore does not carry into
		// this one.
		refreshNeeded = false;

		progressDialog = ProgressDialog.show(
				PrefBackupLocal.this,
				null,
				getString(R.string.share_m_backup_restoring),
				true,
				true);

		LocalRestoreThread task = new LocalRestoreThread(this);
		task.start();
	}

	public final void startCreateBackup(){

		progressDialog = ProgressDialog.show(
				PrefBackupLocal.this,
				null,
				getString(R.string.share_m_backup_creating),
				true,
				true);

		LocalBackupThread backupThread = new LocalBackupThread(this);
		backupThread.start();
	}

	/**
	 * The progress dialog is shown before the list thread starts. This runs from every onResume,
	 * so returning to the screen always reloads the list.
	 */
	public final void startListFiles(){

		progressDialog = ProgressDialog.show(
				PrefBackupLocal.this,
				null,
				"Retriving file list ...",
				true,
				true);

		LocalLoadListThread task = new LocalLoadListThread(this);
		task.start();
	}

	/**
	 * Returns epoch milliseconds from the date at the start of the name, or 0 when it cannot be
	 * parsed; text after the date is not required to match.
	 */
	public static long parseBackupTime(String fileName) {

		long millis = 0;

		try {
			Date jsDate = DatabaseBackup.dateFormat.parse(fileName);
			millis = jsDate.getTime();

		} catch (ParseException e) {
			if(MyApp.debug) Log.e("PrefBackupLocal", "file exception1: " + fileName);
		}

		return millis;
	}

	/**
	 * startDelete and startDeleteAll show the same progress text and differ only in the worker
	 * they start.
	 */
	public final void startDelete() {

		progressDialog = ProgressDialog.show(
				PrefBackupLocal.this,
				null,
				"Deleting ...",
				true,
				true);

		LocalDeleteBackupThread task = new LocalDeleteBackupThread(this);
		task.start();
	}

	public final void startDeleteAll() {

		progressDialog = ProgressDialog.show(
				PrefBackupLocal.this,
				null,
				"Deleting ...",
				true,
				true);

		LocalDeleteAllTask task = new LocalDeleteAllTask(this);
		task.start();
	}

	/**
	 * Example cases: if the zip exists it is sent as is. If it is missing and both XML files
	 * exist, they are zipped, the XMLs are deleted on success, and the zip is sent. If an XML file
	 * is missing or zipping fails, a toast shows error code 145.
	 */
	public final void sendBackup() {

		// -------------------------------------------------------------------
		// Prepare backup file
		// -------------------------------------------------------------------
		if(!backupFile.isFile()
		   &&
		   xmlFileA.isFile()
		   &&
		   xmlFileB.isFile()) {

			String[] inputFiles = new String[]{
					xmlFileA.getAbsolutePath(),
					xmlFileB.getAbsolutePath()
			};

			// zip to backup file, and delete xml files only once it is made
			if (ZipUtil.zipFiles(backupFile, inputFiles)) {
				FileUtils.deleteFile(xmlFileA);
				FileUtils.deleteFile(xmlFileB);
			}
		}

		// -------------------------------------------------------------------
		// Send backup file
		// -------------------------------------------------------------------
		if(backupFile.isFile()) {

			// The subject and body combine the app name with dialogTitle; ShareSender gets the zip
			// with the MIME type "application/msz".
			String subject = getString(R.string.app_name) + " backup " + dialogTitle;
			String body = getString(R.string.app_name) + " backup file. " + dialogTitle;

			ShareSender sender = new ShareSender(this);
			sender.shareFile(subject, body, backupFile, "application/msz");
		} else {

			// here when no backup file
			String errorMessage = "Failed to prepare backup files to send\n\n";
			errorMessage += "Error code: 145";
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	/** Marks the restore as failed, so the handler shows the failure dialog 5. */
	static void showRestoreError(PrefBackupLocal local) {
		local.refreshNeeded = true;
	}

	/**
	 * The reason is stored before message 4 is posted, so it is in place when dialog 5's
	 * onPrepareDialog appends failureReason.
	 */
	public final void setFailure(String message) {
		failureReason = message;
		handler.sendEmptyMessage(4);
	}

	// = = = = = = = = = = = = = = = = = = = = =
	// END OF MODULE
	// = = = = = = = = = = = = = = = = = = = = =
}
