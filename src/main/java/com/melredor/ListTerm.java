/*
 * Shows the list of terms and serves as the hub that leads to the app's other screens. onCreate
 * opens the shared database helper, creates the app folders, trims logs, runs a fixed sequence of
 * Preprocessor steps and loads event types, then applies the stored theme and wires the header
 * icons and list listeners. onResume rereads display preferences, rebuilds the shortcut footer and
 * requeries the terms into a new TermDetailAdapter; onPause closes that cursor and onDestroy
 * closes the helper, so the database stays open for the activity's whole lifetime. Options-menu
 * items are mapped to numeric codes for openScreen, which starts the target activity and passes
 * the current term id where one is needed.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.melredor.adapter.TermDetailAdapter;
import com.britenex.melredor.data.HelpDialog;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShortcutBar;
import com.melredor.mod.calendar.MonthActivity;
import com.melredor.mod.calendar.WeekActivity;
import com.britenex.melredor.mod.expn.ListExpnHeader;
import com.britenex.melredor.mod.task.ListTaskHeader;
import com.britenex.melredor.share.ShareHelper;
import com.britenex.share.util.LogWriter;

import java.io.File;

/**
 * Displays the list of terms.
 */
public class ListTerm extends Activity {
	
	final Handler handler = new DeleteTermHandler(this);
	
	private LinearLayout rootLayout, headerLayout, footerLayout;
	private TextView titleText, subtitleText;
	private ImageView logoImage, extraImage, addImage, moreImage;
	
	private ListView termList;

	private boolean showShortcutName = true;

	/**
	 * Single database helper shared by termStore, classStore, itemStore and each
	 * TermDetailAdapter; opened in onCreate and closed only in onDestroy.
	 */
	private com.britenex.melredor.data.DBAdapter dataHelper;
	/**
	 * Replaced on every refreshTermList call and closed in onPause, so each resume works with a
	 * freshly queried cursor.
	 */
	Cursor cursor;
	com.britenex.melredor.data.TermStore   termStore; 
	com.britenex.melredor.data.CourseRepository  classStore;
	com.britenex.melredor.data.AttendanceStore   itemStore;

	private SharedPreferences prefs; SharedPreferences.Editor prefsEditor;

	int lastRequestCode;
	
	ProgressDialog progressDialog;
	
	private int themeIndex, dateFormat, timeFormat;
	private String screenTitle;

