/*
 * Activity that shows task-list headers from the database, as a grid when detailLevel is 0 and as
 * a list otherwise, with an options menu and a context menu that open numbered dialogs. onCreate
 * builds the helpers, applies the saved theme, finds the views and opens the database; onResume
 * rereads preferences and rebuilds the cursor and adapter through refreshList; onDestroy closes
 * the cursor and the database. The cursor, the selection fields, the dialog EditTexts and the
 * preference editor are package-visible, so separate listener classes can read and change them.
 * Export choices set exportMode and exportFormat, then run on a background thread behind a
 * progress dialog.
 */
package com.britenex.melredor.mod.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melredor.R;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;
import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.LogWriter;

import java.util.Calendar;

public class ListTaskHeader extends Activity
{
	/**
	 * values for preference
	 */
	int detailLevel, sortOrder, dateFormat, 
	    timeFormat, selectedPosition;
	/**
	 * selectedHeaderId starts at -1 in onCreate, and listDate supplies the initial values of the
	 * date and time pickers in onPrepareDialog.
	 */
	long selectedHeaderId, pendingDate, 
		 listDate;
	
	private int itemSortOrder;
	/**
	 * The credentials are loaded in onResume with empty defaults, shown again in dialog 114, and
	 * checked by exportWithOption before any mode 2 export.
	 */
	String listName, googleUser, googlePass;
	
	/** These are for export dialog */
	int exportMode, exportFormat;
	String exportName, exportPath, exportTitle;
	int pendingPosition, reminderSet;
	
	/**
	 * UI elements
	 */
	private LinearLayout rootLayout, listContainer;
	private TextView headerText, labelText, noDataText;
	/**
	 * At most one of listView and gridView is visible at a time, and refreshList chooses which one
	 * by detailLevel.
	 */
	private ListView listView;
	private GridView gridView;
	
	/**
	 * Various helper objects
	 */
	DBAdapter database;
	/**
	 * Runs header queries and duplication against the database that onCreate opens.
	 */
	TaskDataManager taskAdapterHelper;
	private ShareExporter store;
	private LogWriter preferenceStore;
	
	/**
	 * The database cursor object.
	 */
	Cursor cursor;
	
	SpreadsheetListResult exporter;
	
	/**
	 * These fields are assigned only when dialogs 103, 104 and 114 are first built.
	 * onPrepareDialog dereferences them, which works because the Activity always creates a dialog
	 * before it prepares the same id.
	 */
	EditText newListNameField, 
	         renameField, 
	         userIdField, passwordField;
	
	/**
	 * Objects for preference setting
	 */
	private SharedPreferences preferences;
	/**
	 * Taken once from preferences in onCreate and shared with the listener classes; writes through
	 * it persist only after commit.
	 */
	SharedPreferences.Editor editor;
	
	/**
	 * The index for the preset theme color
	 */
	private int themeIndex;
	/**
	 * Set by exportWithOption and startGoogleExport, and dismissed in onDestroy if it is still
	 * showing.
	 */
	ProgressDialog progressDialog;
	final Handler handler = new HeaderMessageHandler (this);
	/**
	 * Its width and height decide the grid's column count in refreshList and
	 * onConfigurationChanged.
	 */
	private Display display;	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (MyApp.debug) Log.e("ListTaskPage", "onCreate");

		// -1 means no header has been chosen yet.
		selectedHeaderId = -1;
		listName = "";
		
		getIntent().getExtras();
		
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// database
		database = new DBAdapter(this);
		taskAdapterHelper = new TaskDataManager(this, database);
		preferenceStore = new LogWriter(MyApp.appDir);
		store = new ShareExporter(this);
		// preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// The theme index defaults to 15 and indexes every ThemePresets table used here, so a
		// stored value must be within their bounds.
		themeIndex = preferences.getInt("theme", 15);
		// Applied before setContentView so the inflated layout uses this theme.
		setTheme(ThemePresets.baseIds[themeIndex]);

