/*
 * Shows the user's terms as expandable groups of courses, each group with its GPA, and shows a
 * cumulative GPA in the header; it also starts grade exports. Each onResume opens the database and
 * reloads preferences. It then calls updateView, which calls loadGradeData to rebuild the parallel
 * terms and courseGroups lists and the cumulative value, and binds them to a new expandable
 * adapter. Menu items and long presses open other screens or numbered managed dialogs from
 * onCreateDialog. The grade dialogs rely on selectedGroup, selectedChild and the termCursor field
 * queried in onResume. startExport picks the format and variant, checks the stored account for
 * format 2, and runs a background thread; onPause closes the database only when that thread is not
 * alive.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.melredor.adapter.GradeAdapter;
import com.britenex.melredor.adapter.SimpleExpandableAdapter;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.GradeSystems;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.GradeRecord;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.melredor.data.TermData;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;
import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.ReportFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListGrade extends Activity {
    /** Header icons */
    private ImageView iconOne, iconTwo, iconThree;
    /** Header menu button */
    private ImageView menuButtonIcon;
    /** Header title, shows the cumulative GPA */
    private TextView cumGpaView;
    /** Header subtitle */
    private TextView subtitleView;
    private TextView gradeSystemView;
    private TextView emptyView;

    /* data */
    DBAdapter dbHelper;
    private SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /* Display options */
    boolean[] displayOptions = {true, true, true, true};	// System description, Calculation, No Grades, No Credit
    /**
     * Read from preferences on each resume. When true, the header shows the no-grading-scale text,
     * and editing a grade uses the free-text dialog 0 instead of the scale grid dialog 1.
     */
    boolean gradeSystemDisabled;


    /** Common GPA system */
    private GradeSystems gradeScaleHelper;
    private LinearLayout rootLayout;
    private LinearLayout headerLayout;

    
    private ExpandableListView gradeListView;
    private SimpleExpandableAdapter gradeAdapter;
    private int themeIndex;
    /**
     * Positions used by grade dialog 0 to pre-fill its text, with -1 meaning none. updateView
     * re-expands selectedGroup only when it lies inside the current group count.
     */
    int selectedGroup = -1;
    int selectedChild = -1;
    


    List terms;	// one map per term: termid, termname, gpa, calc

    List courseGroups;	// one list per term of course maps: courseid, coursename, grade, gradeF, unit, calc

    /**
     * Sum of grade points over the sum of credits for every counted course in all groups, prior
     * terms included. It is set to 0 when no credit was counted.
     */
    private float cumulativeGpa;
	
	
    private long selectedTermId;
    long selectedCourseId;
    /**
     * Type-2 records ordered by zint2 descending, queried in onResume and closed in onPause; the
     * grade-scale dialog 1 builds its grid adapter on it. loadGradeData declares a local variable
     * of the same name, so it never touches this field.
     */
    Cursor termCursor;
    private static final String[] courseProjection = {
	"_id",		//0
	"title",	//1
	"grade",	//2		Grade
	"unit",		//3		Credit
	"zint3",	//4		Left out of GPA
    };
	

    SpreadsheetListResult shareHelper;
    int exportFormat;	//1 = share, 2 = Google Docs
    /**
     * Passed to ShareExporter for the header and for each line; it is set together with
     * exportFormat in startExport.
     */
    int exportVariant;

    String exportFileName;
    String exportResult;

    /* google account */
    String googleUser;
    String googlePass;
    EditText googleUserInput;
    EditText googlePassInput;

    // thread
    ProgressDialog progressDialog;
    /**
     * Held so that onPause can tell whether an export is still running before it closes the
     * database.
     */
    Thread exportThread;

    /**
     * Index into ListCourse.sortOrders for the course order within a term, and the preselected
     * item of sort dialog 11. For the prior-terms group only whether it is below 2 matters.
     */
    int sortOption;

    private int pendingPosition = -1;

    final Handler messageHandler = new GradeExportHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Window features must be requested before setContentView, which the platform requires.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	dbHelper = new DBAdapter(this);

	/* Preferences and saved data */
	preferences = PreferenceManager.getDefaultSharedPreferences(this);
	preferencesEditor = preferences.edit();
	// The default theme index is 15. The same index selects the base theme, background, header
	// drawable and text colors from the ThemePresets arrays.
	themeIndex = preferences.getInt("theme", 15);
	// The theme is set before the layout is inflated so that it applies to the inflated views.
	setTheme(ThemePresets.baseIds[themeIndex]);

	setContentView(R.layout.list_grade);

	rootLayout = (LinearLayout) findViewById(R.id.ll_00);

	/* header */
	headerLayout = (LinearLayout) findViewById(R.id.ll_01);
	cumGpaView = (TextView) headerLayout.findViewById(R.id.tv_01);
	subtitleView = (TextView) headerLayout.findViewById(R.id.tv_02);
	iconOne = (ImageView) headerLayout.findViewById(R.id.iv_01);
	iconTwo = (ImageView) headerLayout.findViewById(R.id.iv_02);
	iconThree = (ImageView) headerLayout.findViewById(R.id.iv_03);
	menuButtonIcon = (ImageView) headerLayout.findViewById(R.id.iv_04);

	rootLayout.setBackgroundColor(ThemePresets.palettes[themeIndex][4]);
	headerLayout.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
	cumGpaView.setTextColor(ThemePresets.palettes[themeIndex][7]);
	subtitleView.setTextColor(ThemePresets.palettes[themeIndex][8]);


	// Of the shared header, only the title, the subtitle and the menu button stay visible.
	iconOne.setVisibility(View.GONE);
	iconTwo.setVisibility(View.GONE);
	subtitleView.setText("Grades & GPA");
	iconThree.setVisibility(View.GONE);
	menuButtonIcon.setImageResource(R.drawable.ic_menu4_more_menu);
	



	gradeSystemView = (TextView) findViewById(R.id.tv_gradesystem);
	emptyView = (TextView) findViewById(R.id.tv_nodata);
	gradeListView = (ExpandableListView) findViewById(R.id.elv_01);

	// button
	menuButtonIcon.setOnClickListener(new OpenOptionsMenuClickListener(this));

	//Buttons
	gradeSystemView.setOnClickListener(new GradeScaleClickListener2(this));

	gradeListView.setOnChildClickListener(new GradeChildClickListener(this));

	// context menu for delete and update
	gradeListView.setOnCreateContextMenuListener(new GradeContextMenuListener(this));

    }

    @Override
    protected void onResume() {
	super.onResume();
	// Opened first because the grade system helper and the query below read through dbHelper;
	// onPause closes it again.
	dbHelper.open();
	gradeScaleHelper = new GradeSystems(this, dbHelper);
	termCursor = dbHelper.queryType2Records(DBAdapter.recordNoteColumns, "zint2 DESC");

	/* Display options */
	gradeSystemDisabled = preferences.getBoolean("grade_system_disable", false);
	// Filled in the same index order as the displayOptions array, and that array gives dialog 10
	// its checked items.
	displayOptions[0] = preferences.getBoolean("show_system_desc", true);
	displayOptions[1] = preferences.getBoolean("show_calc", true);
	displayOptions[2] = preferences.getBoolean("no_grade", true);
	displayOptions[3] = preferences.getBoolean("no_credit", true);

	sortOption = preferences.getInt("listgrade_sort_option1", 0);

	themeIndex = preferences.getInt("theme", 15);
	// Stored account values are reloaded here. startExport checks them for format 2, and dialog 3
	// pre-fills its fields from them.
	googleUser = preferences.getString("google_user", "");
	googlePass = preferences.getString("google_pass", "");

	// Runs last, because loadGradeData needs the open database, the grade helper, the display
	// options and sortOption that are set above.
	updateView();
    }

    @Override
    protected void onPause() {
	super.onPause();
	// cleanup
	if (termCursor != null) termCursor.close();
	// An export still building its data reads through dbHelper, so the database then stays open.
	if (exportThread == null || !exportThread.isAlive()) dbHelper.close();

    }

    @Override
    protected void onDestroy() {
	// Dismissed before the activity is torn down so that the progress dialog's window is not left
	// attached to a finished activity.
	if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	super.onDestroy();


    }

    /*
     * Menu settings
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	// Ids 0, 1 and 3, submenu id 10 and its children 11 and 12 are the ids matched in
	// onPrepareOptionsMenu and onOptionsItemSelected.
	menu.add(0, 0, 0, R.string.prefgradescale_title).setIcon(R.drawable.ic_menu_grade);
	menu.add(0, 1, 0, "Prior terms").setIcon(R.drawable.ic_menu_letter_t);
	menu.add(0, 3, 0, R.string.share_send).setIcon(R.drawable.ic_menu_share);		// shows the share options dialog

	SubMenu subMenu = menu.addSubMenu(0, 10, 0, R.string.share_scr_settings).setIcon(R.drawable.ic_menu_scr_setting);
	subMenu.add(0, 12, 0, R.string.share_display_option);
	subMenu.add(0, 11, 0, R.string.share_sort_option);

	return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
	super.onPrepareOptionsMenu(menu);
	// Share and screen settings are hidden when loadGradeData built no group, meaning no term and
	// no prior-terms record had a course to show.
	if (terms.size() == 0) {
	    menu.findItem(3).setVisible(false);// share
	    menu.findItem(10).setVisible(false);// screen settings
	} else {
	    menu.findItem(3).setVisible(true);
	    menu.findItem(10).setVisible(true);
	}
	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	boolean returnValue = true;
	switch (item.getItemId()) {
	case 0:
	    startActivity(new Intent(this, PrefGradeScale.class));
	    break;
	case 1:
	    startActivity(new Intent(this, PrefPrevGrades.class));
	    break;
	case 3:
	    showDialog(4);//share options
	    break;

	case 11:	//Sort option
	    showDialog(11);
	    break;

	case 12:	//Display option
	    /*
	     * 0 = system description
	     * 1 = Calculation
	     * 2 = Courses w/o grades
	     * 3 = Courses w/ 0 credit
	     */
	    showDialog(10);
	    break;

	default:
	    // Id 10, the submenu entry itself, and any unknown id reach the default handler.
	    returnValue = super.onOptionsItemSelected(item);
	    break;
	}
	return returnValue;
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
	final ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
	int type = ExpandableListView.getPackedPositionType(info.packedPosition);
	// A long press on a group header leaves both positions at 0, so the selection falls on the
	// first course of the first group. Groups are only built with at least one course, so that
	// entry exists.
	int groupPos = 0, childPos = 0;
	if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
	    groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
	    childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
	}

	// The positions index the parallel courseGroups and terms lists. For the prior-terms group
	// both ids are the string -1, which parses to -1.
	String courseidS = ((Map<String, String>) ((List) courseGroups.get(groupPos)).get(childPos)).get("courseid");
	String termidS =((Map<String, String>)  terms.get(groupPos)).get("termid");

	selectedCourseId = Long.parseLong(courseidS);
	selectedTermId = Long.parseLong(termidS);

	Intent i;

	switch (item.getItemId()) {

	case 11:
	    //edit course
	    i = new Intent(this,EditCourse.class);
	    i.putExtra("mSelectedTermId", selectedTermId);
	    i.putExtra("mSelectedCourseId", selectedCourseId);
	    startActivity(i);
	    break;
	case 12:
	    //add class/credit
	    i = new Intent();
	    i.setClass(ListGrade.this, ListClassCr.class);
	    i.putExtra("mSelectedTermId", selectedTermId);
	    i.putExtra("mSelectedCourseId", selectedCourseId);
	    startActivity(i);
	    break;
	// removeDialog drops the cached instance so that onCreateDialog runs again. Dialog 0 then
	// pre-fills the current grade, and dialog 1 binds to the termCursor queried on the latest
	// resume.
	case 13:
	    if (gradeSystemDisabled == true) {
		removeDialog(0);
		showDialog(0);
	    } else {
		removeDialog(1);
		showDialog(1);
	    }
	    break;
	}

	return true;
    }


    @Override
    protected Dialog onCreateDialog(int id) {
	Dialog dialog = null;
	LayoutInflater layoutInflater = null;
	View view;

	switch (id) {

	case 0:	//Grade input
	    layoutInflater = LayoutInflater.from(this);
	    view = layoutInflater.inflate(R.layout.diag_update_grade, null);
	    // Expects selectedGroup and selectedChild to point at an existing course, because the
	    // pre-fill below reads courseGroups at those positions.
	    gradeEditText = (EditText) view.findViewById(R.id.et_grade);

	    // pre-fill with the current grade
	    String g = ((Map<String, String>)((List<?>)courseGroups.get(selectedGroup)).get(selectedChild)).get("grade");
	    gradeEditText .setText(g);

	    dialog = new AlertDialog.Builder(this)
	    .setTitle(R.string.common_grade)
	    .setView(view)
	    .setPositiveButton(R.string.share_save, new GradeInputClickListener(this))
	    .setNegativeButton(R.string.share_cancel, null)
	    .create();
	    break;


	case 1:	//Grade Scale
	    // gridview with the grade scale to pick a grade from
	    layoutInflater = LayoutInflater.from(this);
	    view = layoutInflater.inflate(R.layout.diag_gv, null);
	    GridView gridView = (GridView) view.findViewById(R.id.gv_01);
	    // A local adapter over the termCursor field, laid out in three columns; it shadows the
	    // gradeAdapter field only inside this case.
	    GradeAdapter gradeAdapter = new GradeAdapter(this, R.layout.dia_gradescale_detail, termCursor);
	    gridView.setNumColumns(3);
	    gridView.setAdapter(gradeAdapter);
	    gridView.setOnItemClickListener(new GradeItemClickListener(this));

	    dialog = new AlertDialog.Builder(this)
	    .setTitle(R.string.common_grade_system)
	    .setView(view)
	    .setPositiveButton(R.string.share_delete, new GradeUpdateClickListener(this))
	    .setNeutralButton(R.string.common_edit, new OpenGradeScaleDialogListener(this))
	    .setNegativeButton(R.string.share_cancel, new DismissDialogClickListener(this))
	    .create();

	    break;

	case 3:	//Google basic authentication
	    layoutInflater = LayoutInflater.from(this);
	    view = layoutInflater.inflate(R.layout.shr_dia_google_login, null);
	    googleUserInput = (EditText) view.findViewById(R.id.dia_et_userid);
	    googlePassInput = (EditText) view.findViewById(R.id.dia_et_password);

	    dialog = new AlertDialog.Builder(this)
	    .setTitle("Google docs")
	    .setView(view)
	    .setPositiveButton(R.string.share_save, new GradeSignInClickListener(this))
	    .setNegativeButton(R.string.share_cancel, null)
	    .create();
	    break;

	case 4:	// share options
	    dialog = new AlertDialog.Builder(this)
	    .setTitle(R.string.common_share_option)
	    .setItems(R.array.share_options_multi_grade, new GradeDialogClickListener(this))
	    .setNegativeButton(R.string.share_close, null)
	    .create();
	    break;


	case 10:	//Grade display options
	    dialog = new AlertDialog.Builder(this) 
	    .setTitle(R.string.share_display_option)
	    .setMultiChoiceItems(R.array.listgrade_disp_option, displayOptions, new GradeOptionsMultiChoiceListener(this))
	    .setNegativeButton(R.string.share_close, null)
	    .create();
	    break;

	case 11:	//Sorting
	    dialog = new AlertDialog.Builder(this) 
	    .setTitle(R.string.share_sort_option)
	    .setSingleChoiceItems(R.array.listcourse_sort_option, sortOption, new GradeSortOptionListener(this))
	    .setNegativeButton(R.string.share_close, null)
	    .create();
	    break;


	}
	return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
	switch (id) {
	case 3:	//Google
	    // onPrepareDialog runs on every showing, so the fields start from the stored account
	    // values even though the dialog itself is cached.
	    googleUserInput.setText(googleUser);
	    googlePassInput.setText(googlePass);
	    break;
	}

    }

    /**
     * Rebuilds the lists and hands them to the existing adapter instead of creating a new one. It
     * expects updateView to have set gradeAdapter, which happens only when at least one group
     * exists.
     */
    public final void refreshGradeList() {
	loadGradeData();
	gradeAdapter.setData(terms, courseGroups);
	gradeAdapter.notifyDataSetChanged();
	return;
    }

    final void updateView() {
	// Called first so that terms and the header GPA are current before the visibility choices
	// below.
	loadGradeData();

	// Common GPA System preference
	if (displayOptions[0] == true) {
	    gradeSystemView.setVisibility(View.VISIBLE);
	    if (gradeSystemDisabled == true) {
		gradeSystemView.setText(R.string.prefgradescale_no_gradingscale);
	    } else {
		gradeSystemView.setText(gradeScaleHelper.getDescription());
	    }
	} else {
	    gradeSystemView.setVisibility(View.GONE);
	}


	if (terms.size() == 0) {
	    emptyView.setVisibility(View.VISIBLE);
	    // INVISIBLE keeps the list's space in the layout while the empty text is shown.
	    gradeListView.setVisibility(View.INVISIBLE);
	} else {
	    emptyView.setVisibility(View.GONE);
	    gradeListView.setVisibility(View.VISIBLE);

	    if (displayOptions[1] == true) {
		// Each key array matches its view id array by position, and every key must be one that
		// loadGradeData puts into the group or course maps. The short layouts leave out the calc
		// entries.
		gradeAdapter = new SimpleExpandableAdapter(
			ListGrade.this,
			terms /*groups (1st level)*/,
			R.layout.list_grade_group,
			new String[] {"termname", "gpa", "calc"},
			new int[] {R.id.tv_termname, R.id.tv_gpa, R.id.tv_calc},
			/*children (2nd level data)*/
			courseGroups,
			R.layout.list_grade_detail,
			new String[] {"coursename", "grade", "gradeF", "unit", "calc"},
			new int[] {R.id.tv_coursename, R.id.tv_grade, R.id.tv_gradef, R.id.tv_unit, R.id.tv_calc}
		);
	    } else {
		gradeAdapter = new SimpleExpandableAdapter(
			ListGrade.this,
			terms /*groups (1st level)*/,
			R.layout.list_grade_group_s,
			new String[] {"termname", "gpa"},
			new int[] {R.id.tv_termname, R.id.tv_gpa},
			/*children (2nd level data)*/
			courseGroups,
			R.layout.list_grade_detail_s,
			new String[] {"coursename", "grade", "gradeF", "unit"},
			new int[] {R.id.tv_coursename, R.id.tv_grade, R.id.tv_gradef, R.id.tv_unit}
		);

	    }

	    // A new adapter is set on every call. The range check below stops selectedGroup from
	    // pointing past a group count that has shrunk.
	    gradeListView.setAdapter(gradeAdapter);

	    /* keep the last expanded group expanded */
	    if (selectedGroup >= 0 && selectedGroup < terms.size()) {	
		gradeListView.expandGroup(selectedGroup);
	    }
	}

	return;
    }

    // builds the term groups and their course lists with grade points,
    // including a "Prior terms" group, and the cumulative GPA

    private void loadGradeData() {

	// terms and courseGroups are built as parallel lists, so entry i of each describes the same
	// group. A fresh pair is made on each call, and an adapter given the old lists keeps them
	// until setData or a new adapter replaces them.
	terms = new ArrayList();
	courseGroups = new ArrayList();
	List<Map<String,?>> groupDataTemp;

	// Running totals across every group, prior terms included, used for the cumulative GPA at the
	// end.
	float totalPoints = 0;
	float totalUnits = 0;

	// termColumns = from term table
	String[] termColumns = TermData.columns;


	// Column 0 of each term row is read as its row id and column 1 as its name.
	Cursor termCursor = dbHelper.queryTerms(termColumns);
	Map<String, String> hashmap1 = new HashMap<String, String>();
	int termCursorCount = termCursor.getCount();
	for (int i=0; i < termCursorCount; i++) {
	    groupDataTemp = new ArrayList<Map<String,?>>(); //courses of this term
	    // Per-term totals; gpaTemp1 stays 0 when no credit is counted in the term.
	    float gpaPointsTotal1 = 0, unitTotal1 = 0, gpaTemp1 = 0;

	    termCursor.moveToPosition(i);

	    // term row id
	    long termRowId = termCursor.getLong(0);
	    // term name
	    String termName = termCursor.getString(1);

	    // course-list part (nested)

	    String[] courseColumns = courseProjection;


	    // sortOption picks the course order from ListCourse.sortOrders, so it must stay within
	    // that array's range.
	    Cursor courseCursor = dbHelper.queryCoursesByTerm(courseColumns, termRowId, ListCourse.sortOrders[sortOption]);

	    int courseCursorCount = courseCursor.getCount();
	    for (int j=0; j < courseCursorCount; j++) {
		courseCursor.moveToPosition(j);
		long cRowId = courseCursor.getLong(0);
		String coursename = courseCursor.getString(1);
		String grade = courseCursor.getString(2);
		int unit = courseCursor.getInt(3);
		int gpaExcluded = courseCursor.getInt(4);

		boolean isValid = true;


		// Rows left out of GPA are always hidden. Ungraded and zero-credit rows are hidden only when
		// their display option is off.
		if (gpaExcluded == 1) isValid = false;
		if (displayOptions[2] == false && (grade == null || grade.length() == 0) ) isValid = false;	// no grade
		if (displayOptions[3] == false && unit == 0) isValid = false; // no credit

		// A shown course counts toward the term and overall totals only when it has both credit
		// and a grade. Zero credit is tested first, so a course lacking both shows the no-credit
		// text. Example: grade point 4 with credit 3 gives 12 points; with a second course of 3
		// and 2 giving 6, the term GPA is 18 / 5 = 3.6.
		if (isValid == true) {
		    float cr = ReportFormat.fromCentsFloat(unit);
		    float gp = (float) gradeScaleHelper.getGradePoint(grade);
		    float gpfTemp = gp * cr;

		    String calc;
		    if (unit == 0) {
			calc = this.getString(R.string.listgrade_no_credit_course);		
		    } else if (grade == null || grade.length() == 0) {
			calc = this.getString(R.string.listgrade_no_grade_course);
		    } else {
			gpaPointsTotal1 += gpfTemp;
			totalPoints += gpfTemp;
			unitTotal1 += cr;
			totalUnits += cr;

			calc = MyApp.shortFormat.format(gp) + " x " + MyApp.shortFormat.format(cr) + " = " +  MyApp .shortFormat.format(gpfTemp);
		    }

		    Map<String, String> hashmapCourse = new HashMap<String, String>();
		    // The course id is stored as text and parsed back with Long.parseLong in
		    // onContextItemSelected.
		    hashmapCourse.put("courseid", ""+cRowId);
		    hashmapCourse.put("coursename", coursename);
		    hashmapCourse.put("grade", grade);
		    hashmapCourse.put("gradeF", MyApp.shortFormat.format(gp));
		    hashmapCourse.put("unit", MyApp.shortFormat.format(cr));
		    hashmapCourse.put("calc", calc);

		    groupDataTemp.add(hashmapCourse);


		}

	    }
	    courseCursor.close();


	    // Terms with no shown course are left out of both lists, so a group position need not
	    // match the term's cursor position.
	    if (groupDataTemp.size() > 0) {
		String calc1 = null;
		// When every shown course lacked credit or a grade, the GPA is shown as 0 with the text No
		// calculation instead of dividing by zero.
		if (unitTotal1 != 0) {
		    gpaTemp1 = gpaPointsTotal1 / unitTotal1;
		    calc1 = MyApp.shortFormat.format(gpaPointsTotal1) + " / " + MyApp.shortFormat.format(unitTotal1) + " = " + MyApp.shortFormat.format(gpaTemp1);
		} else {
		    calc1 = "No calculation";
		}

		//group data
		Map<String, String> hashmapTerm = new HashMap<String, String>();
		hashmapTerm.put("termid", ""+termRowId);
		hashmapTerm.put("termname", termName);
		hashmapTerm.put("gpa", MyApp.shortFormat.format(gpaTemp1));
		hashmapTerm.put("calc", calc1);

		terms.add(hashmapTerm);

		courseGroups.add(groupDataTemp);	//contains course data per term
	    }

	}
	termCursor.close();


	/* add the prior terms group, with its course data */
	groupDataTemp = new ArrayList<Map<String,?>>();
	float gpaPointsTotal1 = 0, unitTotal1 = 0, gpaTemp1 = 0;

	// get records
	String[] preyColumns = DBAdapter.typedNoteColumns;

	// Options 0 and 1 order prior-term records by ztxt1 ignoring case; any other option orders
	// them by zint2 descending.
	String[] sortOrders = {"ztxt1 COLLATE NOCASE", "zint2 DESC"};
	String sortOrder = "";

	if (sortOption < 2) sortOrder = sortOrders[0];
	else sortOrder = sortOrders[1];

	Cursor preyNoteCursor = dbHelper.queryType7Records(preyColumns, sortOrder);

	int preyNoteCursorCount = preyNoteCursor.getCount();
	for (int j=0; j < preyNoteCursorCount; j++) {
	    preyNoteCursor.moveToPosition(j);
	    String coursename = preyNoteCursor.getString(1);
	    // Prior-term rows are read with column 1 as the name, column 2 as the credit and column 3
	    // as the grade.
	    int unit = preyNoteCursor.getInt(2);
	    String grade = preyNoteCursor.getString(3);

	    /* Validation - skip missing grades and zero credits */
	    if (unit != 0 && grade != null && grade.length() > 0) {
		float cr = ReportFormat.fromCentsFloat(unit);
		float gp = (float) gradeScaleHelper.getGradePoint(grade);
		float gpfTemp = gp * cr;

		gpaPointsTotal1 += gpfTemp;
		totalPoints += gpfTemp;
		unitTotal1 += cr;
		totalUnits += cr;

		String calc = MyApp.shortFormat.format(gp) + " x " + MyApp.shortFormat.format(cr) + " = " +  MyApp .shortFormat.format(gpfTemp);

		HashMap<String, String> hashmapCourse = new HashMap<String, String>();
		// Prior-term courses get id -1, as their group gets termid -1; onContextItemSelected
		// passes these values on as the selected ids.
		hashmapCourse.put("courseid", "-1");
		hashmapCourse.put("coursename", coursename);
		hashmapCourse.put("grade", grade);
		hashmapCourse.put("gradeF", MyApp.shortFormat.format(gp));
		hashmapCourse.put("unit", MyApp.shortFormat.format(cr));
		hashmapCourse.put("calc", calc);

		groupDataTemp.add(hashmapCourse);

	    }	// validation for credit and grade



	}
	preyNoteCursor.close();

	// The prior-terms group is appended after all regular terms, so when present it is always the
	// last group.
	if (groupDataTemp.size() > 0) {
	    String calc1 = null;
	    if (unitTotal1 != 0) {
		gpaTemp1 = gpaPointsTotal1 / unitTotal1;
		calc1 = MyApp.shortFormat.format(gpaPointsTotal1) + " / " + MyApp.shortFormat.format(unitTotal1) + " = " + MyApp.shortFormat.format(gpaTemp1);
	    } else {
		calc1 = "No calculation";
	    }

	    //group data
	    Map<String, String> hashmapTerm = new HashMap<String, String>();
	    hashmapTerm.put("termid", "-1");	//termid is -1
	    hashmapTerm.put("termname", "Prior terms");
	    hashmapTerm.put("gpa", MyApp.shortFormat.format(gpaTemp1));
	    hashmapTerm.put("calc", calc1);

	    terms.add(hashmapTerm);

	    courseGroups.add(groupDataTemp);	//contains course data per term
	}	// if hash


	// Calculate cumulative gpa over all terms
	if (totalUnits != 0) {
	    cumulativeGpa = totalPoints / totalUnits;
	} else {
	    cumulativeGpa = 0;
	}

	// With no groups at all, the header shows an ellipsis instead of a 0 value.
	if (terms.size() == 0) cumGpaView.setText("Cum.GPA: ..."); else 
	    cumGpaView.setText("Cum.GPA: " + MyApp.shortFormat.format( cumulativeGpa));

	return;
    }

    // Grade input of the grade dialog
    EditText gradeEditText;

    /**
     * Starts the export chosen in the share options dialog.
     * 
     * @param item
     */
    public final void startExport(int item) {

	// Items 0 and 1 choose format 1 and items 2 and 3 choose format 2; even items use variant 0
	// and odd items variant 1. Any other item leaves both values from the previous export.
	switch (item) {
	case 0:
	    exportFormat = 1;
	    exportVariant = 0;
	    break;
	case 1:
	    exportFormat = 1;
	    exportVariant = 1;
	    break;
	case 2:
	    exportFormat = 2;
	    exportVariant = 0;
	    break;	
	case 3:
	    exportFormat = 2;
	    exportVariant = 1;
	    break;	

	}

	// checks if credential is entered
	if (exportFormat == 2) {
	    // Format 2 needs both stored account values to be non-empty. Otherwise a message and
	    // account dialog 3 are shown, and no thread starts.
	    if (googleUser.length() <= 0 || googlePass.length() <= 0) {

		Toast.makeText(this, R.string.share_m_exp1_userid_required, Toast.LENGTH_LONG).show();

		showDialog(3);
		return;
	    }
	}


	// The progress dialog is indeterminate and cancelable. The thread is kept in exportThread so
	// that onPause leaves the database open while it runs.
	progressDialog = ProgressDialog.show(this, null, getString(R.string.share_exporting), true, true);
	exportThread = new SdCardExportThread2(this);
	exportThread.start();

	return;
    }




    /**
     * Builds the grade export text in the current export variant
     * @return export text
     */
    public final String buildGradeExport() {
	// Writes the header for exportVariant, then one line per course from queryCoursesByTermDate.
	// Unlike the screen list, no display option or exclusion filter applies here, so every row of
	// the cursor is written.
	StringBuffer sb = new StringBuffer();

	sb.append(ShareExporter.gradeHeader(exportVariant));

	GradeRecord currentRecord = new GradeRecord();
	// A new GradeSystems instance is made here instead of using the field, and one GradeRecord is
	// reloaded for each row.
	GradeSystems gradeScaleHelper = new GradeSystems(this, dbHelper);
	Cursor courseCursor = dbHelper.queryCoursesByTermDate();
	int courseCursorCount = courseCursor.getCount();
	for (int j=0; j < courseCursorCount; j++) {
	    courseCursor.moveToPosition(j);
	    currentRecord.load(courseCursor, gradeScaleHelper);

	    // add one line per course
	    sb.append(ShareExporter.formatGrade(exportVariant, currentRecord));
	}
	courseCursor.close();

	return sb.toString();

    }

    /** 
     * Exports to Google Docs on a background thread
     */
    public final void exportToGoogleDocs() {

	// Shows the same progress dialog as startExport, then starts its own background thread.
	progressDialog = ProgressDialog.show(this, null, getString(R.string.share_exporting), true, true);
	Thread thread = new GoogleDocExportThread2(this);
	thread.start();

	return;
    }

}
