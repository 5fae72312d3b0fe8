/*
 * Screen for the auto-backup settings: interval, online backup target and an on/off toggle.
 * onCreate reads the launch extras, loads the label arrays and binds views and click listeners.
 * onResume loads the stored settings into fields and views and remembers interval and enabled
 * state. The dialogs from onCreateDialog and their listeners change the fields while the screen is
 * open. onPause compares against the remembered values and, on a change, saves them, writes a log
 * entry and sets or cancels the backup alarm; the online choice is saved by its own listener
 * instead.
 */
package com.britenex.share.mod.backup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.britenex.share.DrawableIds;
import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.ShareApp;
import com.britenex.share.StringRes;
import com.britenex.share.mod.dropbox.DropboxManager;
import com.britenex.share.util.ReportFormat;
import com.britenex.share.util.LogWriter;

/**
 * Activity for configuring the auto-backup interval, online backup and enabled state.
 * Schedules or cancels the backup alarm when the settings change.
 */
public class PrefAutoBackupConfig extends Activity {

	/**
	 * One editor is shared with the dialog listeners, which write and commit through it directly.
	 */
	protected SharedPreferences prefs;
	protected SharedPreferences.Editor prefsEditor;
	
	/**
	 * Current settings, loaded in onResume. onlineBackup indexes both onlineLabels and
	 * onlineSummaryIds, so it must stay within 0 to 2. backupInterval holds a value string from
	 * intervalValues.
	 */
	protected boolean backupEnabled;
	protected int onlineBackup;
	protected String backupInterval;
	protected boolean dropboxActive;
	
	/**
	 * Stays true only when the intent carries no extras; with extras, a missing mExtraIncludePhoto
	 * key reads as false. It selects which online label array is loaded.
	 */
	private boolean includePhoto = true;
	private String baseDir;
	/**
	 * Action of the intent the backup alarm broadcasts, taken from the launch extras.
	 */
	private String actionBackup;
	/**
	 * Snapshot taken in onResume so onPause can tell whether the user changed anything.
	 */
	private boolean previousEnabled;
	private String previousInterval;
	
	/* Views */
	TextView summaryText;
	private ImageView infoIcon;
	private ImageView hiddenIconLeft;
	private ToggleButton enabledToggle;
	Button intervalButton;
	Button onlineButton;

	/* Arrays and strings */
	String[] onlineLabels;
	String[] intervalValues;
	String[] intervalLabels;
	/**
	 * Summary string ids in the same order as the online choices, read with onlineBackup as the
	 * index.
	 */
	int[] onlineSummaryIds = {
			StringRes.summaryOnlineNone, StringRes.summaryOnlineDropbox, StringRes.summaryOnlineSecondary
	};

	/* Dropbox */
	DropboxManager dropboxHelper;
	
	@Override
	protected void onCreate(Bundle icicle) {		
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Without extras, baseDir and actionBackup stay null and includePhoto keeps its default.
		Bundle extras = getIntent().getExtras();		
		if (extras != null) {			
			this.baseDir = extras.getString("mExtraBaseDir");	
			this.actionBackup = extras.getString("mExtraActionBackup");
			this.includePhoto = extras.getBoolean("mExtraIncludePhoto");
		}
		
		this.dropboxHelper = new DropboxManager(this);
		
		/* Setup prefs structures. */
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		this.prefsEditor = prefs.edit();

		/* Setup interval arrays. */
		this.intervalValues = getResources().getStringArray(DrawableIds.iconOne);
		this.intervalLabels = getResources().getStringArray(DrawableIds.iconTwo);
		/* Setup online backup labels array. */
		if (this.includePhoto) {
			// Either array must line up with onlineSummaryIds, since the same onlineBackup index
			// reads both.
			this.onlineLabels = getResources().getStringArray(DrawableIds.iconFour);
		} else {
			this.onlineLabels = getResources().getStringArray(DrawableIds.iconThree);
		}		
		
		this.setContentView(LayoutRes.prefAutoBackupConfig);

		/* Reassign title bar and panel ImageView's and set their properties. */
		ImageView logoImage = (ImageView) this.findViewById(IdRes.titleLogo);
		TextView leftTitle = (TextView) this.findViewById(IdRes.titleText);
		hiddenIconLeft = (ImageView) this.findViewById(IdRes.titleIconLeft);
		infoIcon = (ImageView) this.findViewById(IdRes.titleInfoIcon);
		logoImage.setImageResource(DrawableRes.autoBackupIcon);
		leftTitle.setText(StringRes.autoBackupTitle);
		hiddenIconLeft.setVisibility(View.GONE);
		infoIcon.setVisibility(View.GONE);
	
		/* Reassign TextView's, Buttons and ToggleButton. */
		summaryText = (TextView) this.findViewById(IdRes.onlineSummary);
		intervalButton = (Button) this.findViewById(IdRes.intervalButton);
		onlineButton = (Button) this.findViewById(IdRes.onlineButton);
		enabledToggle = (ToggleButton) this.findViewById(IdRes.enabledToggle);
		
		/* Set onClickListeners */
		this.infoIcon.setOnClickListener(new ShowInfoDialogListener(this));
		this.intervalButton.setOnClickListener(new ShowIntervalDialogListener(this));
		this.onlineButton.setOnClickListener(new ShowOnlineDialogListener(this));
	}