        setContentView(R.layout.mod_task_list_header);
        
        rootLayout = (LinearLayout) findViewById(R.id.ll_00);
        listContainer = (LinearLayout) findViewById(R.id.ll_01);
        headerText = (TextView) findViewById(R.id.inc003_tv_header);
        labelText = (TextView) findViewById(R.id.inc003_tv_label);
        listView = (ListView) findViewById(R.id.lv_01);
		gridView = (GridView) findViewById(R.id.gv_01);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		
        // Palette slot 4 colours the root background and slot 8 the header text, while the list
        // container takes the theme's drawable for the same index.
        rootLayout.setBackgroundColor(ThemePresets.palettes[themeIndex][4]);listContainer.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
		headerText.setTextColor(ThemePresets.palettes[themeIndex][8]);
		// set texts
		headerText.setText(R.string.share_m_task_title);
		labelText.setVisibility(View.GONE);
		noDataText.setText(R.string.share_m_task_no_header);
		
		// set click listener
		listView.setOnItemClickListener(new TaskHeaderItemClickListener(this));
        // set long-click listener
		listView.setOnCreateContextMenuListener(new TaskHeaderContextMenuListener(this));
		// set click listener
		gridView.setOnItemClickListener(new TaskHeaderListClickListener(this));
        // set long-click listener
		gridView.setOnCreateContextMenuListener(new ListTaskHeaderContextMenuListener(this));
		
