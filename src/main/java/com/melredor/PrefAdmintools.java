/*
 * Shows a repair screen whose one button opens an hour-entry dialog and, once that is confirmed,
 * runs a time-shift job on a background thread behind a progress dialog. A DBAdapter is built once
 * in onCreate, opened on every resume, and closed on pause unless the time-shift thread is still
 * alive. The click listener, the confirm listener, the thread and the handler are separate
 * classes, and each is constructed with this activity. That is how they can reach its
 * package-visible fields such as hourInput, dataSession, progressDialog and statusText.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenex.melredor.data.DBAdapter;

public class PrefAdmintools extends Activity {

	int timeShift;

	DBAdapter dataSession;

	ProgressDialog progressDialog;
	Thread timeShiftThread;
	private Button repairButton;
	private SharedPreferences prefs;

	// ***********************************************************************
	// [ DIALOG ITEMS ]
	// ***********************************************************************

	EditText hourInput;

	// ***********************************************************************
	// [ MODULE VARS: OTHERS ]
	// ***********************************************************************

	String statusText =  "";

	/**
	 * The only Handler here, built from this activity; as a field initializer it exists before
	 * onCreate runs.
	 */
	final Handler handler = new AdminToolsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects a window feature requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle extras = getIntent().getExtras();

		setContentView(R.layout.pref_repair_tool);

		ImageView iv_01 = (ImageView) findViewById(R.id.inc001_iv_01);
		TextView tv_01 = (TextView) findViewById(R.id.inc001_tv_01);

		repairButton = (Button) findViewById(R.id.bt_01);

		iv_01.setImageResource(R.drawable.ic_menu_preferences);
		tv_01.setText(R.string.prefrepair_title);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		/* CREATE DATA SESSION
		 * - Create once per Activity
		 * - Close at onPause() */
		dataSession = new DBAdapter(this);

		// ***************************************************************************************
		// EVENT LISTENERS
		// ***************************************************************************************

		repairButton.setOnClickListener(new AdminShowDialogListener(this));
	}

	/* Manage data sessions (cursors, db connections, etc) in
	onResume() and onPause(). */
	@Override
	protected void onResume() {
		// Called on every resume, so database calls made while the screen is visible have an open
		// session to use; it pairs with the conditional close in onPause.
		dataSession.open();

		super.onResume();
	}
	@Override
	protected void onPause() {
		// A time shift still running reads and writes through dataSession, so it then stays open.
		if (timeShiftThread == null || !timeShiftThread.isAlive()) dataSession.close();

		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// A progress dialog still showing when the activity is destroyed would leak its window.
		// Dismissing it here does not stop the time-shift thread.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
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

	// ***************************************************************************************
	// [ MENU METHODS ]
	// ***************************************************************************************

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		return result;
	}

	// ***************************************************************************************
	// GUI METHODS
	// ***************************************************************************************

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		LayoutInflater factory;

		View textEntryView;

		// This is a managed dialog: Android calls this once per id and reuses the result. The
		// inflated layout and hourInput therefore come from the first creation, and any id other
		// than 0 gets null.
		switch(id) {
		case 0:

			factory = LayoutInflater.from(this);
			textEntryView = factory.inflate(R.layout.diag_repairtool_time, null);

			// Kept in a field rather than a local so the input view outlives this method; the
			// confirm listener is given the activity, not the view.
			hourInput = (EditText) textEntryView.findViewById(R.id.dia_et_hour); 

			AlertDialog alert = new AlertDialog.Builder(this)
			.setTitle(R.string.prefrepair_time_shift)
			.setView(textEntryView)
			.setPositiveButton(R.string.common_run, new TimeOffsetConfirmListener(this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			dialog = alert;
			break;
		}
		return dialog;

	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id){
			default:
				break;
		}
	}

	// ===============================================================================
	// Procedures
	// ===============================================================================

	public final void adjustTime() {

		// The dialog is indeterminate and cancelable, so Back only hides it and nothing here stops
		// the thread. progressDialog is assigned before the thread starts, so it is already set by
		// the time the thread runs.
		progressDialog = ProgressDialog.show(
				PrefAdmintools.this,
				null,
				"Adjusting time ...", 
				true,
				true);

		// Keeping the thread in timeShiftThread lets onPause test isAlive.
		timeShiftThread = new TimeShiftThread(this);
		timeShiftThread.start();
	}

	// ===============================================================================
	// [ END MODULE ]
	// ===============================================================================
}