	@Override
	protected void onResume() {		
		/* Restore values from SharedPreferences. */
		this.backupInterval = this.prefs.getString("backup_interval", "1");
		this.onlineBackup = this.prefs.getInt("key_backup_online1", 0);
		this.backupEnabled = this.prefs.getBoolean("backup_enabled", false);
		this.dropboxActive = this.prefs.getBoolean("key_dropbox_access_active", false);
		
	    /* Save as 'previous' for comparison in onPause(). */
		this.previousInterval = this.backupInterval;
		this.previousEnabled = this.backupEnabled;

		
		// The session is refreshed only when an online target is chosen and access was granted.
		if ( (this.onlineBackup > 0) && dropboxActive ) {
			/* Stay 'linked' to Dropbox */
			this.dropboxHelper.processAuth();
		}		
		
		/* Show the currently stored backup settings. */
		int savedOnlineValue = ReportFormat.parseIntOrZero(this.backupInterval);
		this.intervalButton.setText(this.intervalLabels[savedOnlineValue]);
		this.onlineButton.setText(this.onlineLabels[this.onlineBackup]);
		/* Show reflective summary text. */
		this.summaryText.setText(Html.fromHtml(this.getString(this.onlineSummaryIds[this.onlineBackup])));
		this.enabledToggle.setChecked(this.backupEnabled);
		
		super.onResume();
	}

	@Override
	protected void onPause() {		

		/* Criteria for committing. */
		this.backupEnabled = this.enabledToggle.isChecked();
		// Online backup is left out of this check because OnlineSelectListener commits it itself.
		// Turning the toggle on with the same interval still counts as a change.
		boolean changed = ( (this.backupEnabled != this.previousEnabled) ||
				!this.previousInterval.equals(this.backupInterval) );
		
		if (changed) {
			/* Save current user selected options. */
			this.prefsEditor.putBoolean("backup_enabled", this.backupEnabled);
			this.prefsEditor.putString("backup_interval", this.backupInterval);
			this.prefsEditor.commit();
			/* Log setting change. */
			String setChangeLog = "SET: Setting changed:" + 
					"\n" + "    Interval: " + this.backupInterval + 
					"\n" + "    Online backup: " + this.onlineBackup +
					"\n" + "    Enabled: " + this.backupEnabled +
					"\n";
			// The log entry is written under baseDir from the launch extras.
			final LogWriter writer = new LogWriter(this.baseDir);
			writer.write(2, setChangeLog);			
			
			/* Schedule or cancel the backup alarm after the settings changed. */
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			/* get current time in milliseconds. */
			long currentTime = System.currentTimeMillis();
			/* create an intent with the backup action. */
			Intent bkpService = new Intent(this.actionBackup);
			// Request code 0 and no flags give a PendingIntent equal to one made on an earlier
			// visit for the same action, so cancel below removes an alarm set back then, and set
			// replaces it.
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, bkpService, 0);
			if (this.backupEnabled) {
				// Delay before the backup run: 60 000 / 6 = 10 000 ms in debug builds, otherwise
				// 60 000 ms, one minute.
				long fiveLongMinutes = ShareApp.debug ? (60 * 1000) / 6 : 60000;
				// RTC_WAKEUP uses wall-clock time and wakes the device; set schedules a single
				// alarm at currentTime plus the delay.
				am.set(AlarmManager.RTC_WAKEUP, currentTime + fiveLongMinutes, sender);
				if (ShareApp.debug) 
					Log.e("PrefAutoBackupConfig", "alarm fired at " +
						DateFormat.format("hh:mm aa", System.currentTimeMillis()));
				Toast.makeText(this, "Auto-backup setting changed!\nBackup run rescheduled.", Toast.LENGTH_LONG).show();
			} else {
				// Cancels any pending alarm matching this PendingIntent.
				am.cancel(sender);
				if (ShareApp.debug) Log.e("PrefAutoBackupConfig", "alarm cancelled ");
				Toast.makeText(this, "Auto-backup setting changed!\nBackup run cancelled.", Toast.LENGTH_LONG).show();
			}
		}
		
		
		if (ShareApp.debug)
		Log.e("PrefAutoBackupConfig",
		    "Time, Online, Enabled: " +
		        this.backupInterval + ", " + this.onlineBackup + ", " + this.backupEnabled);
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/** Called when the configuration changes. */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/* Option Menu methods. */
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
		// Every menu selection is reported as handled without acting on it.
		return true;
	}
	

	/**
	 * Android calls this on the first showDialog for an id and reuses the dialog afterwards, so
	 * the item arrays captured here are the ones loaded in onCreate. An unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int dialogId) {		
        AlertDialog alertDialog = null;
        switch (dialogId) {
            case 0: {
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(StringRes.intervalDialogTitle)
                        .setItems(this.intervalLabels,
                                new IntervalSelectListener(this))
                        .setNegativeButton(StringRes.close, null)
                        .create();
                break;
            }
            case 1: {
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(StringRes.onlineDialogTitle)
                        .setItems(this.onlineLabels,
                                new OnlineSelectListener(this))
                        .setNegativeButton(StringRes.close, null)
                        .create();
                break;
            }
            // Opened by OnlineSelectListener when a non-zero option is picked without an active
            // link; its positive button starts linking through DropboxLinkListener.
            case 2: {
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle("Dropbox")
                        .setMessage(StringRes.dropboxLinkMessage)
                        .setPositiveButton(StringRes.dropboxLinkButton, new DropboxLinkListener(this))
                        .setNegativeButton(StringRes.cancel, null)
                        .create();
                break;
            }
            // Opened by ShowInfoDialogListener.
            case 3: {
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(StringRes.autoBackupInfoTitle)
                        .setMessage(StringRes.autoBackupInfoMessage)
                        .setNegativeButton(StringRes.close, null)
                        .create();
                break;
            }
        }
        return alertDialog;
	}	

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}
}