		// open database
		database.open();
	}
	
	@Override
	protected void onResume()
	{
		if (MyApp.debug) Log.e("ListTaskPage", "onResume");
		
		// get stored values
		detailLevel = preferences.getInt("todo_detail_level", 1);
		sortOrder  = preferences.getInt("todo_sort_order", 0);
		itemSortOrder  = preferences.getInt("todo_item_sort_order", 0);
		dateFormat  = preferences.getInt("format_date1", 7);
		timeFormat  = preferences.getInt("format_time1", 0);
		googleUser = preferences.getString("google_user", "");
		googlePass = preferences.getString("google_pass", "");
		
		// refreshList must run before updateEmptyView, because updateEmptyView reads the cursor
		// that refreshList assigns.
		refreshList();
		updateEmptyView();
		
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		if (MyApp.debug) Log.e("ListTaskPage", "onPause");

		
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (MyApp.debug) Log.e("ListTaskPage", "onDestroy");

		// The cursor is null if the activity ends before its first onResume has built one.
		if (cursor != null) cursor.close();
		database.close();
		
		// Dismissing a dialog that is still showing stops it from outliving the activity's window.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Closes any previous cursor and queries headers with DBAdapter.recordTimeColumns, ordered by
	 * entry sortOrder of TaskDataManager.headerSortOrders, so sortOrder must be a valid index
	 * there. It then binds a new TaskHeaderAdapter to the grid when detailLevel is 0, or to the
	 * list otherwise.
	 */
	public final void refreshList()
	{
		// refill
		if (cursor != null) cursor.close();
		String [] fields = DBAdapter.recordTimeColumns;
		String orderBy = TaskDataManager.headerSortOrders[sortOrder];
		cursor = taskAdapterHelper.queryHeaders(fields, orderBy);
		// The empty message is updated here because callers outside onResume rely on refreshList
		// alone.
		updateEmptyView();
		
		TaskHeaderAdapter adapter = new TaskHeaderAdapter(this, cursor, detailLevel);
		
		if (detailLevel == 0) {
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			
			// A display wider than it is tall gets 3 columns and any other gets 2: 800x480 gives
			// 3, 480x800 gives 2, and a square display gives 2.
			if (display.getWidth() > display.getHeight())
				gridView.setNumColumns(3);
			else gridView.setNumColumns(2);

			gridView.setAdapter(adapter);
		}
		else {
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			
			listView.setAdapter(adapter);
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance()
	{
		if (MyApp.debug) Log.e("ListTaskPage", "onRetainNonConfigurationInstance");
		// Returning null carries no object across a configuration change.
		return null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (MyApp.debug) Log.e("ListTaskPage", "onSaveInstanceState");
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (MyApp.debug) Log.e("ListTaskPage", "onRestoreInstanceState");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (MyApp.debug) Log.e("ListTaskPage", "onConfigurationChanged");
		
		// Applies the same width-versus-height column rule as refreshList, but only while the grid
		// is the visible view.
		if (detailLevel == 0){
			if (display.getWidth() > display.getHeight())
				gridView.setNumColumns(3);
			else gridView.setNumColumns(2);
		}
			
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Menu id 0 opens dialog 103, and submenu ids 11 and 12 open dialogs 111 and 112 through
	 * onOptionsItemSelected. Order 99 places settings after the new-list item.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		// add "new task list"
		MenuItem mi = menu.add(0, 0, 1, R.string.share_m_task_new_list);
		mi.setIcon(R.drawable.ic_menu_list_add);
		
		// add "settings"
		SubMenu sub = menu.addSubMenu(0, 10, 99, R.string.share_scr_settings);
		sub.setIcon(R.drawable.ic_menu_scr_setting);
		// display detail option
		sub.add(1, 11, 0, R.string.share_display_option);
		// sort option
		sub.add(1, 12, 0, R.string.share_sort_option);
		
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		
		case 0:	// new task list
			showDialog(103);
			break;	
		case 11: // detail option
			showDialog(111);
			break;
		case 12: // sort option
			showDialog(112);
			break;

		}
		
		// Returns true for every id, including the submenu id 10 and any unknown id.
		return true;
	}

	/**
	 * Ids 100 to 105 match the header context menu. The method relies on selectedHeaderId and
	 * listName already holding the long-pressed header.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		Intent creatingIntent = new Intent();
		
		switch(item.getItemId())
		{
		case 100: // rename list
			showDialog(104);
			break;
		case 101: // delete list
			showDialog(105);
			break;
		case 102: // change list date
			showDialog(109);
			break;
		case 103: // duplicate list
			// For example, the list name Groceries gives "Copy of Groceries".
			String newName = "Copy of " + listName;
			
			long newId = taskAdapterHelper.duplicateHeader(selectedHeaderId, newName);
			// Only a positive id counts as success. On success the existing cursor is requeried in
			// place, so the adapter shows the copy without being rebuilt.
			if (newId > 0) {
				Toast.makeText(this, "List duplicated", 
					Toast.LENGTH_SHORT).show();
				// refresh the list
				cursor.requery();
				updateEmptyView();
			}
			else
				Toast.makeText(this, "Duplication failed", 
					Toast.LENGTH_SHORT).show();
			break;
		case 104: // send
			showDialog(113);
			break;
		case 105: // home-screen shortcut
			// The label is the share_task string, a colon, then the list name, for example
			// "<share_task>:Groceries".
			String shortcutName = new StringBuilder(String.valueOf(getString(R.string.share_task)))
			    .append(":").append(listName).toString();
			// create individual shortcut intent
			Intent shortcutIntent = new Intent(this, ListTaskItem.class);
			// The shortcut opens ListTaskItem with this header's id under "mSelectedHeaderId".
			shortcutIntent.putExtra("mSelectedHeaderId", selectedHeaderId);
	
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.classbuddy_icon_shortcut);
			
			Intent result = new Intent();
			result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			result.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
			result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			// With "duplicate" set to false, the launcher is asked not to add a second shortcut
			// with the same name.
			result.putExtra("duplicate", false);
			// This is the launcher broadcast for installing a shortcut, which takes its icon from
			// iconRes.
			result.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			
			sendBroadcast(result);

			break;
		}
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (MyApp.debug) Log.e("ListTaskPage", "onActivityResult" + 
			requestCode + "/" + resultCode + "/");
	}
	
	/**
	 * The Activity builds each dialog id once and caches it, so content that changes per showing
	 * is set in onPrepareDialog. Any id not listed here returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		if (MyApp.debug) Log.e("ListTaskPage", "onCreateDialog");
		
		Dialog dia = null;
		
		switch (id)
		{
		case 103: // new task list
			// dialog to create a new list
			LayoutInflater factory0 = LayoutInflater.from(this);
			final View createListView = factory0.inflate(
				R.layout.diag_et1, null);
			newListNameField = 
				(EditText) createListView.findViewById(R.id.et_01);
			
			// create
			dia = new AlertDialog.Builder(this)
			.setTitle(R.string.share_m_task_new_list)
			.setView(createListView)
			.setPositiveButton(R.string.share_save, 
				new TaskHeaderCreateListener (this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			break;

		case 104: // rename task list
			// dialog to rename list
			LayoutInflater factory1 = LayoutInflater.from(this);
			final View renameListView = factory1.inflate(
				R.layout.diag_et1, null);
			renameField = (EditText) renameListView.findViewById(R.id.et_01);
			
			// create
			dia = new AlertDialog.Builder(this)
			.setTitle(R.string.share_m_task_rename_list)
			.setView(renameListView)
			.setPositiveButton(R.string.share_save, 
				new TaskHeaderRenameListener (this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			break;

		case 105: // delete task list
			// for deletion
			dia = new AlertDialog.Builder(this)
			.setTitle(R.string.share_delete)
			.setMessage(R.string.share_m_task_delete_list_msg)
			.setPositiveButton(R.string.share_ok, 
				new TaskHeaderDeleteListener (this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			break;
			
		case 109: // header date
			// onPrepareDialog replaces these year, month and day values with listDate before every
			// showing; DatePicker counts months from 0.
			dia = new DatePickerDialog (this, 
				new TaskHeaderDateListener (this),
				1999, 2, 28);
			
			break;
			
		case 110: // header time
			// The 24-hour view is chosen when timeFormat is nonzero. Because the dialog is cached,
			// it keeps the timeFormat read when it was first built.
			dia = new TimePickerDialog (this, 
				new TaskHeaderTimeListener (this),
				11, 59, 
				(timeFormat == 0)?false:true);

			break;
			
		case 111: // display option
			// detailLevel preselects the matching row, so the stored index must fall within the
			// option array.
			dia = new AlertDialog.Builder(this)
			.setTitle(R.string.share_display_option)
			.setSingleChoiceItems(
				R.array.shr_m_task_label_disp_option, 
				detailLevel, 
				new ListTaskHeaderDetailLevelListener (this))
			.setNegativeButton(R.string.share_close, null)
			.create();

			break;
			
		case 112: // sort option
			dia = new AlertDialog.Builder(this)
			.setTitle(R.string.share_sort_option)
			.setSingleChoiceItems(
				R.array.shr_m_task_label_sort_order, 
				sortOrder, 
				new ListTaskHeaderSortOrderListener (this))
			.setNegativeButton(R.string.share_close, null)
			.create();

			break;
		
		case 113: // send options
			// The index of the tapped item is passed to ListTaskHeaderSelectListener.
			dia = new AlertDialog.Builder(this)
			.setTitle(R.string.share_send)
			.setItems(R.array.shr_m_task_send_option, 
				new ListTaskHeaderSelectListener (this))
			.setNegativeButton(R.string.share_close, null)
			.create();
			
			break;

		case 114: // google docs sign in
	        // the dialog content view.
			LayoutInflater factory6 = LayoutInflater.from(this);
			// userIdField and passwordField are kept on the activity so onPrepareDialog and the
			// save listener can reach them.
			final View googleLoginView = factory6.inflate(
				R.layout.shr_dia_google_login, null);
			userIdField = (EditText) googleLoginView.findViewById(R.id.dia_et_userid);
			passwordField = (EditText) googleLoginView.findViewById(R.id.dia_et_password);
			// create
			dia = new AlertDialog.Builder(this)
			.setTitle("Google docs")
			.setView(googleLoginView)
			.setPositiveButton(R.string.share_save, 
				new ListTaskHeaderSignInListener (this))
			.setNegativeButton(R.string.share_cancel, null)
			.create();

			break;
		
		}

		return dia;
	}
	
	@Override
	protected void onPrepareDialog(int dialogId, Dialog dia)
	{
		if (MyApp.debug) Log.e("ListTaskPage", "onPrepareDialog");
		
		// Calendar uses the default time zone, so the picker fields reflect local time for
		// listDate.
		Calendar c = Calendar.getInstance();
		
		switch (dialogId)
		{
		case 103: // new task list
			// dialog to create a new list
			newListNameField.setText("");
			
			break;

		case 104: // rename task list
			renameField.setText(listName);
			break;

		case 109: // header date
			// Calendar.MONTH is 0-based like DatePicker, so it passes straight through; for
			// example, a listDate in March gives month 2.
			c.setTimeInMillis(listDate);
			((DatePickerDialog) dia).updateDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
			
			break;
			
		case 110: // header time
			// HOUR_OF_DAY gives 0 to 23, which the time picker expects whatever the 12- or 24-hour
			// display.
			c.setTimeInMillis(listDate);
			((TimePickerDialog) dia).updateTime(
				c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE));		

			break;
			
		case 114: // google docs sign in
			// The credentials loaded in onResume are filled back in each time the dialog shows.
			userIdField.setText(googleUser);
			passwordField.setText(googlePass);
			break;
	
		}
	}
	

	/**
	 * This method decides to show empty message or not
	 * according to the number of records in the list
	 */
	public final void updateEmptyView()
	{
		// The cursor must not be null, since refreshList assigns it. A count of 0 shows the
		// no-data text.
		final int count = cursor.getCount();
		
		if (count > 0) noDataText.setVisibility(View.GONE);
		else noDataText.setVisibility(View.VISIBLE);		
	}
	
		
	/**
	 * This method starts export process for the list header
	 */
	public final void exportWithOption(final int which)
	{
		// Choice 0 gives mode 1 with format 3, choice 1 gives mode 1 with format 1, and choice 2
		// gives mode 2 with format 1. Any other value leaves the previous mode and format
		// unchanged.
		switch(which)
		{
		case 0:
			exportMode = 1;
			exportFormat = 3;

			break;	
		case 1:
			exportMode = 1;				
			exportFormat = 1;

			break;

		case 2: // docs
			// Mode 2 needs both googleUser and googlePass to be non-empty. Otherwise the method
			// shows a toast and opens sign-in dialog 114 instead of exporting.
			exportMode = 2;
			exportFormat = 1;

			break;
		}

		/**
		 * check google docs account
		 */
		if (exportMode == 2 && 
				(googleUser.length() <= 0 || googlePass.length() <= 0)) {
			// showing a message about google account
			Toast.makeText(
				this, 
				R.string.share_m_exp1_userid_required, 
				Toast.LENGTH_LONG).show();
			
			// here start the login dialog
			showDialog(114);
		}
		// start export process
		else {
			// show the progress dialog
			progressDialog = ProgressDialog.show(
					this, null, 
					getString(R.string.share_exporting), 
					true, true);
			// start thread to generate the result
			Thread thread = new TaskHeaderExportThread (this);
			// The export thread runs off the UI thread, while the indeterminate progress dialog
			// opened just above can be cancelled by the user.
			thread.start();
		}
	}
	
	/**
	 * This method shows the progress dialog and starts the export thread
	 */
	public final void startGoogleExport()
	{
		// show the progress dialog
		progressDialog = ProgressDialog.show(
				this, null, 
				getString(R.string.share_exporting), 
				true, true);
		// now start export
		Thread thread = new TaskHeaderEmailThread (this);
		// Unlike exportWithOption, this path skips the credential check and runs
		// TaskHeaderEmailThread directly.
		thread.start();
	}
}
