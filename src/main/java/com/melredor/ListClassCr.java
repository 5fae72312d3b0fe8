/*
 * Shows one course of a term on three pager pages: a summary of course details, per-type progress
 * and scores; an event list filtered by type and attendance; and a score list with weighted or
 * plain totals. onCreate reads the term and course ids from the intent, wires views and listeners
 * to this activity, opens the shared DBAdapter, loads preferences and builds the event cursor,
 * while onResume re-reads the course and refreshes all three pages. Numbered dialogs built in
 * onCreateDialog drive deleting, sorting, filtering, sharing, multi-event creation and score
 * editing. Event creation and export run on workThread behind progressDialog, and onDestroy keeps
 * the cursor and database open while that thread is alive.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.melredor.adapter.ClassListAdapter2;
import com.britenex.melredor.adapter.ScoreDetailAdapter;
import com.britenex.melredor.share.ShareHelper;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRef;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MultiEventCreator;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.melredor.data.TermData;
import com.britenex.melredor.data.TermStore;
import com.britenex.melredor.mod.alarm.ReminderAlarms;
import com.britenex.melredor.mod.calsync.CalendarSync;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;
import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.DrawableUtils;
import com.britenex.share.util.ReportFormat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are package-private or private and are read and written by the listener and thread
 * objects that are handed this activity, so renaming or narrowing them affects those classes too.
 */
public class ListClassCr extends Activity {

	//
    // Constants
    //

    static final String[] showHideKeys = new String[] { "showhide2_evtlist_attended", "showhide2_eventtype1", "showhide2_eventtype2",
        "showhide2_eventtype3", "showhide2_eventtype4", "showhide2_eventtype5", "showhide2_eventtype6", "showhide2_eventtype7",
        "showhide2_eventtype8", "showhide2_eventtype9", "showhide2_eventtype10" };