	int pendingItemId = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApp.debug) Log.e("ListTerm", "onCreate - start");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Initialize data access helpers
		dataHelper = new com.britenex.melredor.data.DBAdapter(this);
		// All three stores get the same dataHelper instance, so they share one open connection.
		termStore   = new com.britenex.melredor.data.TermStore(this, dataHelper);
		classStore  = new com.britenex.melredor.data.CourseRepository(this, dataHelper);
		itemStore   = new com.britenex.melredor.data.AttendanceStore(this, dataHelper);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		// --- Perform pre-processing on app content as necessary
		dataHelper.open();

		// dataHelper was opened just above, so the preprocessor and stores receive an already
		// opened helper.
		com.britenex.melredor.data.Preprocessor preprocessor = new com.britenex.melredor.data.Preprocessor(this, dataHelper, prefs);
		
		if (MyApp.debug) Log.e("Preprocessing", "Check 1: Check folders");
		String[] directories = { MyApp.appDir, MyApp.exportDir, MyApp.backupDir };
		// Counts only folders this pass actually created; folders that already exist or whose
		// mkdirs fails add nothing. For example, on a second launch with all three present the
		// count is 0. It is only logged.
		int resultInt = 0;
    	for (String dir : directories) {
			File dirObj = new File(dir);
	    	if (!dirObj.isDirectory()) {
				if (dirObj.mkdirs()) resultInt++;
	    	}
		}
    	// Created after the folder loop, so appDir has already been through the mkdirs pass before
    	// logs there are trimmed.
    	LogWriter logger = new LogWriter(MyApp.appDir);
    	logger.trimLogs();
		if (MyApp.debug) Log.e("Preprocessing", "Check 1: result: " + resultInt + "\n");
		
		// These steps run in this fixed order on every onCreate, before any view is inflated.
		preprocessor.syncCalendar();
		preprocessor.patchGradeScale();
		preprocessor.patchExpenses();
		preprocessor.patchEndtime();
		preprocessor.disableAdminTools();
		preprocessor.updateAppWidget();
		preprocessor.patchPrevGrade();
		
		// Diagnostics that run only in debug builds and have no effect on the UI.
		if (MyApp.debug) preprocessor.checkTables();
		if (MyApp.debug) preprocessor.logTableCounts();
		if (MyApp.debug) preprocessor.checkCourseSchedule();
		
		// Initialize event types 
		com.britenex.melredor.data.EventTypes eventTypes = new com.britenex.melredor.data.EventTypes(this);
		eventTypes.load();
		
		// --- View Init ---
		// Sets Theme
		themeIndex = prefs.getInt("theme", 15);
		// setTheme has to precede setContentView so the inflated views use the theme. themeIndex
		// is a stored preference used as an array index here and for palettes and
		// iconDrawables below, so it must stay within those arrays. The default 15 must match
		// the one MyPref reads.
		setTheme(com.britenex.share.mod.theme.ThemePresets.baseIds[themeIndex]);
		setContentView(R.layout.list_term);
		
		// Find layout components
		rootLayout   = (LinearLayout) findViewById( R.id.ll_00 );
		// Header children are looked up inside headerLayout rather than the whole window, so the
		// ids only need to be unique within the header.
		headerLayout = (LinearLayout) findViewById( R.id.ll_01 );
		titleText    = (TextView    ) headerLayout.findViewById( R.id.tv_01 );
		subtitleText = (TextView    ) headerLayout.findViewById( R.id.tv_02 );
		logoImage    = (ImageView   ) headerLayout.findViewById( R.id.iv_01 );
		extraImage   = (ImageView   ) headerLayout.findViewById( R.id.iv_02 );
		addImage     = (ImageView   ) headerLayout.findViewById( R.id.iv_03 );
		moreImage    = (ImageView   ) headerLayout.findViewById( R.id.iv_04 );
		
		// Apply Theme Styles
		rootLayout.setBackgroundColor( com.britenex.share.mod.theme.ThemePresets.palettes[themeIndex][4] );
		headerLayout.setBackgroundResource( com.britenex.share.mod.theme.ThemePresets.iconDrawables[themeIndex] );
		titleText.setTextColor( com.britenex.share.mod.theme.ThemePresets.palettes[themeIndex][8] );
		
		logoImage.setImageResource( R.drawable.melredor_icon_main );
		titleText.setTextSize( 18 );
		// GONE removes the subtitle and extra icon from layout entirely, leaving the title alone
		// beside the logo.
		subtitleText.setVisibility( View.GONE );
		extraImage.setVisibility( View.GONE );
		
		addImage.setImageResource( R.drawable.ic_menu4_add );
		moreImage.setImageResource( R.drawable.ic_menu4_more_menu );
		
		// Get footer Bar
		footerLayout = (LinearLayout) findViewById( R.id.ll_02 );
		
		termList = (ListView) findViewById( R.id.lv_01 );

		// Set the listeners
		logoImage.setOnClickListener( new UnlockClickListener( this ) );		
		addImage.setOnClickListener( new NewTermClickListener( this ) );
		moreImage.setOnClickListener( new OpenMenuClickListener( this ) );
		termList.setOnItemClickListener( new TermItemClickListener( this ) );		

		// The context menu built here produces item ids 0 to 3, which onContextItemSelected
		// dispatches on.
		termList.setOnCreateContextMenuListener( new TermContextMenuListener( this ) );
		
		if (MyApp.debug) Log.e("ListTerm", "onCreate - end"); 
		
		// The demo banner from the shared layout is always hidden on this screen.
		TextView demoText = (TextView) findViewById( R.id.tv_demo );
		demoText.setVisibility( View.GONE );
	}
	
	@Override
	protected void onResume() {
		// Check shortcut visibility
		showShortcutName = prefs.getBoolean("showhide_shortcut_name", true);
		// Check date and time format
		dateFormat = prefs.getInt("format_date1", 7);
		timeFormat = prefs.getInt("format_time1", 0);
		// Check screen title
		screenTitle = prefs.getString("main_screen_title", "Class Buddy");
		titleText.setText(screenTitle);
		
		// The footer shortcut bar is rebuilt on each resume so it reflects the current shortcut
		// preferences.
		ShortcutBar shortcutBar = new ShortcutBar( this );
		shortcutBar.populate( footerLayout );
		
		// Requeries the terms; the cursor from the previous resume was closed in onPause.
		refreshTermList();
		
		super.onResume();
		if (MyApp.debug) Log.e("ListTerm", "onResume"); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the cursor opened by the last refreshTermList; the adapter must not read from it
		// again until onResume sets a new one.
		if (cursor != null) cursor.close();
		if (MyApp.debug) Log.e("ListTerm", "onPause"); 
	}
	
	@Override
	protected void onDestroy() {
		// Closes the helper opened in onCreate; after this the stores and adapter can no longer
		// query through it.
		dataHelper.close();
		
		super.onDestroy();
		if (MyApp.debug) Log.e("ListTerm", "onDestroy"); 
	}
	
	/**
	 * Reloads the term list from the database.
	 */
	public final void refreshTermList() {
		String[] columns = com.britenex.melredor.data.TermData.columns;
		// Queries every column listed in TermData.columns and keeps the cursor in the field so
		// onPause can close it; the new adapter reads rows straight from this cursor.
		cursor = dataHelper.queryTerms(columns);

		TermDetailAdapter gradeAdapter = new TermDetailAdapter( this, cursor, dataHelper );
		termList.setAdapter( gradeAdapter );
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
	}
	
	@Override
	public void onRestoreInstanceState( Bundle savedInstanceState ) {
		super.onRestoreInstanceState( savedInstanceState );
	}
	
	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		super.onCreateOptionsMenu( menu );
		
		// Item ids are what onOptionsItemSelected switches on: 0 new term, 2 settings, 21 to 25 in
		// the log submenu and 31 to 33 in the tools submenu. The order arguments 1, 2, 3 and 5 fix
		// the top-level positions.
		menu.add( 0, 0, 1, R.string.common_new_term )
			.setIcon( R.drawable.ic_menu_add );
		// Log submenu 
		SubMenu logSubMenu = menu.addSubMenu( 0, 20, 2, R.string.listterm_menu_eventlistby )
								 .setIcon( R.drawable.ic_menu_log );
		logSubMenu.add( 1, 21, 0, R.string.shortcut_l_thiswk );
		logSubMenu.add( 1, 22, 0, R.string.shortcut_l_calendar );
		logSubMenu.add( 1, 23, 0, R.string.shortcut_l_asgnexm );
		logSubMenu.add( 1, 24, 0, R.string.shortcut_l_rematt );
		logSubMenu.add( 1, 25, 0, R.string.shortcut_l_time_table );
		// Tools submenu
		SubMenu toolsSubMenu = menu.addSubMenu( 0, 30, 3, R.string.listterm_menu_extrafeatures )
				 				   .setIcon( R.drawable.ic_menu_multiselect_gallery );
		// All three tool items share order 0, so they appear in insertion order (grades, tasks,
		// expenses) even though id 33 comes before 32.
		toolsSubMenu.add( 1, 31, 0, R.string.shortcut_l_grade );
		toolsSubMenu.add( 1, 33, 0, R.string.shortcut_l_task );
		toolsSubMenu.add( 1, 32, 0, R.string.shortcut_l_expn );
		menu.add( 0, 2, 5, R.string.share_settings )
			.setIcon( R.drawable.ic_menu_preferences );

		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu( Menu menu ) {
		super.onPrepareOptionsMenu( menu );
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		Intent i = new Intent();
		// Maps menu ids to openScreen codes: 21→1, 22→2, 23→3, 24→4, 25→9, 31→0, 33→5, 32→6. The
		// submenu parents 20 and 30 match no case and just return true.
		switch( item.getItemId() ) {
		case 0:
			i.setClass(this, EditTerm.class);
			// Passes -1L as the term id, whereas the context-menu edit passes selectedTermId.
			i.putExtra( "mSelectedTermId", -1L );
			startActivity( i );
			break;
		case 2:
			i.setClass(this, MyPref.class);
			startActivity( i );
			break;
		// Log	
		case 21:
			this.openScreen(1);
			break;
		case 22:
			this.openScreen(2);
			break;
		case 23:
			this.openScreen(3);
			break;
		case 24:
			this.openScreen(4);
			break;
		case 25:
			this.openScreen(9);
			break;
		// Tools	
		case 31:
			this.openScreen(0);
			break;
		case 33:
			this.openScreen(5);
			break;
		case 32:
			this.openScreen(6);
			break;
		}
		return true;
	}

	/**
	 * Target of the context-menu actions below; the edit, attach and share actions read these
	 * values rather than the clicked MenuItem.
	 */
	int selectedIndex;
	long selectedTermId;
	String selectedTermName;
	
	@Override
	public boolean onContextItemSelected( MenuItem item ) {
		// Id 0 edits, 1 asks for delete confirmation, 2 opens attachments for object type 0 with
		// this term id, and 3 shares the term. Every id, known or not, returns true.
		switch( item.getItemId() ) { 
			case 0:
				Intent i = new Intent();
				i.setClass(this, EditTerm.class);
				i.putExtra("mSelectedTermId", selectedTermId);
				startActivity( i );
				break;
			case 1:
				// As a managed dialog, id 2 is built by onCreateDialog on first use and reused on
				// later calls.
				showDialog( 2 );
				break;
			case 2:
				Intent intent = new Intent();
				intent.setClass(this, ListAttach1.class);
				intent.putExtra( "mExtraObjType", 0 );
				intent.putExtra( "mExtraObjId", selectedTermId );
				startActivity( intent );
				break;
			case 3:
				ShareHelper.share( this, 0, selectedTermId, -1L, -1L, -1, selectedTermName );
				break;
		}
		return true;
	}
	
	@Override
	protected Dialog onCreateDialog( int id ) {
		// Stays null for any id other than 2, which is what onCreateDialog then returns.
		AlertDialog          d = null;
		
		switch( id ) {
			case 2:
				// Deletion is handled by DeleteTermConfirmListener2; the null negative listener
				// just dismisses the dialog.
				return new AlertDialog.Builder( this )
					.setTitle   ( R.string.share_delete )
					.setMessage ( R.string.listterm_delete_term_msg  )
					.setPositiveButton( R.string.share_ok, new DeleteTermConfirmListener2( this ) )
					.setNegativeButton( R.string.share_cancel, null )
					.create();
		}
		return d;
	}

	@Override
	protected void onPrepareDialog( int id, Dialog dialog ) {
	}
	
	public final void openScreen( int screenCode ) {
		// Looked up once for every code, although only codes 1, 2, 3, 4 and 9 use it. A value of
		// -1 makes those codes show a toast and start nothing. For example, with no terms,
		// openScreen(2) shows "Please create term first." and the calendar never opens.
		long currentTermId = termStore.findCurrentTermId();
		
		Intent i = new Intent();
		switch( screenCode ) {
			case 0:// Grades
				i.setClass(this, ListGrade.class);
				startActivity( i );
				break;
			case 1:// This week
				if (currentTermId == -1) {
					Toast.makeText(this, "Please create term first." , Toast.LENGTH_LONG).show();
					break;
				}
				i.setClass(this, ListClassWk.class);
				i.putExtra( "mSelectedTermId", currentTermId );
				// The week list starts at the current moment in epoch milliseconds.
				i.putExtra( "mSelectedDate", System.currentTimeMillis() );
				startActivity( i );
				break;
			case 2:// Calendar
				if (currentTermId == -1) {
					Toast.makeText(this, "Please create term first." , Toast.LENGTH_LONG).show();
					break;
				}
				i.setClass(this, MonthActivity.class);
				i.putExtra("mSelectedTermId", currentTermId );
				startActivity( i );
				break;
			case 3:
				if (currentTermId == -1) {
					Toast.makeText(this, "Please create term first." , Toast.LENGTH_LONG).show();
					break;
				}
				i.setClass(this, ListClassNC.class);
				i.putExtra( "mSelectedTermId", currentTermId );
				startActivity( i );
				break;
			case 4:
				if (currentTermId == -1) {
					Toast.makeText(this, "Please create term first." , Toast.LENGTH_LONG).show();
					break;
				}
				i.setClass(this, ListClassRA.class);
				i.putExtra( "mSelectedTermId", currentTermId );
				startActivity( i );
				break;
			case 9:
				if (currentTermId == -1) {
					Toast.makeText(this, "Please create term first." , Toast.LENGTH_LONG).show();
					break;
				}
				i.setClass(this, WeekActivity.class);
				i.putExtra( "mSelectedTermId", currentTermId );
				startActivity( i );
				break;
			case 5:// Tasks
				i.setClass(this, ListTaskHeader.class);
				startActivity( i );
				break;
			case 6:// Expenses
				i.setClass(this, ListExpnHeader.class);
				startActivity( i );
				break;
			case 7:// Help
				// Help is shown in place as a dialog instead of starting an activity; unknown
				// codes fall through the switch and do nothing.
				HelpDialog helpDialog = new HelpDialog( this );
				AlertDialog ad = helpDialog.createDialog( 1 );
				ad.show();
				break;
			case 8:// Settings
				i.setClass(this, MyPref.class);
				startActivity( i );
				break;
		}
	}

}
