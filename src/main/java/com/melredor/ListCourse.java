/*
 * Lists the courses of one term, whose id arrives as the launch extra "mSelectedTermId", and
 * provides course, term, display and export actions. onCreate builds three stores that share one
 * DBAdapter, applies the theme colours and attaches listener objects built with this activity.
 * onResume reloads the term and preferences and calls refreshList, which swaps in a new sorted
 * cursor and shows it in the list view (course info on) or the grid view (off). Option and context
 * menu ids either start other activities or open numbered dialogs from onCreateDialog. startExport
 * checks the rows and credentials, shows a progress dialog and starts a background thread.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.melredor.adapter.CourseAdapter;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.melredor.data.TermData;
import com.britenex.melredor.data.TermStore;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;
import com.britenex.melredor.share.ShareHelper;
import com.britenex.share.mod.theme.ThemePresets;

public class ListCourse extends Activity {
	/**
	 * SQL ORDER BY clauses indexed by sortOption. The position picked in sort dialog 11 becomes
	 * the index, so the order here must match the items of R.array.listcourse_sort_option; index 0
	 * sorts titles case-insensitively.
	 */
	public static final String[] sortOrders = {
			             /* 0 */  "title COLLATE NOCASE",
			             /* 1 */  "ztxt1 ASC",
			             /* 2 */  "unit DESC"
	};

	/**
	 * A one-element array because setMultiChoiceItems in dialog 10 takes a boolean[] of checked
	 * states; element 0 makes refreshList choose the list view (true) or the grid view (false).
	 */
	boolean[] showCourseInfo = new boolean[] {
			true,  
	};

	int selectedItemIndex = -1;	

	// ui
	private LinearLayout rootLayout, headerLayout;
	private TextView titleView;
	private ImageView addButton, moreButton;
	private TextView breadcrumbView;
	private ImageView leftIcon2;
	private ImageView leftIcon1;
	private TextView emptyView;
	private GridView gridView;
	private ListView listView;
	
	// misc
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * The single DBAdapter shared by the term, course and attendance stores; it is opened at the
	 * end of onCreate and closed in onDestroy, so the stores can only be used between the two.
	 */
	private DBAdapter itemStore2;
	private Display display;
	
	// services
	TermStore termStore;
	CourseRepository textConverter;
	AttendanceStore itemStore;

	// selection
	long selectedTermId;
	
	// common
	private int theme;
	int sortOption;
	
	// data
	Cursor courseCursor;
	TermData currentTerm;
	CourseRecord selectedCourse;

	// export
	int exportType, exportFormat, deleteResult;
    ProgressDialog progressDialog;
	private ShareExporter courseStore;

    // google menu
    String googleUser, googlePassword;
    EditText mUserIdField;
    EditText mPasswordField;
	String exportFileName, exportMessage;
	SpreadsheetListResult courseModel;

	/*
	 * ------------------------------------------------------------------------
	 * 
	 * Activity lifecycle
	 * 
	 * ------------------------------------------------------------------------
	 */

	final Handler handler = new CourseHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Window features must be requested before setContentView, and setTheme at 142 has to run
		// before it too, or the layout would not pick up the theme.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras selectedTermId stays 0 and onResume looks up term 0.
			selectedTermId = extras.getLong("mSelectedTermId");
		}

		// screen info
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();

		// services
		itemStore2 = new DBAdapter(this);
		courseStore = new ShareExporter(this);		
		termStore = new TermStore(this, itemStore2);
		textConverter = new CourseRepository(this, itemStore2);
		itemStore = new AttendanceStore(this, itemStore2);

		// preferences
	    prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
		// The stored index, default 15, selects entries in ThemePresets.baseIds, palettes and
		// iconDrawables, so it must be a valid index into all three.
		theme = prefs.getInt("theme", 15);
		setTheme(ThemePresets.baseIds[theme]);

		// ui - header
		setContentView(R.layout.list_course);
		rootLayout = (LinearLayout) findViewById(R.id.ll_00);
		headerLayout = (LinearLayout) findViewById(R.id.ll_01);
		titleView = (TextView) headerLayout.findViewById(R.id.tv_01);
		breadcrumbView = (TextView) headerLayout.findViewById(R.id.tv_02);
		leftIcon1 = (ImageView) headerLayout.findViewById(R.id.iv_01);
		leftIcon2 = (ImageView) headerLayout.findViewById(R.id.iv_02);
		addButton = (ImageView) headerLayout.findViewById(R.id.iv_03);
		moreButton = (ImageView) headerLayout.findViewById(R.id.iv_04);

		// Slots 4, 7 and 8 of the palette colour the background, the title and the breadcrumb.
		rootLayout.setBackgroundColor(ThemePresets.palettes[theme][4]);
		headerLayout.setBackgroundResource(ThemePresets.iconDrawables[theme]);
		titleView.setTextColor(ThemePresets.palettes[theme][7]);
		breadcrumbView.setTextColor(ThemePresets.palettes[theme][8]);
		leftIcon1.setVisibility(View.GONE);
		leftIcon2.setVisibility(View.GONE);
		breadcrumbView.setText("Term > Course");
		addButton.setImageResource(R.drawable.ic_menu4_add);
		moreButton.setImageResource(R.drawable.ic_menu4_more_menu);

		emptyView = (TextView) findViewById(R.id.tv_nodata);

		// ui - list
		gridView = (GridView) findViewById(R.id.gv_01);
		listView = (ListView) findViewById(R.id.lv_01);

		// events
        addButton.setOnClickListener(new AddCourseClickListener(this));
        moreButton.setOnClickListener(new CourseOptionsMenuClickListener(this));        
		gridView.setOnItemClickListener(new CourseItemClickListener(this));
		gridView.setOnCreateContextMenuListener(new CourseContextMenuListener(this));
		
		listView.setOnItemClickListener(new CourseListItemClickListener(this));
		listView.setOnCreateContextMenuListener(new CourseContextMenuListener2(this));

		// more grid columns in landscape
		if (display.getWidth() > display.getHeight()) {
			gridView.setNumColumns(3);
		} else {
			gridView.setNumColumns(2);
		}

		// Opened last; onResume runs after onCreate and queries through this adapter.
		itemStore2.open();
	}

	@Override
	protected void onResume() {
		if (MyApp.debug) {
			Log.e("ListLabel", "onResume");
		}

		// data
		currentTerm = termStore.getTerm(selectedTermId);

		// ui
		titleView.setText(currentTerm.title);
		
		// reread theme, other preferences
		theme = prefs.getInt("theme", 15);
		// Display and sort choices are reread here so that values saved in preferences take effect
		// in the refreshList call below.
		showCourseInfo[0] = prefs.getBoolean("showhide_courseinfo", true);
		sortOption = prefs.getInt("listcourse_sort_option1", 0);

        // google
        googleUser = prefs.getString("google_user", "");
        googlePassword = prefs.getString("google_pass", "");
        
		refreshList();
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (MyApp.debug) {
			Log.e("ListLabel", "onPause");
		}
		super.onPause();
		
		// The cursor is closed while paused; the next onResume builds a fresh one through
		// refreshList.
		if (courseCursor != null) {
			courseCursor.close();
		}
	}

	@Override
	protected void onDestroy() {
		itemStore2.close();
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}

	/*
	 * ------------------------------------------------------------------------
	 * 
	 * table
	 * 
	 * ------------------------------------------------------------------------
	 */

	/*
	 * rereads courses
	 */
	public final void refreshList() {
		// Closing the previous cursor before replacing it keeps each refresh from leaving an open
		// cursor behind.
		if (courseCursor != null) {
			courseCursor.close();
		}
		
		// get courses
		String[] table = CourseRecord.columns;
		String order = sortOrders[sortOption];
		courseCursor = itemStore2.queryCoursesByTerm(table, selectedTermId, order);
		
		// list adapter
		CourseAdapter adapter = new CourseAdapter(this, courseCursor, itemStore2, showCourseInfo[0]);

		// Exactly one of the three views is left visible: the empty-state text when there are no
		// rows, otherwise the list or the grid, depending on the info flag.
		if (courseCursor.getCount() == 0 ) {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
		else if (showCourseInfo[0]) {
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(adapter);
		} else {
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			
			gridView.setAdapter(adapter);
			
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/*
	 * screen change handling
	 */

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// fix grid display size
		if (!showCourseInfo[0]) {
			// Only the grid depends on the column count, so it is recomputed with the same
			// width-versus-height rule as onCreate.
			if (display.getWidth() > display.getHeight()) {
				gridView.setNumColumns(3);
			} else {
				gridView.setNumColumns(2);
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	/*
	 * ------------------------------------------------------------------------
	 * 
	 * menu
	 * 
	 * ------------------------------------------------------------------------
	 */

	// screen menu
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuItem item;

		// Item ids 0, 2, 3, 4, 11 and 12 are the ones handled in onOptionsItemSelected; 20 and 10
		// only open their submenus.
		item = menu.add(0, 0, 0, R.string.common_new_course);
		item.setIcon(R.drawable.ic_menu_add);

		SubMenu setTermSubMenu3 = menu.addSubMenu(0, 20, 0, R.string.common_term_menu).setIcon(
				R.drawable.ic_menu_letter_t);

		item = setTermSubMenu3.add(0, 2, 0, R.string.common_edit_term);
		item = setTermSubMenu3.add(0, 3, 1, R.string.common_delete_term);

		item = menu.add(0, 4, 0, R.string.share_send);
		item.setIcon(R.drawable.ic_menu_share);

		SubMenu displaySubMenu2 = menu.addSubMenu(0, 10, 0, R.string.share_scr_settings).setIcon(
				R.drawable.ic_menu_scr_setting);
		item = displaySubMenu2.add(0, 12, 0, R.string.share_display_option);
		item = displaySubMenu2.add(0, 11, 0, R.string.share_sort_option);

		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Menu ids differ from dialog ids: 3 opens dialog 1 (delete term), 4 opens 115 (share
		// options), 11 opens 11 (sort) and 12 opens 10 (display).
		switch (item.getItemId()) {
		case 0:
			intent = new Intent();
			intent.setClass(this, EditCourse.class);
			intent.putExtra("mSelectedTermId", selectedTermId);
			// -1L is passed as the course id because no existing course is chosen.
			intent.putExtra("mSelectedCourseId", -1L);
			startActivity(intent);
			break;
		case 2:
			intent = new Intent();
			intent.setClass(this, EditTerm.class);
			intent.putExtra("mSelectedTermId", selectedTermId);
			startActivity(intent);
			break;
		case 3:
			showDialog(1);
			break;
		case 4:
			showDialog(115);
			break;
		case 11:
			showDialog(11);
			break;
		case 12:
			showDialog(10);
			break;
		}
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem aItem) {
		// Every case reads selectedCourse, so it must hold a course before a context item is
		// chosen.
		switch (aItem.getItemId()) {
		case 10:

			Intent intent = new Intent();
			intent.setClass(this, EditCourse.class);
			intent.putExtra("mSelectedTermId", selectedCourse.termId);
			intent.putExtra("mSelectedCourseId", selectedCourse.id);

			intent.putExtra("mSelectedTermId", selectedCourse.termId);
			intent.putExtra("mSelectedCourseId", selectedCourse.id);
			startActivity(intent);
			break;
		case 11:
			showDialog(0);
			break;
		case 12:
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			String[] m = new String[] { selectedCourse.email };
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, m);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, selectedCourse.title);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			startActivity(emailIntent);
			break;
		case 13:
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Uri c = Uri.parse("tel:" + selectedCourse.phone);
			Intent it = new Intent(Intent.ACTION_DIAL, c);
			startActivity(it);
			break;
		case 14:
			String url = selectedCourse.web;
			if (!url.contains("http")) {
				url = "http://" + url;
			}
			Intent in = new Intent(Intent.ACTION_VIEW);
			in.setData(Uri.parse(url));
			startActivity(in);
			break;
		case 15:
			intent = new Intent();
			intent.setClass(this, ListAttach1.class);
			// Type 1 together with the course id tells ListAttach1 which object's attachments to
			// list.
			intent.putExtra("mExtraObjType", 1);
			intent.putExtra("mExtraObjId", selectedCourse.id);
			startActivity(intent);
			break;
		case 16:
			ShareHelper.share(this, 1, selectedCourse.termId, selectedCourse.id, -1L, -1, 
					selectedCourse.title);
			break;
		case 18:
			//share course
			String schedule_ = textConverter.formatSchedule(selectedCourse.schedule);			
			// formatSchedule may return null, which becomes "" here; otherwise every "_ " is
			// removed, so "A_ B" becomes "AB".
			selectedCourse.scheduleText = schedule_ != null ? schedule_.replaceAll("_ ", "") : "";
			courseStore.shareCourse(selectedCourse);
			break;
		}
		return true;
	}

	/*
	 * ------------------------------------------------------------------------
	 * 
	 * dialogs
	 * 
	 * ------------------------------------------------------------------------
	 */

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids: 0 delete course, 1 delete term, 10 display options, 11 sort, 114 login, 115 share
		// options; any other id returns null. Dialogs opened with showDialog are created once and
		// kept, so per-showing values are set in onPrepareDialog.
		Dialog dialog = null;

		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.share_delete).setMessage(
					R.string.listlabel_delete_course_msg).setPositiveButton(R.string.share_ok,
					new DeleteCourseConfirmListener(this)).setNegativeButton(R.string.share_cancel,
					null).create();
			break;
		case 1:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.share_delete).setMessage(
					R.string.listterm_delete_term_msg).setPositiveButton(R.string.share_ok,
					new DeleteTermConfirmListener(this)).setNegativeButton(R.string.share_cancel,
					null).create();
			break;
		case 10:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.share_display_option)
					.setMultiChoiceItems(R.array.listlabel_disp_option, showCourseInfo,
							new CourseInfoChoiceListener(this))
					.setNegativeButton(R.string.share_close, null).create();
			break;
		case 11:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.share_sort_option)

			.setSingleChoiceItems(R.array.listcourse_sort_option, sortOption,
					new CourseSortListener(this)).setNegativeButton(R.string.share_close, null).create();
			break;
		case 115:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.common_share_option)
					.setItems(R.array.share_options_multi, new CourseDialogClickListener(this))
					.setNegativeButton(R.string.share_close, null).create();
			break;

		    case 114:
		        LayoutInflater factory = LayoutInflater.from(this);
		        final View textEntryView = factory.inflate(R.layout.shr_dia_google_login, null);
		        // Kept in fields so that onPrepareDialog and the sign-in listener can reach the
		        // two inputs.
		        mUserIdField = (EditText) textEntryView.findViewById(R.id.dia_et_userid);
		        mPasswordField = (EditText) textEntryView.findViewById(R.id.dia_et_password);
		        dialog = new AlertDialog.Builder(this).setTitle("Google docs")
		            .setView(textEntryView).setPositiveButton(R.string.share_save, 
		            		new CourseSignInClickListener(this))
		            .setNegativeButton(R.string.share_cancel, null).create();
		        break;

		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog d) {
		switch (id) {
		  case 114:
		    // Each showing refills the fields from the credentials read in the last onResume; the
		    // fields exist because onCreateDialog runs before the first prepare for id 114.
		    mUserIdField.setText(googleUser);
		    mPasswordField.setText(googlePassword);
		    break;
		  default:
			  
		}
	}

	/*
	 * ------------------------------------------------------------------------
	 * 
	 * share methods
	 * 
	 * ------------------------------------------------------------------------
	 */

	public final void startExport(int option) {
		// Nothing is exported when the cursor is missing or empty; a short toast is shown instead.
		if (courseCursor == null || courseCursor.getCount() == 0) {
			Toast.makeText(this, "No course to send", Toast.LENGTH_SHORT).show();
			return;
		}

		// destination and format
		switch (option) {
		// Option 0 means type 1 and option 1 means type 2, both with format 1; any other option
		// keeps the values from the previous export, or 0 before the first one.
		case 0:
			exportType = 1;
			exportFormat = 1;
			break;
		case 1:
			exportType = 2;
			exportFormat = 1;
			break;
		}

		// userid required ?
		if (exportType == 2
				&& (googleUser.length() <= 0 || googlePassword.length() <= 0)) {
			Toast.makeText(this, R.string.share_m_exp1_userid_required,
					Toast.LENGTH_LONG).show();
			showDialog(114);
			return;
		}

		// start export
		progressDialog = ProgressDialog.show(this, null, getString(R.string.share_exporting),
				true, true);

		// The same thread class starts for both types; exportType and exportFormat stay in fields
		// for the work it begins.
		new CourseSdCardExportThread(this).start();
	}
	
	/**
	 * Builds the export text as the format's header followed by one formatted entry per cursor
	 * row, in the cursor's sort order; an empty cursor yields the header alone. It moves the
	 * shared cursor's position as it goes.
	 */
	public final String buildExportString() {
		StringBuffer sb = new StringBuffer();

		sb.append(ShareExporter.courseHeader(exportFormat));

		// One record is reused and refilled from each row, so no object is created per course.
		CourseRecord item = new CourseRecord();
		int count = courseCursor.getCount();
		for (int i = 0; i < count; i++) {
			courseCursor.moveToPosition(i);
			item.load(courseCursor);

			// schedule 
			item.scheduleText = textConverter.formatSchedule(item.schedule);

			// append
			sb.append(ShareExporter.formatCourse(exportFormat, item));
		}

		return sb.toString();
	}
	
	/*
	 * ------------------------------------------------------------------------
	 * 
	 * exporters
	 * 
	 * ------------------------------------------------------------------------
	 */

	public final void exportInBackground() {
        // Starts the Google Docs export thread behind a progress dialog that can be cancelled;
        // unlike startExport, it does not check credentials or rows itself.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.share_exporting), true
                , true);
		new CourseGoogleDocExportThread(this).start();
	}
}