    /**
     * Parallel to showHideKeys and showItemLabels by index. Entry 0 is -1 because the first filter
     * item is not an event type; loadEvents skips negative codes, and items 1 to 10 map to type
     * codes 0 to 9.
     */
    private static final int[] typeCodes = new int[] { -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
    /**
     * Labels for the multi-choice filter dialog 8, in the same order as showHideKeys. The first
     * item controls whether attended or completed events (attend other than 0) are listed; the
     * rest toggle single event types.
     */
    private static final String[] showItemLabels = new String[] { "Attended, Completed events", EventTypes.eventTypeNames[0], EventTypes.eventTypeNames[1],
        EventTypes.eventTypeNames[2], EventTypes.eventTypeNames[3], EventTypes.eventTypeNames[4], EventTypes.eventTypeNames[5], EventTypes.eventTypeNames[6],
        EventTypes.eventTypeNames[7], EventTypes.eventTypeNames[8], EventTypes.eventTypeNames[9] };

    /**
     * Eleven filter items; this sizes showItemChecked and bounds the preference loop in
     * loadPreferences.
     */
    private static final int showItemCount = showHideKeys.length;

    /**
     * The order matters: updateSummary fills index 0 with contact details, 1 with the schedule, 2
     * with GPA mode, units and grade, 3 with per-type progress and 4 with scores, whatever the
     * numbers in the ids.
     */
    private static final int[] tableIds = new int[] { R.id.tbl_11, R.id.tbl_13, R.id.tbl_15, R.id.tbl_12, R.id.tbl_14 };
    private static final int tableCount = tableIds.length;

    /**
     * Must stay the same length and order as tableIds, because updateSummary walks both arrays
     * with the single bound tableCount.
     */
    private static final int[] titleIds = new int[] { R.id.tv_title11, R.id.tv_title13, R.id.tv_title15, R.id.tv_title12,
        R.id.tv_title14 };
    private static final int titleCount = titleIds.length;

    /**
     * Pattern "M/d EEE " gives text such as "3/7 Tue " with a trailing space; the time pattern
     * gives a 12-hour value such as "02:05 PM".
     */
    public static final SimpleDateFormat dayDateFormat = new SimpleDateFormat("M/d EEE ");
    public static final SimpleDateFormat timeDateFormat = new SimpleDateFormat("hh:mm aa");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");

    /**
     * Indexed by sortOption, which comes from the single-choice dialog 6 and the preference
     * "listclasscr_sort_option", so the entries must line up with R.array.listclasscr_sort_option.
     * The "attend ASC" orders put events with attend 0 ahead of attended ones.
     */
    private static final String[] eventSortOrders = new String[] { "type ASC", "starttime ASC", "starttime DESC", "attend ASC, type ASC",
        "attend ASC, starttime ASC", "attend ASC, starttime DESC" };

    /**
     * Indexed by scoreSortOption from dialog 402 and the preference "listscore_sort_option1"; used
     * by updateScores only, while updateSummary always sorts its score table by type.
     */
    private static final String[] scoreSortOrders = new String[] { "type ASC, starttime ASC", "type ASC, starttime DESC", "starttime ASC, type ASC",
        "starttime DESC, type ASC" };

    /**
     * Used by context item 4 to sync the long-pressed event read from eventCursor.
     */
    CalendarSync shareHelper;
    SpreadsheetListResult eventHelper;

    /**
     * Set by sendEvents: 1 for choice 0 and 2 for choice 1. Type 2 requires a stored user name and
     * password before the export thread starts.
     */
    int exportType;
    /**
     * Passed to ShareExporter for both the header and each event line in buildExportText;
     * sendEvents sets it to 1 for both choices.
     */
    int exportMode = 1;

    /**
     * Built fresh by menu item 1 just before dialog 200. Dialogs 200 to 207 and saveCourseEdit all
     * read from it, so they must not run before that menu item has been used.
     */
    private MultiEventCreator dialogHelper;

    //
    // Database wrapper
    //

    DBAdapter dbHelper;

    //
    // Preferences
    //

    private SharedPreferences prefs;
    /**
     * Kept from onCreate and used by updateTabs to store the current tab.
     */
    SharedPreferences.Editor prefsEditor;

    private TermStore termHelper;

    CourseRepository courseHelper;

    /**
     * Sets attendance from the context menu, builds the new-event type dialog 5 and writes the
     * events produced by the multi-event creator.
     */
    AttendanceStore eventDialogHelper;

    /**
     * Reset to -1 by generateEvents before the creation thread starts.
     */
    int selectedIndex = -1;
    /**
     * Row of the long-pressed event; context item 4 moves eventCursor to it before syncing,
     * because the list and other readers share that cursor.
     */
    int cursorPosition;

    String unusedTextH;
    String unusedTextI;

    /**
     * Owned by this activity: loadEvents closes the old cursor before replacing it,
     * refreshEventListVisibility requeries it, buildExportText and context item 4 move it, and
     * onDestroy closes it.
     */
    Cursor eventCursor;

    private TermData termInfo;

    /**
     * Replaced in onCreate and onResume; saveCourseEdit and the multi-event creator read its id
     * and title.
     */
    CourseRecord courseInfo;

    /**
     * The event last picked in a list. Context menu actions and the score dialogs 400 and 401 read
     * it, so it must be set before they run.
     */
    Assessment eventInfo;

    int sortOption;
    int scoreSortOption;

    /**
     * Defaults from loadPreferences are 7 for date and 0 for time; the date index is handed to
     * DateTimeUtils.formatShortDate when rows are labelled.
     */
    int dateFormatIndex;
    int timeFormatIndex;

    /**
     * 0 is the summary, 1 the events page and 2 the scores page; stored as "listclasscr_tab_pos"
     * so the last page reopens.
     */
    int tabPosition;

    long termId;
    long courseId;

    /**
     * The same array object is given to dialog 8, so the dialog opens with the current filter
     * state and its toggles land in this array.
     */
    boolean[] showItemChecked = new boolean[showItemCount];

    private int[][] typeGrid;

    /**
     * Created while the activity is constructed, which ties the handler to the main thread's
     * looper.
     */
    final Handler handler = new ExportResultHandler(this);

    ShareExporter settingsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView below, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras both ids stay 0, and every lookup and query below runs with those zeros.
        if (extras != null) {
            termId = extras.getLong("mSelectedTermId");
            courseId = extras.getLong("mSelectedCourseId");
        }

        // The field inflater is needed by the three row helpers, so it must be set before
        // updateSummary first runs.
        inflater = LayoutInflater.from(this);

        // Every store and helper below shares this one DBAdapter; it is opened further down,
        // before the first query.
        dbHelper = new DBAdapter(this);
        eventDialogHelper = new AttendanceStore(this, dbHelper);
        settingsHelper = new ShareExporter(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        termHelper = new TermStore(this, dbHelper);
        courseHelper = new CourseRepository(this, dbHelper);
        shareHelper = new CalendarSync(this, dbHelper);

        // The default 15 and any stored value index ThemePresets.palettes and
        // ThemePresets.iconDrawables, so the stored theme must stay within those arrays.
        theme = prefs.getInt("theme", 15);

        // The theme is set before setContentView so that the inflated views pick it up.
        setTheme(R.style.MyLightTheme);
        setContentView(R.layout.view_classcr);

        headerBar = (LinearLayout) findViewById(R.id.ll_00);

        titleBar = (LinearLayout) findViewById(R.id.ll_01);

        breadcrumbText = (TextView) titleBar.findViewById(R.id.tv_02);
        titleText = (TextView) titleBar.findViewById(R.id.tv_01);
        hiddenIcon1 = (ImageView) titleBar.findViewById(R.id.iv_01);
        hiddenIcon2 = (ImageView) titleBar.findViewById(R.id.iv_02);
        addButton = (ImageView) titleBar.findViewById(R.id.iv_03);
        moreButton = (ImageView) titleBar.findViewById(R.id.iv_04);

        // Palette slot 0 colours the header, slot 7 the title text and slot 8 the breadcrumb.
        headerBar.setBackgroundColor(ThemePresets.palettes[theme][0]);
        titleBar.setBackgroundResource(ThemePresets.iconDrawables[theme]);

        titleText.setTextColor(ThemePresets.palettes[theme][7]);
        breadcrumbText.setTextColor(ThemePresets.palettes[theme][8]);

        // These two title-bar icons are not used on this screen.
        hiddenIcon1.setVisibility(View.GONE);
        hiddenIcon2.setVisibility(View.GONE);

        // Placeholder only; updateTabs replaces it with the text for the page that is actually
        // shown.
        breadcrumbText.setText("Term > Course > Event");

        addButton.setImageResource(R.drawable.ic_menu4_add);
        moreButton.setImageResource(R.drawable.ic_menu4_more_menu);

        editButton = (ImageView) findViewById(R.id.iv_edit11);
        viewPager = (ViewPager) findViewById(R.id.vp_01);

        // This local inflater shadows the field of the same name; both inflate from this
        // activity's context.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The three page layouts are inflated without a parent, and their child views are looked
        // up once here so later refreshes can use the fields directly.
        summaryView = (LinearLayout) inflater.inflate(R.layout.list_classcr_inc_summary, null, false);
        summaryScroll = (ScrollView) summaryView.findViewById(R.id.sv_01);
        extraText1 = (TextView) summaryView.findViewById(R.id.tv_extra11);
        extraText2 = (TextView) summaryView.findViewById(R.id.tv_extra14);

        eventListView = (LinearLayout) inflater.inflate(R.layout.list_classcr_inc_list, null, false);
        eventNoDataText = (TextView) eventListView.findViewById(R.id.tv_nodata);
        eventList = (ListView) eventListView.findViewById(R.id.lv_01);

        scoreView = (LinearLayout) inflater.inflate(R.layout.list_classcr_inc_score, null, false);

        weightCheck = (CheckBox) scoreView.findViewById(R.id.cb_weight);
        scoreSummaryText = (TextView) scoreView.findViewById(R.id.tv_summary);
        weightLabel = (TextView) scoreView.findViewById(R.id.tv_weight1);
        scoreList = (ListView) scoreView.findViewById(R.id.lv_01);
        scoreNoDataText = (TextView) scoreView.findViewById(R.id.tv_nodata);

        tabBar = (LinearLayout) findViewById(R.id.ll_03);
        tabSummary = (TextView) tabBar.findViewById(R.id.tv_tab0);
        tabEvents = (TextView) tabBar.findViewById(R.id.tv_tab1);
        tabScores = (TextView) tabBar.findViewById(R.id.tv_tab2);

        tabBar.setBackgroundColor(Color.LTGRAY);

        // Each listener is constructed with this activity and acts on its fields and methods, so
        // click handling depends on the state built up in this method.
        addButton.setOnClickListener(new ShowFilterDialogListener(this));

        moreButton.setOnClickListener(new OptionsMenuListener(this));

        tabSummary.setOnClickListener(new SwitchViewZeroListener(this));

        tabEvents.setOnClickListener(new SwitchViewOneListener(this));

        tabScores.setOnClickListener(new SwitchViewTwoListener(this));

        editButton.setOnClickListener(new EditCourseClickListener(this));

        eventList.setOnItemClickListener(new EventItemClickListener(this));

        eventList.setOnCreateContextMenuListener(new EventContextMenuListener(this));

        scoreList.setOnItemClickListener(new ClassItemClickListener(this));

        weightCheck.setOnClickListener(new ToggleFilterListener(this));

        // Opened before the course, term and event queries below; onDestroy closes it only when no
        // work thread is running.
        dbHelper.open();

        // Must run before loadEvents, which uses the filter and sort choices, and before
        // setCurrentItem, which uses the stored tab position.
        loadPreferences();

        courseInfo = courseHelper.getCourse(courseId);
        termInfo = termHelper.getTerm(termId);

        // The adapter is also registered as the page-change listener, so swipes reach the same
        // object that supplies the pages.
        pagerAdapter = new ClassPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pagerAdapter);

        // Creates eventCursor; onResume then calls refreshEventListVisibility, which calls requery
        // on that cursor before checking it for null.
        loadEvents();

        // Reopens the page saved by updateTabs, and the call below stores the same value back and
        // styles the tabs to match.
        viewPager.setCurrentItem(tabPosition);

        updateTabs();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Preferences are reloaded, but the event query is not rebuilt here: the list keeps the
        // filter and sort it was built with, and only its rows are requeried.
        loadPreferences();

        // Re-read on each return because the course may have been changed in EditCourse, which
        // menu item 21 starts.
        courseInfo = courseHelper.getCourse(courseId);
        termInfo = termHelper.getTerm(termId);

        titleText.setText(courseInfo.title);
        updateSummary();
        refreshEventListVisibility();
        updateScores();
        // weightEnabled was just set by updateScores from the course's stored weight.
        weightCheck.setChecked(weightEnabled);

    }

    @Override
    protected void onPause() {

        super.onPause();

        // Drops the cached managed dialogs so onCreateDialog builds them again with current state;
        // the score dialogs 400, 401 and 402 are not in that list.
        dismissDialogs();

    }

