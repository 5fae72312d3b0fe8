/*
 * Shows the backup log file whose path comes from the mExtraBackupLogAbsolutePath launch extra.
 * onCreate binds the views and wires the export and delete buttons. loadLog reads the file into
 * logText, displays it and scrolls to the bottom; it runs on each resume and again after
 * DeleteLogListener removes the file. ExportLogListener sends whatever logText last held.
 */
package com.britenex.share.mod.backup;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.ShareApp;
import com.britenex.share.StringRes;
import com.britenex.share.util.FileUtils;

import java.io.File;

/**
 * Backup Log file viewer.
 */
public class PrefBackupLog extends Activity {

	/**
	 * Set only from the launch extras and used by onCreate and loadLog with no null check, so the
	 * extra is required.
	 */
	String backupLogPath;
	/**
	 * Text last loaded by loadLog, or the empty-log message; this is what export sends.
	 */
	String logText;
	
	private ImageView iconView;
	private TextView titleText;
	private TextView pathText;
	ScrollView scrollView;
	private TextView logTextView;
	private Button exportButton;
	private Button deleteButton;
	private Button hiddenButton;
	
	@Override
	protected void onCreate(Bundle icicle) {		
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle extras = getIntent().getExtras();		
		if (extras != null) {			
			this.backupLogPath = extras.getString("mExtraBackupLogAbsolutePath");	
		}
		
		this.setContentView(LayoutRes.prefBackupLog);

		/* Reassign ImageView's and set their properties. */
		iconView = (ImageView) this.findViewById(IdRes.logTitleIcon);
		titleText = (TextView) this.findViewById(IdRes.logTitleText);
		pathText = (TextView) this.findViewById(IdRes.logPath);
		scrollView = (ScrollView) this.findViewById(IdRes.logScroll);
		logTextView = (TextView) this.findViewById(IdRes.logText);
		exportButton = (Button) this.findViewById(IdRes.logExportButton);
		deleteButton = (Button) this.findViewById(IdRes.logDeleteButton);
		hiddenButton = (Button) this.findViewById(IdRes.logExtraButton);
		
		iconView.setImageResource(DrawableRes.backupLogIcon);
		titleText.setText("Backup log");
		exportButton.setText(StringRes.exportLog);
		deleteButton.setText(StringRes.deleteLog);
		hiddenButton.setVisibility(View.GONE);
		
		/* Put abbreviated path in title bar. */
		String s1 = backupLogPath.replaceAll("/mnt/sdcard", ""); /* remove /mnt/sdcard. */
		pathText.setText(s1);
		

		exportButton.setOnClickListener(new ExportLogListener(this));
		deleteButton.setOnClickListener(new DeleteLogListener(this));
	}

	@Override
	protected void onResume() {
		// Reloading on each resume shows entries written since the screen was last visible.
		this.loadLog();
				
		super.onResume();
	}

	@Override
	protected void onPause() {		
		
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
		return true;
	}

	/**
	 * Called from onResume and by DeleteLogListener after deletion. When readFile gives null or an
	 * empty string, as for a deleted file, the backupLogEmpty message is shown instead.
	 */
	public final void loadLog() {
		if (ShareApp.debug)
		Log.e("PrefBackupLog", "file" + this.backupLogPath);
		this.logText = FileUtils.readFile(new File(this.backupLogPath));
		if ((logText == null) || (logText.length() == 0))
			this.logText = this.getString(StringRes.backupLogEmpty);
		/* Display the log text. */
		this.logTextView.setText(this.logText);
		/* Ensure the ScrollView shows the last line of the text: */
		this.scrollView.post(new ScrollToEndTask(this));
	}
}