    @Override
    protected void onDestroy() {

        // The cursor is closed before the database it came from. Events still being created or
        // exported go through both, so they then stay open.
        boolean idle = workThread == null || !workThread.isAlive();
        if (eventCursor != null && idle) {
            eventCursor.close();
        }
        if (idle) dbHelper.close();

        // A progress dialog still showing is dismissed so it does not outlive the activity's
        // window.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        // Read again because the user may have swiped since the last menu; the menu is cleared and
        // rebuilt for that page every time it opens.
        tabPosition = viewPager.getCurrentItem();

        menu.clear();

        // Item ids keep one meaning on every page (0 new event, 1 multi-event creator, 2 delete
        // all, 3 send, 8 delete course, 11 sort, 12 display options, 21 edit course), and
        // onOptionsItemSelected switches on those ids.
        if (tabPosition == 0) {

            SubMenu editSubmenu = menu.addSubMenu(0, 20, 0, R.string.common_course_menu).setIcon(R.drawable.ic_menu_letter_c);
            editSubmenu.add(0, 21, 1, R.string.listclasscr_edit_courseinfo);
            editSubmenu.add(0, 8, 3, R.string.common_delete_course);

            menu.add(0, 0, 0, R.string.common_new_event).setIcon(R.drawable.ic_menu_add);
            menu.add(0, 1, 0, R.string.common_multi_event_creator).setIcon(R.drawable.ic_menu_list_add);

        } else if (tabPosition == 1) {

            menu.add(0, 0, 0, R.string.common_new_event).setIcon(R.drawable.ic_menu_add);
            menu.add(0, 1, 0, R.string.common_multi_event_creator).setIcon(R.drawable.ic_menu_list_add);
            menu.add(0, 2, 5, R.string.common_delete_all_events).setIcon(R.drawable.ic_menu_list_delete);
            menu.add(0, 3, 6, R.string.common_send).setIcon(R.drawable.ic_menu_share);

            // Group 1 and order 99 place this settings submenu after the other items on the events
            // page.
            SubMenu evtSubmenu = menu.addSubMenu(1, 10, 99, R.string.share_scr_settings).setIcon(R.drawable.ic_menu_scr_setting);

            evtSubmenu.add(0, 12, 0, R.string.share_display_option);
            evtSubmenu.add(0, 11, 0, R.string.share_sort_option);

        } else if (tabPosition == 2) {

            menu.add(0, 0, 0, R.string.common_new_event).setIcon(R.drawable.ic_menu_add);
            // The events page and the scores page both use id 11 for sorting;
            // onOptionsItemSelected tells them apart by tabPosition.
            menu.add(0, 11, 5, R.string.share_sort_option).setIcon(R.drawable.ic_menu_sort_alphabetically);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays true for every handled id; only unknown ids defer to the superclass result.
        boolean doNext = true;

        switch (item.getItemId()) {

        case 0:

            // Jumps to the events page first so the event created through dialog 5 is seen in the
            // list.
            if (tabPosition != 1) {
                viewPager.setCurrentItem(1);
            }
            showDialog(5);

            break;

        case 1:

            if (tabPosition != 1) {
                viewPager.setCurrentItem(1);
            }
            // A new creator for the current term and course each time. removeDialog(200) forces
            // onCreateDialog to rebuild the type dialog from this new helper instead of showing a
            // cached dialog built from an earlier one.
            dialogHelper = new MultiEventCreator(this, termInfo, courseInfo);
            removeDialog(200);
            showDialog(200);

            break;

        case 2: {
            showDialog(2);
            break;
        }

        case 3: {
            showDialog(20);
            break;
        }

        case 8: {
            showDialog(9);
            break;
        }

        // The same id opens the event sort dialog 6 on the events page and the score sort dialog
        // 402 on the scores page; on the summary page it does nothing.
        case 11: {
            if (tabPosition == 1) {
                showDialog(6);
            } else if (tabPosition == 2) {
                showDialog(402);
            }
            break;
        }

        case 12: {
            showDialog(8);
            break;
        }

        // Passes both ids; onResume re-reads the course when this activity comes back.
        case 21: {
            Intent intent = new Intent();
            intent.setClass(this, EditCourse.class);
            intent.putExtra("mSelectedTermId", termId);
            intent.putExtra("mSelectedCourseId", courseId);
            startActivity(intent);
            break;
        }

        default: {
            doNext = super.onOptionsItemSelected(item);
            break;
        }
        }
        return doNext;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        Intent intent;

        switch (item.getItemId()) {
        case 0:
            // Every case here acts on eventInfo, the event picked for the context menu, so that
            // field must already hold it.
            intent = new Intent(this, EditEvent1.class);
            intent.putExtra("mSelectedEventType", eventInfo.type);
            intent.putExtra("mSelectedClassId", eventInfo.id);
            startActivity(intent);
            break;
        case 1:
            // Dialog 0 asks for confirmation before the event is deleted.
            showDialog(0);
            break;

        case 2: {
            // Attendance 1 marks the event attended and 0 clears it; the summary, event list and
            // score page are all refreshed because attendance feeds the progress table and the
            // attendance line of the score list.
            eventDialogHelper.setEventAttendance(eventInfo.id, 1, eventInfo.type);
            updateSummary();
            refreshEventListVisibility();
            updateScores();
            break;
        }
        case 3: {
            eventDialogHelper.setEventAttendance(eventInfo.id, 0, eventInfo.type);
            updateSummary();
            refreshEventListVisibility();
            updateScores();
            break;
        }
        case 4: {

            // The shared cursor is moved to the long-pressed row first, because
            // syncEventFromCursor reads the row at the cursor's current position; the list is
            // requeried afterwards.
            eventCursor.moveToPosition(cursorPosition);
            shareHelper.syncEventFromCursor(eventCursor);
            refreshEventListVisibility();
            break;
        }

        case 5: {
            showDialog(21);
            break;
        }

        case 6:

            intent = new Intent();
            intent.setClass(this, ListAttach1.class);
            // Passes object type 2 and the event id to the attachment list.
            intent.putExtra("mExtraObjType", 2);
            intent.putExtra("mExtraObjId", eventInfo.id);

            startActivity(intent);

            break;

        case 7: {

            long eventId = eventInfo.id;

            int eventType = eventInfo.type;
            String eventTypeName = EventTypes.eventTypeNames[eventType];
            // The subject reads, for example, "<type name>. 3/7 Tue".
            String shortDate = DateFormat.format("M/d EEE", eventInfo.startTime).toString();

            String subject = eventTypeName + ". " + shortDate;

            // The event id and type are passed with -1L for the two other ids, and the subject
            // built above.
            ShareHelper.share(this, 2, -1L, -1L, eventId, eventType, subject);

            break;
        }

        case 9:
            ReminderAlarms reminderDialogHelper = new ReminderAlarms(this);
            // Opens the reminder picker for the picked event only.
            reminderDialogHelper.openPicker(eventInfo.id);
            break;
        }

        // Returns true for every id, so ids without a case are also reported as handled.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Nothing extra is saved; tab, filter and sort choices survive through preferences, and
        // the term and course ids come from the intent again.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Drops the same cached dialogs as onPause so they are rebuilt for the new configuration
        // the next time they are shown.
        dismissDialogs();
    }

    /**
     * Refilled from summaryView by every updateSummary call.
     */
    private TextView[] titleViews = new TextView[titleCount];
    private TableLayout[] tableViews = new TableLayout[tableCount];
    private LayoutInflater inflater;

    /**
     * Shared by generateEvents, sendEvents and exportCourse; onDestroy dismisses it if it is still
     * showing.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the thread started by generateEvents or sendEvents; onDestroy checks whether it is
     * still alive before closing the cursor and the database.
     */
    Thread workThread;
    ViewPager viewPager;
    LinearLayout summaryView;
    LinearLayout eventListView;
    LinearLayout scoreView;

    private ScoreDetailAdapter scoreAdapter;

    private TextView extraText1;
    private TextView extraText2;

    private ScrollView summaryScroll;

    private ListView eventList;
    private ListView scoreList;

    private TextView eventNoDataText;
    private TextView scoreNoDataText;
    private TextView scoreSummaryText;

    private ImageView editButton;

    private LinearLayout headerBar;

    private LinearLayout tabBar;

    private TextView tabSummary;
    private TextView tabEvents;
    private TextView tabScores;

    /**
     * Computed from scratch by each updateScores call; see the worked numbers there.
     */
    private float totalWeight;
    private float weightedAverage;
    private float totalPoints;

    private ClassPagerAdapter pagerAdapter;

    /**
     * Raw list of Assessment rows rebuilt on each updateScores call, with the course's own row
     * first when the course row exists.
     */
    List scoreItems;

    private int theme;

    private TextView breadcrumbText;

    CheckBox weightCheck;
    private TextView weightLabel;

    private LinearLayout titleBar;
    private TextView titleText;

    private ImageView addButton;
    private ImageView moreButton;
    private ImageView hiddenIcon1;
    private ImageView hiddenIcon2;

    /**
     * Loaded from preferences; sendEvents needs both to be non-empty for export type 2, and dialog
     * 114 shows them for editing.
     */
    String googleUser;
    String googlePass;

    EditText editGoogleUser;
    EditText editGooglePass;

    /**
     * Bound when dialog 400 is first built. Managed dialogs are reused, so onPrepareDialog refills
     * these fields from eventInfo each time the dialog is shown.
     */
    EditText editScoreTotal;
    EditText editScorePoints;
    EditText editScoreLabel;

    EditText editWeight;

    /**
     * True until updateScores reads the course's stored weight.
     */
    boolean weightEnabled = true;

    EditText editSimpleTotal;
    EditText editSimplePoints;
    EditText editSimpleLabel;

    /**
     * Dialog
     */

    @Override
    protected Dialog onCreateDialog(int id)
    {

        Dialog dialog;

        if (MyApp.debug) {
            Log.e("ListClassCR", "onCreateDialog");
        }

        // A managed dialog is built once per id and then reused until removeDialog is called for
        // it, so any state baked in here, such as the checked sort item, stays as it was when the
        // dialog was built.
        switch (id) {
        // Confirms the delete of the single picked event.
        case 0:
            dialog = new AlertDialog.Builder(this).setTitle(R.string.share_delete).setMessage(R.string.common_event_will_delete)
                    .setPositiveButton(R.string.share_ok, new DeleteEventListener(this))
                    .setNegativeButton(R.string.share_cancel, null).create();

            break;
        case 2:
            dialog = new AlertDialog.Builder(this).setTitle(R.string.listclasscr_delete_all_event)
                    .setMessage(R.string.listclasscr_delete_all_event_msg).setPositiveButton(R.string.share_ok, new ConfirmDeleteEventsListener(this))
                    .setNegativeButton(R.string.share_cancel, null).create();
            break;
        case 5:

            long currentTime = System.currentTimeMillis();

            // The current time is passed through atCurrentHour and then given to the event type
            // dialog together with the term and course ids.
            currentTime = DateTimeUtils.atCurrentHour(currentTime);

            dialog = eventDialogHelper.createEventTypeDialog(5, termId, courseId, currentTime);

            break;

        case 6:
            // The checked item is sortOption as it was at build time; dismissDialogs removes this
            // dialog so a later build shows the updated choice.
            dialog = new AlertDialog.Builder(this).setTitle(R.string.share_sort_option)
                    .setSingleChoiceItems(R.array.listclasscr_sort_option, sortOption, new SortOptionListener(this))
                    .setNegativeButton(R.string.share_close, null).create();

            break;
        case 8:
            // AlertDialog writes each toggle into showItemChecked in place, so the array and the
            // listener stay in step while the dialog is open.
            dialog = new AlertDialog.Builder(this).setTitle(R.string.common_show_items)
                    .setMultiChoiceItems(showItemLabels, showItemChecked, new ColumnVisibilityListener(this))
                    .setPositiveButton(R.string.share_close, null).create();

            break;
        case 9:

            dialog = new AlertDialog.Builder(this).setTitle(R.string.share_delete).setMessage(R.string.listlabel_delete_course_msg)
                    .setPositiveButton(R.string.share_ok, new ConfirmDeleteCourseListener(this))
                    .setNegativeButton(R.string.share_cancel, null).create();
            break;

        case 20:

            // List-wide share choices; dialog 21 below offers the single-event choices for the
            // picked event.
            dialog = new AlertDialog.Builder(this).setTitle(R.string.common_share_option).setItems(R.array.share_options_multi, new SelectOptionListener(this))
                    .setNegativeButton(R.string.share_close, null).create();
            break;

        case 21:

            dialog = new AlertDialog.Builder(this).setTitle(R.string.common_share_option).setItems(R.array.share_options_single, new ApplyItemActionListener(this))
                    .setNegativeButton(R.string.share_close, null).create();

            break;

        case 114:

        {
            // The two edit fields are kept in fields so onPrepareDialog can fill them with the
            // stored values each time the dialog is shown.
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View diagView = inflater.inflate(R.layout.shr_dia_google_login, null);

            editGoogleUser = (EditText) diagView.findViewById(R.id.dia_et_userid);
            editGooglePass = (EditText) diagView.findViewById(R.id.dia_et_password);

            dialog = new AlertDialog.Builder(this).setTitle("Google docs").setView(diagView).setPositiveButton(R.string.share_save, new SaveGoogleCredentialsListener(this))
                    .setNegativeButton(R.string.share_cancel, null).create();
            break;
        }

        // Steps of the multi-event creator. Each one is built by dialogHelper, so these ids must
        // only be shown after menu item 1 has created it.
        case 200:
            dialog = dialogHelper.createTypeDialog();
            break;
        case 201:
            dialog = dialogHelper.createStartDateDialog();
            break;
        case 202:
            dialog = dialogHelper.createEndDateDialog();
            break;
        case 203:
            dialog = dialogHelper.createDaysDialog();
            break;
        case 204:
            dialog = dialogHelper.createStartTimeDialog();
            break;
        case 205:
            dialog = dialogHelper.createEndTimeDialog();
            break;
        case 206:
            dialog = dialogHelper.createLocationDialog();
            break;
        case 207:
            dialog = dialogHelper.createPreviewDialog();
            break;
        // Score dialog with a weight field; 401 below is the same dialog without a weight.
        case 400: {
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View diagView = inflater.inflate(R.layout.diag_score1, null);

            editScoreTotal = (EditText) diagView.findViewById(R.id.et_scoree);
            editScorePoints = (EditText) diagView.findViewById(R.id.et_scorep);
            editScoreLabel = (EditText) diagView.findViewById(R.id.et_scorel);
            editWeight = (EditText) diagView.findViewById(R.id.et_weight);

            dialog = new AlertDialog.Builder(this).setTitle(R.string.common_score_weight).setView(diagView)
                    .setPositiveButton(R.string.share_save, new UpdateScoreListener(this))
                    .setNegativeButton(R.string.share_cancel, null).create();
            break;
        }
        case 401: {
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View diagView = inflater.inflate(R.layout.diag_score, null);

            editSimpleTotal = (EditText) diagView.findViewById(R.id.et_scoree);
            editSimplePoints = (EditText) diagView.findViewById(R.id.et_scorep);
            editSimpleLabel = (EditText) diagView.findViewById(R.id.et_scorel);

            dialog = new AlertDialog.Builder(this).setTitle(R.string.common_score).setView(diagView)
                    .setPositiveButton(R.string.share_save, new UpdateItemListener(this))
                    .setNegativeButton(R.string.share_cancel, null).create();
            break;
        }

        case 402:
            // Checked item is scoreSortOption at build time; dismissDialogs does not remove this
            // dialog, so it keeps that checked item.
            dialog = new AlertDialog.Builder(this).setTitle(R.string.share_sort_option)
                    .setSingleChoiceItems(R.array.listclassnc_sort_option2, scoreSortOption, new ScoreSortListener(this))
                    .setNegativeButton(R.string.share_close, null).create();
            break;

        default:
            // For an unknown id no dialog is built, so nothing is shown.
            dialog = null;
            break;

        }

        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {

        if (MyApp.debug) {
            Log.e("ListClassCR", "onPrepareDialog");
        }

        // Runs on every show, after onCreateDialog on the first one, so reused dialogs always
        // reflect the current eventInfo and stored login.
        switch (id) {

        case 114:

            editGoogleUser.setText(googleUser);
            editGooglePass.setText(googlePass);

            break;

        case 400:
            // For type 0 only the score itself can be edited, so the points and label fields are
            // disabled; any other type enables them again, which is needed because the dialog is
            // reused.
            if (eventInfo.type == 0) {
                editScorePoints.setEnabled(false);
                editScoreLabel.setEnabled(false);
            } else {
                editScorePoints.setEnabled(true);
                editScoreLabel.setEnabled(true);
            }

            editScoreTotal.setText(eventInfo.scoreText);
            editScorePoints.setText(eventInfo.maxScoreText);
            editScoreLabel.setText(eventInfo.scoreNoteText);
            editWeight.setText(eventInfo.weightText);
            break;
        case 401:
            if (eventInfo.type == 0) {
                editSimplePoints.setEnabled(false);
                editSimpleLabel.setEnabled(false);
            } else {
                editSimplePoints.setEnabled(true);
                editSimpleLabel.setEnabled(true);
            }

            editSimpleTotal.setText(eventInfo.scoreText);
            editSimplePoints.setText(eventInfo.maxScoreText);
            editSimpleLabel.setText(eventInfo.scoreNoteText);
            break;
        }
    }

    private void dismissDialogs()
    {

        // Only ids listed here are rebuilt on the next show; the score dialogs 400 and 401 and the
        // score sort dialog 402 keep their cached instance.
        removeDialog(0);

        removeDialog(2);
        removeDialog(5);
        removeDialog(6);

        removeDialog(8);
        removeDialog(20);
        removeDialog(21);

        removeDialog(9);

        removeDialog(200);
        removeDialog(201);
        removeDialog(202);
        removeDialog(203);
        removeDialog(204);
        removeDialog(205);
        removeDialog(206);
        removeDialog(207);

        removeDialog(114);
    }

    private void loadPreferences() {

        // Missing keys default to true, so by default all types and attended events are shown.
        for (int i = 0; i < showItemCount; i++) {
            showItemChecked[i] = prefs.getBoolean(showHideKeys[i], true);
        }

        sortOption = prefs.getInt("listclasscr_sort_option", 0);
        scoreSortOption = prefs.getInt("listscore_sort_option1", 0);
        theme = prefs.getInt("theme", 15);

        tabPosition = prefs.getInt("listclasscr_tab_pos", 0);

        // Defaults are date format 7 and time format 0; an empty string is the default for both
        // login values.
        dateFormatIndex = prefs.getInt("format_date1", 7);
        timeFormatIndex = prefs.getInt("format_time1", 0);

        googleUser = prefs.getString("google_user", "");
        googlePass = prefs.getString("google_pass", "");

    }

    /**
     * Rebuilds the event query from the filter and sort settings and attaches a new adapter. For
     * example, with term 5, course 9, filter items 1 and 3 checked (types 0 and 2) and item 0
     * unchecked, the where clause is "termid=5 AND courseid=9 AND type IN (0,2) AND attend=0".
     */
    final void loadEvents() {

        String unionList = "";

        int listCount = showItemChecked.length;

        StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append("termid=" + termId + " AND courseid=" + courseId);

        for (int i = 0; i < listCount; i++) {
            // Index 0 has code -1 and is skipped here; it controls the attendance condition below
            // instead.
            if (typeCodes[i] >= 0) {
                if (showItemChecked[i]) {
                    if (unionList.length() != 0) {
                        unionList += ",";
                    }
                    unionList += typeCodes[i];
                }
            }
        }

        // 999 matches no event type, so nothing is listed
        if (unionList.length() == 0) {
            unionList = "999";
        }

        queryBuilder.append(" AND type IN (" + unionList + ")");

        // With item 0 unchecked only events with attend=0 are listed; with it checked there is no
        // attendance condition, so attended and unattended events both appear.
        if (!showItemChecked[0]) {
            queryBuilder.append(" AND attend=0");
        }

        typeGrid = new int[EventTypes.eventTypeNames.length][1];

        String where = queryBuilder.toString();

        if (MyApp.debug) {
            Log.e("ListClassCR", where);
        }

        // The previous cursor is closed before it is replaced; the adapter attached below takes
        // the new one.
        if (eventCursor != null) {
            eventCursor.close();
        }

        /*
         * Construct the list view
         */

        String[] fieldsToMatch = Assessment.columns;

        String sortOrder = eventSortOrders[sortOption];

        eventCursor = dbHelper.queryClassesOrdered(fieldsToMatch, where, sortOrder);

        // Flag 0 leaves the adapter without automatic requery, so refreshEventListVisibility
        // requeries the cursor by hand after changes.
        ClassListAdapter2 adapter2 = new ClassListAdapter2(ListClassCr.this, eventCursor, 0);

        eventList.setAdapter(adapter2);

    }

    public final void refreshEventListVisibility() {

        // Reloads the rows with the where clause and sort from the last loadEvents call, then
        // shows either the list or the no-data text, never both.
        eventCursor.requery();

        if (eventCursor == null || eventCursor.getCount() == 0) {
            eventNoDataText.setVisibility(View.VISIBLE);
            eventList.setVisibility(View.GONE);
        } else {
            eventNoDataText.setVisibility(View.GONE);
            eventList.setVisibility(View.VISIBLE);
        }
    }

    public final void updateTabs() {

        // Reads the pager's current page, stores it with commit, which writes synchronously, and
        // styles the tabs to match.
        tabPosition = viewPager.getCurrentItem();
        prefsEditor.putInt("listclasscr_tab_pos", tabPosition);
        prefsEditor.commit();

        // Page 0 shows the edit button; the selected tab gets the bt_stroke3 background with dark
        // text and the others bt_stroke1 with grey text.
        if (tabPosition == 0) {

            breadcrumbText.setText("Term > Course > Summary");

            editButton.setVisibility(View.VISIBLE);

            tabSummary.setBackgroundResource(R.drawable.bt_stroke3);
            tabSummary.setTextColor(0xff121212);
            tabEvents.setBackgroundResource(R.drawable.bt_stroke1);
            tabEvents.setTextColor(0xff888888);
            tabScores.setBackgroundResource(R.drawable.bt_stroke1);
            tabScores.setTextColor(0xff888888);

        } else if (tabPosition == 1) {
            breadcrumbText.setText("Term > Course > Events");

            editButton.setVisibility(View.GONE);

            tabEvents.setBackgroundResource(R.drawable.bt_stroke3);
            tabEvents.setTextColor(0xff121212);
            tabSummary.setBackgroundResource(R.drawable.bt_stroke1);
            tabSummary.setTextColor(0xff888888);
            tabScores.setBackgroundResource(R.drawable.bt_stroke1);
            tabScores.setTextColor(0xff888888);

        } else {

            breadcrumbText.setText("Term > Course > Scores");

            editButton.setVisibility(View.GONE);

            tabScores.setBackgroundResource(R.drawable.bt_stroke3);
            tabScores.setTextColor(0xff121212);
            tabSummary.setBackgroundResource(R.drawable.bt_stroke1);
            tabSummary.setTextColor(0xff888888);
            tabEvents.setBackgroundResource(R.drawable.bt_stroke1);
            tabEvents.setTextColor(0xff888888);
        }
    }

    /**
     * Rebuilds the score list: first the course's own row, then each scored event, while summing
     * totals. The course row stores score and weight as integers times 1000, so zint1 87500 and
     * zint2 25000 become 87.5 and 25.0 and add 87.5 × 25 / 100 = 21.875 to the weighted average.
     */
    public final void updateScores()
    {
        Cursor cursor;

        Assessment scoreItem;

        scoreItems = new ArrayList();

        totalWeight = 0;
        weightedAverage = 0;
        totalPoints = 0;

        long id;
        int score;
        int weight;

        /*
         * Get attendance score item
         */

        String[] queryColumns = { "_id", "zint1", "zint2" };

        cursor = dbHelper.queryCourseById(queryColumns, courseId);

        // With no course row, only the event rows follow.
        if (cursor.moveToFirst()) {
            id = cursor.getLong(0);
            score = cursor.getInt(1);
            weight = cursor.getInt(2);

            // a stored weight of -1000 means weighting is switched off
            weightEnabled = weight != -1000;

            // Each entry holds one event type with its event count and its completed count; only
            // the type 0 entry is used here.
            List attendList = courseHelper.listSchedule(termId, courseId);

            String attendIcon;

            // Stays "No class" when listSchedule returns no entry with id 0.
            attendIcon = "No class";

            for (int i = 0, n = attendList.size(); i < n; i++) {

                CourseRef item = (CourseRef) attendList.get(i);

                if (item.type == 0) {

                    // For type 0, count holds the total and completed holds the attended
                    // count. With 9 of 12 the text is "Attend. 9/12 (75%)"; at 0% the percentage
                    // is left off.
                    int attendTotal = ((CourseRef) attendList.get(0)).count;
                    int attendCount = ((CourseRef) attendList.get(0)).completed;

                    float percentage = 0;
                    String percentageText = "";

                    // A zero total skips the division, leaving "Attend. 0/0" with no percentage.
                    if (attendTotal > 0) {
                        percentage = ((float) attendCount) / attendTotal * 100;

                        if (percentage > 0) {
                            percentageText = " (" + MyApp.shortFormat.format(percentage) + "%)";
                        }
                    }

                    attendIcon = "Attend. " + attendCount + "/" + attendTotal + percentageText;

                    break;
                }
            }

            scoreItem = new Assessment();

            scoreItem.id = id;
            scoreItem.type = 0;
            // Both stored integers are divided by 1000 to get the display values; maxScore and
            // scoreNote are blank because the course row has neither.
            scoreItem.score = score / 1000.0f;
            scoreItem.maxScore = 0;
            scoreItem.scoreNote = "";
            scoreItem.weight = weight / 1000.0f;

            scoreItem.refreshDisplay();

            if (MyApp.debug) {
                Log.e("ListClassCR", "weight:" + scoreItem.weight + "/" + scoreItem.weightText + "/" + weight);
            }

            // Replaces the date text with the attendance text, so the course row shows attendance
            // where event rows show their date.
            scoreItem.startText = attendIcon;

            // The weight counts toward totalWeight even when weighting is off. The course score
            // joins the average only when weighting is on and its weight is positive; with
            // weighting off it is not added to the plain sum either.
            totalWeight += scoreItem.weight;
            if (weightEnabled && scoreItem.weight > 0) {
                weightedAverage += scoreItem.score * scoreItem.weight / 100;
            }

            scoreItems.add(scoreItem);

        }

        cursor.close();

        /*
         * Get scored events
         */

        String[] selectedColumns = Assessment.summaryColumns;

        String sortField = scoreSortOrders[scoreSortOption];

        cursor = dbHelper.queryClassesByCourseTypes(selectedColumns, courseId, sortField);

        // Weighted mode adds score × weight / 100 for positive weights, so 80 at weight 30 adds
        // 24. Unweighted mode adds each plain score, so 45 and 40 give 85, and totalPoints sums
        // the maximums, such as 50 + 50 = 100.
        for (int i = 0, n = cursor.getCount(); i < n; i++) {
            cursor.moveToPosition(i);

            scoreItem = new Assessment();
            scoreItem.loadSummary(cursor);

            totalWeight += scoreItem.weight;
            totalPoints += scoreItem.maxScoreValue;
            if (weightEnabled) {
                if (scoreItem.weight > 0) {
                    weightedAverage += scoreItem.score * scoreItem.weight / 100;
                }
            } else {
                weightedAverage += scoreItem.score;
            }

            // Labels each event row with its short date and weekday, formatted with
            // dateFormatIndex.
            scoreItem.startText = DateTimeUtils.formatShortDate(dateFormatIndex, scoreItem.startTime) + " " + DateTimeUtils.formatDayOfWeek("EE", scoreItem.startTime);

            scoreItems.add(scoreItem);
        }

        cursor.close();

        // Given weightEnabled so the adapter shows the rows for the current mode.
        scoreAdapter = new ScoreDetailAdapter(this, scoreItems, weightEnabled);
        scoreList.setAdapter(scoreAdapter);
        // The course row comes first whenever the course row exists, so the no-data text hides
        // only once the list holds more than one row.
        if (scoreItems.size() > 1) {
            scoreNoDataText.setVisibility(View.GONE);
        } else {
            scoreNoDataText.setVisibility(View.VISIBLE);
        }

        // Weighted mode shows for example "W%.Tot: 55.0%, W.Avg: 45.88" and the column label
        // "Wght%"; otherwise "Total. E.Scr: 85.0, P.Scr: 100.0" and "P.Score". Total weight and
        // plain totals are appended as raw floats, while the weighted average goes through
        // MyApp.shortFormat.
        if (weightEnabled) {
            String summary = "W%.Tot: " + totalWeight + "%, W.Avg: " + MyApp.shortFormat.format(weightedAverage);
            scoreSummaryText.setText(summary);
            weightLabel.setText("Wght%");
        } else {
            String summary = "Total. E.Scr: " + weightedAverage + ", P.Scr: " + totalPoints;
            scoreSummaryText.setText(summary);
            weightLabel.setText("P.Score");
        }
    }

    public final void updateSummary()
    {
        // "0.##" drops trailing zeros and keeps up to two decimals: 75.0 becomes "75" and 33.3333
        // becomes "33.33".
        NumberFormat numberFormat = new DecimalFormat("0.##");

        TableLayout tbl;

        String htmlText;
        String eventSummary;

        // A fresh local copy of the course that shadows the field, so the summary always reflects
        // the database at the moment it is drawn.
        CourseRecord courseInfo = courseHelper.getCourse(courseId);

        String courseName = courseInfo.title;

        // The stored units value is converted with fromCentsFloat before formatting.
        String totalUnits = numberFormat.format(ReportFormat.fromCentsFloat(courseInfo.unitsValue));
        String courseGrade = courseInfo.grade;

        // Location and instructor are used without a null check below, so the course record must
        // supply them as non-null strings; the other contact fields fall back to "".
        String courseInfoLocation = courseInfo.location;

        String courseInfoTeacher = courseInfo.instructor;
        String courseInfoEmail = (courseInfo.email == null ? "" : courseInfo.email);
        String courseInfoWeb = (courseInfo.web == null ? "" : courseInfo.web);
        String courseInfoPhone = (courseInfo.phone == null ? "" : courseInfo.phone);
        String courseInfoOffice = (courseInfo.officeHour == null ? "" : courseInfo.officeHour);

        String courseInfoRemark = courseInfo.note;

        String courseInfoTime = (courseInfo.schedule == null ? "" : courseHelper.formatSchedule(courseInfo.schedule));

        int gpaMode = courseInfo.gpaExcluded;

        // Titles are looked up and restyled on every call. The bullet is a square of 6 × density
        // pixels, 12 at density 2, coloured with palette slot 6.
        for (int i1 = 0; i1 < tableCount; i1++) {
            titleViews[i1] = (TextView) summaryView.findViewById(titleIds[i1]);
            tableViews[i1] = (TableLayout) summaryView.findViewById(tableIds[i1]);

            titleViews[i1].setTypeface(Typeface.DEFAULT_BOLD);
            titleViews[i1].setTextSize(15);

            int bulletSize = (int) (6 * MyApp.density);
            Drawable bullet = DrawableUtils.createRectDrawable(bulletSize, bulletSize, ThemePresets.palettes[theme][6]);

            titleViews[i1].setCompoundDrawablesWithIntrinsicBounds(bullet, null, null, null);
            titleViews[i1].setCompoundDrawablePadding(3);
        }

        tbl = tableViews[0];

        // Each table is emptied before its rows are added, so repeated calls from onResume and the
        // context menu do not stack duplicate rows.
        tbl.removeAllViews();

        // A row appears only for a contact field that has text.
        if (courseInfoLocation.length() > 0) {
            addSimpleRow(tbl, getString(R.string.common_location), courseInfoLocation);
        }
        if (courseInfoTeacher.length() > 0) {
            addSimpleRow(tbl, getString(R.string.common_instructor), courseInfoTeacher);
        }
        if (courseInfoEmail.length() > 0) {
            addSimpleRow(tbl, getString(R.string.common_email), courseInfoEmail);
        }
        if (courseInfoWeb.length() > 0) {
            addSimpleRow(tbl, getString(R.string.common_web), courseInfoWeb);
        }
        if (courseInfoPhone.length() > 0) {
            addSimpleRow(tbl, getString(R.string.common_phone), courseInfoPhone);
        }
        if (courseInfoOffice.length() > 0) {
            addSimpleRow(tbl, getString(R.string.common_office_hour), courseInfoOffice);
        }

        if (courseInfoRemark != null && courseInfoRemark.length() > 0) {
            extraText1.setVisibility(View.VISIBLE);
            extraText1.setText(courseInfoRemark);
        } else {
            extraText1.setVisibility(View.GONE);
        }

        tbl = tableViews[1];
        tbl.removeAllViews();

        addColoredRow(tbl, courseInfoTime, "", "", "", 0xff121212);

        // gpaExcluded 0 shows the include-in-GPA label; any other value shows the exclude label.
        String gpaModeString = (gpaMode == 0 ? getString(R.string.listclasscr_include_gpa) : getString(R.string.listclasscr_exclude_gpa));

        tbl = tableViews[2];
        tbl.removeAllViews();

        addSimpleRow(tbl, gpaModeString, "");
        addSimpleRow(tbl, getString(R.string.common_unit), totalUnits);
        addSimpleRow(tbl, getString(R.string.common_grade), courseGrade);

        tbl = tableViews[3];
        tbl.removeAllViews();

        // One row per event type with its total, completed count and share; 3 completed of 4 shows
        // "75%", and a count of 0 leaves the share blank to avoid dividing by zero.
        ArrayList summaries = courseHelper.listSchedule(termId, courseId);
        if (summaries != null && summaries.size() > 0) {

            addColoredRow(tbl, "Event type", "Total", "Compl.", "Progress", 0xff888888);

            for (int i = 0; i < summaries.size(); i++) {

                int type = ((CourseRef) summaries.get(i)).type;
                int count = ((CourseRef) summaries.get(i)).count;
                int value = ((CourseRef) summaries.get(i)).completed;

                String htmlText2 = EventTypes.eventTypeNames[type];

                String weightedPercentage;

                if (count > 0) {
                    float percentage = ((float) value) / count * 100;

                    weightedPercentage = String.valueOf(numberFormat.format(percentage)) + "%";
                } else {
                    weightedPercentage = "";
                }

                addColoredRow(tbl, htmlText2, String.valueOf(count), String.valueOf(value), weightedPercentage, 0xff121212);
            }
        } else {
            htmlText = getString(R.string.listclasscr_nodata_pro);

            addColoredRow(tbl, htmlText, "", "", ".", 0xff888888);

        }

        tbl = tableViews[4];
        tbl.removeAllViews();

        boolean showWeightInfo = true;

        List scoreList = new ArrayList();
        Map item2;

        /*
         * Display class score
         */

        String[] scoreColumns = { "zint1", "zint2"};

        // The course's own score and weight use the same times-1000 integers as in updateScores;
        // the course row is listed only if either value is positive.
        Cursor scoreCursor = dbHelper.queryCourseById(scoreColumns, courseId);

        if (scoreCursor.moveToFirst()) {
            int score = scoreCursor.getInt(0);
            int weight = scoreCursor.getInt(1);

            // a stored weight of -1000 means weighting is switched off
            showWeightInfo = weight != -1000;

            float floatScore = score / 1000.0f;
            float floatWeight = weight / 1000.0f;

            if (floatScore > 0 || floatWeight > 0) {

                item2 = new HashMap();
                item2.put("type", 0);
                item2.put("date", "-");
                item2.put("scoree", floatScore);
                item2.put("scorep", 0.0f);
                item2.put("scorel", "");
                item2.put("weight", floatWeight);

                scoreList.add(item2);

            }
        }

        scoreCursor.close();

        /*
         * Display event scores
         */

        String[] columnNames = { "type", "starttime", "score", "zint2", "ztxt2", "weight" };

        String sortOrder = "type ASC";

        // Event scores and weights are read as stored floats, unlike the course row's scaled
        // integers; the maximum comes from zint2 through fromCentsFloat and the note from ztxt2.
        Cursor eventScoreCursor = dbHelper.queryClassesByCourseTypes(columnNames, courseId, sortOrder);

        int eventCount = eventScoreCursor.getCount();

        for (int j = 0; j < eventCount; j++) {
            eventScoreCursor.moveToPosition(j);

            int type2 = eventScoreCursor.getInt(0);
            long startTime = eventScoreCursor.getLong(1);
            float actualScore = eventScoreCursor.getFloat(2);
            int scoreLimit = eventScoreCursor.getInt(3);
            String scoreNote = eventScoreCursor.getString(4);
            float weightValue = eventScoreCursor.getFloat(5);

            if (scoreNote == null) {
                scoreNote = "";
            }

            float scoreMaxPure = ReportFormat.fromCentsFloat(scoreLimit);

            String dateText = String.valueOf(DateTimeUtils.formatShortDate(dateFormatIndex, startTime));
            htmlText = dateText + ", " + DateTimeUtils.formatDayOfWeek("EE", startTime);

            // Events with nothing recorded (no score, maximum, note or weight) are left out of the
            // table.
            if (actualScore > 0 || scoreMaxPure != 0 || scoreNote.length() > 0 || weightValue > 0) {

                item2 = new HashMap();
                item2.put("type", type2);
                item2.put("date", htmlText);
                item2.put("scoree", actualScore);
                item2.put("scorep", scoreMaxPure);
                item2.put("scorel", scoreNote);
                item2.put("weight", weightValue);

                scoreList.add(item2);

            }
        }

        eventScoreCursor.close();

        if (scoreList.size() > 0) {
            int scoreItemCount = scoreList.size();

            if (showWeightInfo) {
                addColoredRow(tbl, "Type", "Time", "Score&Wght.", "WghtdScr.", 0xff888888);
            } else {
                addColoredRow(tbl, "Type", "Time", "Score", " ", 0xff888888);
            }

            float weightedScoreSum = 0;
            float weightSum = 0;
            float scoreMaxSum = 0;
            float scoreSum = 0;

            // Each row adds score × weight / 100 to the weighted sum, so 90 at weight 20
            // contributes 18, and the plain score, maximum and weight are summed for the totals
            // row.
            for (int j = 0; j < scoreItemCount; j++) {
                int type = (Integer) ((HashMap) scoreList.get(j)).get("type");
                String dateText = (String) ((HashMap) scoreList.get(j)).get("date");
                float score = (Float) ((HashMap) scoreList.get(j)).get("scoree");
                float maxScore = (Float) ((HashMap) scoreList.get(j)).get("scorep");
                String scoreNote = (String) ((HashMap) scoreList.get(j)).get("scorel");
                float weightValue = (Float) ((HashMap) scoreList.get(j)).get("weight");

                float weightedScore = score * weightValue / 100;

                scoreSum += score;
                scoreMaxSum += maxScore;
                weightSum += weightValue;
                weightedScoreSum += weightedScore;

                StringBuilder scoreSummary = new StringBuilder();

                // A zero score is left out of the text rather than shown as 0.
                if (score != 0) {
                    scoreSummary.append(MyApp.shortFormat.format(score));
                }

                // In unweighted mode the maximum is appended, giving for example "45/50", then any
                // note after a comma.
                if (!showWeightInfo && maxScore != 0) {
                    scoreSummary.append("/" + MyApp.shortFormat.format(maxScore));
                }

                if (scoreNote != null && scoreNote.length() > 0) {
                    if (scoreSummary.length() > 0) {
                        scoreSummary.append(", ");
                    }

                    scoreSummary.append(scoreNote);
                }

                String scoreTypeString = EventTypes.eventTypeShortNames[type];

                // Unweighted rows stop here, with a blank weighted column and no weight text.
                if (!showWeightInfo) {
                    htmlText = scoreSummary.toString();
                    addLeftAlignedRow(tbl, scoreTypeString, dateText, htmlText, " ", 0xff121212);
                    continue;
                }

                // Weighted rows add the weight, giving text such as "90, 20%" with "18" in the
                // weighted column.
                if (weightValue != 0) {
                    if (scoreSummary.length() > 0) {
                        scoreSummary.append(", ");
                    }

                    scoreSummary.append(String.valueOf(MyApp.shortFormat.format(weightValue)) + "%");
                }

                htmlText = scoreSummary.toString();
                String htmlText2 = numberFormat.format(weightedScore);

                addLeftAlignedRow(tbl, scoreTypeString, dateText, htmlText, htmlText2, 0xff121212);

            }

            // With rows weighted 20 and 30 worth 18 and 21, the totals row shows "50%" and "39";
            // in unweighted mode it shows plain sums such as "172/200".
            if (showWeightInfo) {
                String weightedPercentage2 = String.valueOf(numberFormat.format(weightSum)) + "%";
                String weightedPercentage = numberFormat.format(weightedScoreSum);

                addLeftAlignedRow(tbl, "Total", "", weightedPercentage2, weightedPercentage, 0xff121212);

                extraText2.setText(R.string.common_weight_total_msg);

            } else {
                String scoreSumText = numberFormat.format(scoreSum);
                String scoreMaxSumText = numberFormat.format(scoreMaxSum);

                addLeftAlignedRow(tbl, "Total", "", String.valueOf(scoreSumText) + "/" + scoreMaxSumText, " ", 0xff121212);

                extraText2.setText("");
            }

        } else {

            // The trailing "." in the fourth column matches the no-data row of the progress table.
            eventSummary = getString(R.string.listclasscr_no_scored_event);

            addLeftAlignedRow(tbl, eventSummary, "", "", ".", 0xff888888);

        }
    }

    /**
     * Two-column row with a grey, left-aligned label and a left-aligned value; used for contact
     * details and the GPA, unit and grade rows.
     */
    private void addSimpleRow(TableLayout tbl, String first, String second)
    {
        View tableRow = inflater.inflate(R.layout.shr_tablerow2x, null);

        TextView tv1 = (TextView) tableRow.findViewById(R.id.shr_tv_01);
        TextView tv2 = (TextView) tableRow.findViewById(R.id.shr_tv_02);

        tv1.setTextColor(0xff888888);

        tv1.setGravity(Gravity.LEFT);
        tv2.setGravity(Gravity.LEFT);

        tv1.setText(first);
        tv2.setText(second);

        tbl.addView(tableRow);
    }

    /**
     * Four-column row in one colour, keeping the layout's own alignment; used for headers, the
     * schedule and per-type progress.
     */
    private void addColoredRow(TableLayout tbl, String first, String second, String third, String fourth, int color)
    {
        View tableRow = inflater.inflate(R.layout.shr_tablerow4x, null);

        TextView tv1 = (TextView) tableRow.findViewById(R.id.shr_tv_01);
        TextView tv2 = (TextView) tableRow.findViewById(R.id.shr_tv_02);
        TextView tv3 = (TextView) tableRow.findViewById(R.id.shr_tv_03);
        TextView tv4 = (TextView) tableRow.findViewById(R.id.shr_tv_04);

        tv1.setTextColor(color);
        tv2.setTextColor(color);
        tv3.setTextColor(color);
        tv4.setTextColor(color);

        tv1.setText(first);
        tv2.setText(second);
        tv3.setText(third);
        tv4.setText(fourth);

        tbl.addView(tableRow);
    }

    /**
     * Like addColoredRow but left-aligns every column and pads the third by 10 pixels; used by the
     * score table.
     */
    private void addLeftAlignedRow(TableLayout tbl, String first, String second, String third, String fourth, int color) {

        View tableRow = inflater.inflate(R.layout.shr_tablerow4x, null);

        TextView tv1 = (TextView) tableRow.findViewById(R.id.shr_tv_01);
        TextView tv2 = (TextView) tableRow.findViewById(R.id.shr_tv_02);
        TextView tv3 = (TextView) tableRow.findViewById(R.id.shr_tv_03);
        TextView tv4 = (TextView) tableRow.findViewById(R.id.shr_tv_04);

        tv1.setGravity(Gravity.LEFT);
        tv2.setGravity(Gravity.LEFT);
        tv3.setGravity(Gravity.LEFT);
        tv3.setPadding(10, 0, 0, 0);
        tv4.setGravity(Gravity.LEFT);

        tv1.setTextColor(color);
        tv2.setTextColor(color);
        tv3.setTextColor(color);
        tv4.setTextColor(color);

        tv1.setText(first);
        tv2.setText(second);
        tv3.setText(third);
        tv4.setText(fourth);

        tbl.addView(tableRow);

    }

    /**
     * Shows an indeterminate, cancelable progress dialog and starts RefreshThread with this
     * activity. The thread is kept in workThread so onDestroy leaves the cursor and database open
     * while it runs.
     */
    public final void generateEvents()
    {
        selectedIndex = -1;
        progressDialog = ProgressDialog.show(this, null, getString(R.string.listclasscr_creating_events), true, true);
        workThread = new RefreshThread(this);
        workThread.start();
    }

    /**
     * Despite its name, creates events: it gathers the term and course ids and titles plus the
     * location, note, type, completed mode and chosen occurrences from dialogHelper, and hands
     * them to createEvents. termInfo, courseInfo and dialogHelper must all be set.
     */
    public final void saveCourseEdit()
    {

        long termId;
        String termTitle;
        long courseId;
        String courseTitle;

        String location;
        String note;
        int eventType;
        int mode;
        ArrayList selectedDays;

        termId = termInfo.id;
        termTitle = termInfo.title;

        courseId = courseInfo.id;
        courseTitle = courseInfo.title;

        location = dialogHelper.location;
        note = dialogHelper.note;

        eventType = dialogHelper.eventType;

        mode = dialogHelper.completed;

        selectedDays = dialogHelper.occurrences;

        eventDialogHelper.createEvents(location, note, termId, termTitle, courseId, courseTitle, mode, eventType, selectedDays);
    }

    /**
     * Sends the rows of the current event list. With no rows it only shows a toast; choice 0 sets
     * export type 1 and choice 1 sets type 2, while any other value keeps the previous export
     * type.
     */
    public final void sendEvents(int which)
    {

        if (eventCursor == null || eventCursor.getCount() == 0) {
            Toast.makeText(this, "No events to send", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (which) {
        case 0:
            exportType = 1;
            exportMode = 1;
            break;
        case 1:
            exportType = 2;
            exportMode = 1;
            break;
        default:
            break;
        }

        // Type 2 needs both the stored user name and password; if either is empty the login dialog
        // opens and no thread starts.
        if (exportType == 2 && (googleUser.length() <= 0 || googlePass.length() <= 0)) {
            Toast.makeText(this, R.string.share_m_exp1_userid_required, Toast.LENGTH_LONG).show();
            showDialog(114);
        } else {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.share_exporting), true, true);
            workThread = new ExportFileThread(this);
            workThread.start();
        }
    }

    /**
     * Writes the header, then one line per row of the shared event cursor in list order. It moves
     * that cursor to each row and reuses one Assessment object, refilled from each row before it
     * is formatted.
     */
    public final String buildExportText()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(ShareExporter.eventHeader(exportMode));

        Assessment eventInfo = new Assessment();

        int count = eventCursor.getCount();
        for (int i = 0; i < count; i++) {
            eventCursor.moveToPosition(i);
            eventInfo.loadFromCursor(eventCursor);
            eventInfo.formatDates(-1, -1);

            sb.append(ShareExporter.formatEvent(exportMode, eventInfo));
        }

        return sb.toString();
    }

    /**
     * Shows the same exporting progress dialog as sendEvents and starts ExportGoogleDocThread with
     * this activity.
     */
    public final void exportCourse()
    {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.share_exporting), true, true);
        new ExportGoogleDocThread(this).start();
    }
}
