/*
 * Shows the events of one term, taken from the "mSelectedTermId" intent extra, in an expandable
 * list grouped either by event type or by course, depending on the selected tab. onResume reads
 * the theme, show/hide flags, per-tab sort choice, date/time formats and tab position from default
 * shared preferences, then reloadList turns them into an SQL filter and ORDER BY clause and
 * loadGroups splits the ordered cursor into groups. The database is opened in onResume and closed
 * in onPause, so list queries only happen while the activity is resumed. Options and context menu
 * items open numbered dialogs or act on selectedEvent, then refresh the list.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenex.melredor.adapter.ClassExpandableAdapter;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.melredor.data.TermData;
import com.britenex.melredor.data.TermStore;
import com.britenex.melredor.mod.calsync.CalendarSync;
import com.britenex.melredor.mod.alarm.ReminderAlarms;
import com.britenex.melredor.share.ShareHelper;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.mod.theme.ThemePresets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//non classes list activity
public class ListClassNC extends Activity{

	/**
	 * Preference keys for the show/hide options; index 0 controls completed (attended) events and
	 * indexes 1 to 9 control event types. This array, eventTypeCodes and showItemNames are read by
	 * the same index, so all three must keep the same order and length.
	 */
	static final String[] showHidePrefKeys = new String[]{ 	"showhide_evtlist_attended", "showhide_eventtype1", "showhide_eventtype2", 
		"showhide_eventtype3", "showhide_eventtype4", "showhide_eventtype5", "showhide_eventtype6", "showhide_eventtype7",
		"showhide_eventtype8", "showhide_eventtype9"};
	
	/**
	 * Type code for each show/hide index; the -1 at index 0 marks the completed-events flag, which
	 * reloadList skips when building the type IN list.
	 */
	private static final int[] eventTypeCodes = new int[]{ -1, 
		1, 2, 3, 
		4, 5, 6, 
		7, 8, 9 };
		
    /**
     * Labels for the display-options multi-choice dialog, in the same order as the preference
     * keys.
     */
    private static final String[] showItemNames 
    	= new String[]{	"Completed events", EventTypes.eventTypeNames[1], EventTypes.eventTypeNames[2], 
    	EventTypes.eventTypeNames[3], EventTypes.eventTypeNames[4], EventTypes.eventTypeNames[5], EventTypes.eventTypeNames[6], EventTypes.eventTypeNames[7], 
		EventTypes.eventTypeNames[8], EventTypes.eventTypeNames[9]};
    
    /**
     * Size of showFlags and the loop bound in onResume and reloadList; it is taken from the key
     * array, so the other two parallel arrays must be at least this long.
     */
    private static final int showItemCount = showHidePrefKeys.length;

    /**
     * Indexed by tabPosition: 0 groups by event type, 1 by course.
     */
    private static int[] tabLabelIds = new int[]{R.string.common_event_type, R.string.common_course};			//list tab labels
	private static final int[] tabViewIds = new int[]{R.id.tv_tab0, R.id.tv_tab1};										//list tab views
	private static final int tabCount = tabViewIds.length;
    /**
     * The single-choice label array for each tab; the chosen index is used directly as the column
     * index into sortOptionCol0, so each label array must list its options in the same order as
     * that row.
     */
    private static final int[] sortOptionArrayIds = new int[]{R.array.listclassnc_sort_option1, R.array.listclassnc_sort_option2};	//sort options
    /**
     * ORDER BY clauses as [tab][sort choice]. Each clause starts with the grouping key of its tab
     * (type for tab 0, coursename for tab 1), which loadGroups needs because it only starts a new
     * group when the name changes between consecutive rows.
     */
    private static final String sortOptionCol0[][] = { 											//field sort criteria
    		{"type ASC, coursename COLLATE NOCASE, starttime ASC", "type ASC, coursename COLLATE NOCASE, starttime DESC", "type ASC, starttime ASC, coursename COLLATE NOCASE", "type ASC, starttime DESC, coursename COLLATE NOCASE"},
    		{"coursename COLLATE NOCASE, type ASC, starttime ASC", "coursename COLLATE NOCASE, type ASC, starttime DESC", "coursename COLLATE NOCASE, starttime ASC, type ASC", "coursename COLLATE NOCASE, starttime DESC, type ASC"}};
    		
    private SharedPreferences prefs;
    /**
     * Shared editor used to persist the tab position in showTab.
     */
    SharedPreferences.Editor prefsEditor;
    private int themeIndex;
	/**
	 * Preference-backed format indexes passed to Assessment.formatDates for every row.
	 */
	int dateFormatIndex, timeFormatIndex;
	
	/**
	 * Selects the grouping (0 type, 1 course), the tab highlight, the sort row and the sort dialog
	 * options; defaults to 1 when no preference is saved.
	 */
	int tabPosition;																//list tab index
	
	private LinearLayout topBarLayout, tabBarLayout;
	private TextView nonClassLabel, termNameView;									//labels, buttons
	private ImageView hideIcon, termIcon, addIcon, moreIcon;
	private TextView emptyView;
	private ExpandableListView eventList;
	private LinearLayout listContainer;
	
	DBAdapter dbHelper;																				//data sources
	CalendarSync itemActions;
	ShareExporter termStore;
	private Cursor cursor;
	private ClassExpandableAdapter adapter;
	private TermStore termRepo;
	private CourseRepository courseRepo;
	AttendanceStore eventRepo;

	private TermData currentTerm;
	Assessment selectedEvent;
	/**
	 * Term whose events are listed; stays 0 if the intent has no extras.
	 */
	long selectedTermId;
	/**
	 * Index of a group to re-expand after reloadList; -1 means none, and values past the current
	 * group count are ignored.
	 */
	int expandedGroup = -1;
	/**
	 * Parallel to groupHeaders: entry i is the list of Assessment rows shown under header i.
	 */
	List childLists;
	
	/**
	 * Term rows as maps with "id" and "title" keys, in the same order as termTitles.
	 */
	List termList;
	private String[] termTitles;													//selectable terms
    int spareIndexA, spareIndexB;

    private List groupHeaders;
	/**
	 * One flag per show/hide key, loaded in onResume with true as the default; the display dialog
	 * edits this array directly.
	 */
	boolean[] showFlags = new boolean[showItemCount];								//items combination options
	/**
	 * Sort choice for each tab, stored under separate preference keys so switching tabs keeps each
	 * tab's choice.
	 */
	int[] sortSelections = new int[2];											//selected sort options, one per tab
	private TextView[] tabViews = new TextView[tabCount];


	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		
		// Must be requested before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        Bundle extras  = getIntent().getExtras();
        if (extras != null) selectedTermId = extras.getLong("mSelectedTermId");
        if (MyApp.debug) Log.e("ListClassNC", new StringBuilder().append(selectedTermId).toString());
		
        dbHelper = new DBAdapter(this);
        itemActions = new CalendarSync(this, dbHelper);
        termStore = new ShareExporter(this);
        termRepo = new TermStore(this, dbHelper);
        courseRepo = new CourseRepository(this, dbHelper);
        eventRepo = new AttendanceStore(this,dbHelper);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
        // The database is opened only long enough to load the term list; onResume opens it again
        // for the event queries.
        dbHelper.open();
        termList = termRepo.listTerms();
        int termCount = termList.size();
        termTitles = new String[termCount];
        // Titles are copied out so the term dialog can show them by index.
        for (int i = 0; i < termCount; i++) termTitles[i] = (String) ((HashMap) termList.get(i)).get("title");
        dbHelper.close();

		// Theme 15 is the default; setTheme is called before setContentView so the layout is
		// inflated with it.
		themeIndex = prefs.getInt("theme",15);
		setTheme(ThemePresets.baseIds[themeIndex]);
    	setContentView(R.layout.list_classnc);

		topBarLayout = (LinearLayout) findViewById(R.id.ll_00);
		tabBarLayout = (LinearLayout) findViewById(R.id.ll_01);			//list tab bar
		nonClassLabel = (TextView) findViewById(R.id.tv_02);					//non-classes title
		termNameView = (TextView) findViewById(R.id.tv_01);						//term name label
		hideIcon = (ImageView)tabBarLayout.findViewById(R.id.iv_01); 			//hide icon
		termIcon = (ImageView)tabBarLayout.findViewById(R.id.iv_02);			//term icon, to switch terms
		addIcon = (ImageView)tabBarLayout.findViewById(R.id.iv_03);				//new icon
		moreIcon = (ImageView)tabBarLayout.findViewById(R.id.iv_04);				//more icon, to show pop up menu
		
		topBarLayout.setBackgroundColor(ThemePresets.palettes[themeIndex][4]);
		tabBarLayout.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
		termNameView.setTextColor(ThemePresets.palettes[themeIndex][7]);
		nonClassLabel.setTextColor(ThemePresets.palettes[themeIndex][8]);		
		// The hide icon is not used on this screen.
		hideIcon.setVisibility(View.GONE);		
		
		nonClassLabel.setText("Non class events");
		termIcon.setImageResource(R.drawable.ic_menu4_letter_t);
		addIcon.setImageResource(R.drawable.ic_menu4_add);
		moreIcon.setImageResource(R.drawable.ic_menu4_more_menu);
		
        emptyView = (TextView) findViewById(R.id.tv_nodata);				//no data found view
		eventList = (ExpandableListView) findViewById(R.id.elv_01);			//list
		listContainer = (LinearLayout) findViewById(R.id.ll_03); 
		listContainer.setBackgroundColor(Color.LTGRAY);

		termIcon.setOnClickListener(new OnTabIconClick(this));
		addIcon.setOnClickListener(new OnAddClick(this));
		moreIcon.setOnClickListener(new OnMoreClick(this));

        // Tab TextViews are looked up by index so reloadList can restyle them in a loop.
        for (int i = 0; i < tabCount; i++) tabViews[i] = (TextView) findViewById(tabViewIds[i]);	//list tab views 
    	tabViews[0].setOnClickListener(new OnTab0Click(this));
    	tabViews[1].setOnClickListener(new OnTab1Click(this));
		eventList.setOnChildClickListener(new OnChildClick(this));
		eventList.setOnGroupExpandListener(new OnGroupExpand(this));
		eventList.setOnGroupCollapseListener(new OnGroupCollapse(this));
		eventList.setOnCreateContextMenuListener(new OnCreateContextMenu(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Reopens the database closed in onPause before reloadList queries it.
		dbHelper.open();
		themeIndex = prefs.getInt("theme",15);
		
		// Preferences are reread on every resume so changes made on other screens take effect when
		// returning here.
		for (int i = 0; i < showItemCount; i++) showFlags[i] = prefs.getBoolean(showHidePrefKeys[i],true);
		sortSelections[0] = prefs.getInt("listclassnc_sort_option0",0); sortSelections[1] = prefs.getInt("listclassnc_sort_option1",0);
		dateFormatIndex = prefs.getInt("format_date1",7);
		timeFormatIndex = prefs.getInt("format_time1",0);
		tabPosition = prefs.getInt("listclassnc_tab_pos",1);
		
		// reloadList builds groupHeaders, which updateEmptyView then reads, so the order of these
		// two calls matters.
		reloadList();
		updateEmptyView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// reloadList in onResume always assigns the cursor, so it is set by the time onPause runs.
		cursor.close();
        dbHelper.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/********************************Options Menu********************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, 0, 1, R.string.common_new_event).setIcon(R.drawable.ic_menu_add);
		menu.add(0, 2, 1, R.string.common_switch_term).setIcon(R.drawable.ic_menu_letter_t);
		
		SubMenu sub = menu.addSubMenu(1, 10, 99, R.string.share_scr_settings).setIcon(R.drawable.ic_menu_scr_setting);
		sub.add(0, 12, 0, R.string.share_display_option);
		sub.add(0, 11, 0, R.string.share_sort_option);
		
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
			case 0:		//new
		    	showDialog(0);
				handled = true;
				break;
			case 2:		//select term
				showDialog(6);
				handled = true;
				break;
			case 11:	//sort options
				// The sort dialog's items depend on tabPosition and the current selection, so the
				// cached dialog is discarded and rebuilt each time.
				removeDialog(9);
				showDialog(9);
				handled = true;
				break;
			case 12:	//show options
				showDialog(8);
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	/********************************Context menu********************************/
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 10:		//edit
		    	Intent editIntent = new Intent(this, EditEvent1.class);
				// The edit screen receives the event type and the event id, in that order.
				editIntent.putExtra("mSelectedEventType", selectedEvent.type);
				editIntent.putExtra("mSelectedClassId", selectedEvent.id);
		    	startActivity(editIntent);
				break;
			case 11:		//delete
				showDialog(3);
				break;
			case 12:
				// Marks the event attended (1); the empty view is rechecked because hidden
				// completed events can leave the list empty.
				eventRepo.setEventAttendance(selectedEvent.id,1, selectedEvent.type);
				refreshList();
				updateEmptyView();
				break;
			case 13:
				long time = System.currentTimeMillis();
				// Marks the event not attended (0); the timings are logged only in debug builds.
				eventRepo.setEventAttendance(selectedEvent.id,0, selectedEvent.type);
				if (MyApp.debug) Log.e("ListClassNC", "Attendance: go1 "+ (System.currentTimeMillis()-time));

				time = System.currentTimeMillis();
				refreshList();
				if (MyApp.debug) Log.e("ListClassNC", "Attendance: go2 "+ (System.currentTimeMillis()-time));
				break;
			case 14:		//share
				showDialog(4);
				break;
		    case 15:			//attached file
	    		Intent attachIntent = new Intent();
	    		attachIntent.setClass(this, ListAttach1.class);
	    		// Object type 2 tells the attachment list that the id belongs to an event.
	    		attachIntent.putExtra("mExtraObjType", 2);
	    		attachIntent.putExtra("mExtraObjId", selectedEvent.id);
	    		startActivity(attachIntent);
		        break;
		    case 16:
		    	long id = selectedEvent.id; int type = selectedEvent.type;
		    	// Note title is the type title, ". ", then the start date, for example "3/14
		    	// Tue".
		    	String str = new StringBuilder().append(EventTypes.eventTypeNames[type]).append(". ").append(DateFormat.format("M/d EEE", selectedEvent.startTime)).toString();
		    	// Shares the event with no term or course id (-1), passing its id, type and the
		    	// title built above.
		    	ShareHelper.share(this, 2, -1L, -1L, id, type, str);
		        break;
			case 17:
				// Syncs the selected event to the calendar, then reloads rows so any change to the
				// row shows.
				itemActions.syncNewEvent(selectedEvent);
				refreshList();
				break;
			case 18:
				new ReminderAlarms(this).openPicker(selectedEvent.id);
				break;
		}
		return true;
	}

	/********************************Instance state related********************************/
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    /********************************Configuration change********************************/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	/********************************Dialogs********************************/
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	AlertDialog.Builder builder;
    	
    	switch (id) {
        	case 0:			//new
        		// New-event dialog for the current term, with today's start of day as the default
        		// date.
        		dialog = eventRepo.createEventTypeDialog(0, selectedTermId, -1L, DateTimeUtils.startOfDay(System.currentTimeMillis()));
        		break;
        	case 3:			//delete
        		builder = new AlertDialog.Builder(this).setTitle(R.string.share_delete).setMessage(R.string.common_event_will_delete);
        		// The confirm handler deletes selectedEvent, which the context menu set before
        		// this dialog opened.
        		builder.setPositiveButton(R.string.share_ok, new OnDeleteConfirm(this));
        		builder.setNegativeButton(R.string.share_cancel, null);
        		dialog = builder.create();
        		break;
        	case 4:			//share
        		builder = new AlertDialog.Builder(this).setTitle(R.string.common_share_option);
        		builder.setItems(R.array.share_options_single, new OnShareOptionClick(this));
        		builder.setNegativeButton(R.string.share_close, null);
        		dialog = builder.create();
        		break;
        	case 6:			//select term
        		dialog = termSwitchDialog();
        		break;
        	case 8:			//display options
					builder = new AlertDialog.Builder(this).setTitle(R.string.common_show_items);
					// The dialog toggles entries of showFlags in place; the listener is
					// responsible for saving and reloading.
					builder.setMultiChoiceItems(showItemNames, showFlags, new OnShowItemChecked(this));
					builder.setPositiveButton(R.string.share_close, null);
					dialog = builder.create();
        		break;
        	case 9:			//sort options
					builder = new AlertDialog.Builder(this).setTitle(R.string.share_sort_option);
					// Built from the current tabPosition, which is why option 11 removes the
					// cached dialog before showing it.
					builder.setSingleChoiceItems(sortOptionArrayIds[tabPosition], sortSelections[tabPosition], new OnSortOptionClick(this));
					builder.setPositiveButton(R.string.share_close, null);
					dialog = builder.create();
        		break;
        }
        return dialog;
    }
    
    @Override
    protected void onPrepareDialog (int id, Dialog dialog) {
    }
    
    /**
     * Preselects the row whose term id equals selectedTermId; for ids [4, 7, 9] and selectedTermId
     * 7, index0 becomes 1. If no id matches, the first row is preselected.
     */
    private AlertDialog termSwitchDialog() {									//select-term dialog
		int index0 = 0;															//set default selected item
		if (termList != null) {
			for (int i = 0, count = termList.size(); i < count; i++) {
				index0 = ((Long) ((HashMap) termList.get(i)).get("id")).longValue() == selectedTermId ? i : index0;
			}
		}
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(R.string.common_switch_term);
		builder.setSingleChoiceItems(termTitles, index0, new OnTermSelected(this));
    	builder.setNeutralButton(R.string.share_close, null);
    	return builder.create();
	}

    /**
     * Full rebuild: new query, new cursor, new adapter. Use it when the filter, sort, term or tab
     * changes; refreshList is enough when only row data changed.
     */
    final void reloadList() { 				//invoked by whole class
    	if (cursor != null) {
			cursor.close();
		}
		currentTerm = termRepo.getTerm(selectedTermId);
		termNameView.setText(currentTerm.title);
		
    	int size = tabViewIds.length;
    	for (int i = 0; i < size; i++) {
    		tabViews[i].setText(tabLabelIds[i]);
    		// The active tab gets the bt_stroke3 background and dark text; the others use the
    		// theme text color.
    		if (i == tabPosition) {
    			tabViews[i].setBackgroundResource(R.drawable.bt_stroke3);
    			tabViews[i].setTextColor(0xFF121212);
    		} else {
    			tabViews[i].setBackgroundResource(R.drawable.bt_stroke1);
    			tabViews[i].setTextColor(ThemePresets.palettes[themeIndex][8]);
    		}
    	}
    	String str1 = "";
    	int showCount = showFlags.length;
    	StringBuilder query = new StringBuilder();
    
    	// Builds the WHERE clause; for term 5 with type 3 and completed events hidden, it gives
    	// "termid=5 AND type IN (1,2,4,5,6,7,8,9) AND attend=0".
    	query.append("termid="+selectedTermId);											//termid, type
			for (int i = 0; i < showCount; i++) {
				if (eventTypeCodes[i] < 0) continue;
				
				if (showFlags[i]) {
					str1 = str1.length() == 0 ? str1 : str1 + ",";
					str1 = str1 + eventTypeCodes[i];
				}
			}
			// With every type hidden, 999, a code outside 1 to 9, keeps the IN list non-empty so
			// no row of a listed type matches.
			str1 = str1.length() == 0 ? "999" : str1;
			str1 = " AND type IN (" + str1 + ")";
			
			query.append(str1);
			
			// showFlags[0] is the completed-events option; when it is off, only rows with attend=0
			// are kept.
			if (!showFlags[0]) query.append(" AND attend=0");
    	
		if (MyApp.debug) {
			Log.e("ListClassNC",query.toString());
		}
		
		String[] cols 			= Assessment.columns;
		String qry 				= query.toString();
		String sort 			= sortOptionCol0[tabPosition][sortSelections[tabPosition]];
		cursor = dbHelper.queryClassesOrdered(cols, qry, sort);
		// loadGroups requeries the new cursor and fills groupHeaders and childLists before the
		// adapter reads them.
		loadGroups();
		adapter = new ClassExpandableAdapter(this, groupHeaders, childLists, tabPosition);
		eventList.setAdapter(adapter);
		
		// Restores the expanded group only if it still exists after filtering.
		if (expandedGroup >= 0 && expandedGroup < groupHeaders.size()) eventList.expandGroup(expandedGroup);
    }

    /**
     * Requeries the existing cursor and pushes new groups into the existing adapter; it requires
     * reloadList to have run first.
     */
    public final void refreshList() {
		loadGroups();
		adapter.setData(groupHeaders,childLists);
		adapter.notifyDataSetChanged();
	}
    
    /**
     * Walks the ordered cursor and closes a group whenever the name changes. Rows named A, A, B
     * give header A with classcount 2, then header B with classcount 1 added after the loop.
     */
    private void loadGroups() {			//builds group headers and child lists from the cursor
    	// Requery reruns the cursor's existing query, so edits made through the context menu show
    	// up without rebuilding the filter.
    	cursor.requery();
    	String groupName = "";
    	String groupName0 = "";
		int groupClassCount = 0;
    	
    	groupHeaders = new ArrayList();
		Map groupRow;

		childLists = new ArrayList();
		List childList = new ArrayList();
		Assessment modelObj = new Assessment();
		
		int cursorPos, cursorCount = cursor.getCount();
		for (cursorPos = 0; cursorPos < cursorCount; cursorPos++) {
			cursor.moveToPosition(cursorPos);
			
			modelObj = new Assessment();
			modelObj.loadFromCursor(cursor);								//populate from cursor
			modelObj.formatDates(dateFormatIndex, timeFormatIndex);

			// The group key follows the tab: type name on tab 0, course name on tab 1.
			groupName = tabPosition == 0 ? modelObj.typeName : modelObj.courseName;			//=event type/course title (category)
			// The first row seeds the current group name so it is not treated as a change.
			groupName0 = cursorPos == 0 ? groupName : groupName0;
			
			if (!groupName0.equals(groupName)) {										//if group name changed reset
				groupRow = new HashMap();
				groupRow.put("name", groupName0);
				groupRow.put("classcount", groupClassCount);
				groupHeaders.add(groupRow);
				childLists.add(childList);
					
				childList = new ArrayList();
				groupName0 = groupName;
				groupClassCount = 0;
			}
			
			childList.add(modelObj);
			groupClassCount++;		
		}

		// Adds the last group still open after the loop; with no rows the name stays empty and no
		// header is added.
		if (groupName0.length() != 0) {												//last (only/1st) group
			groupRow = new HashMap();
			groupRow.put("name", groupName0);
			groupRow.put("classcount", groupClassCount);
			groupHeaders.add(groupRow);
			childLists.add(childList);
		}
		
    }
    
    /** Groups the list by type (0) or by course (1), and keeps the choice. */
    final void showTab(int position) {
    	tabPosition = position;
    	// Committed at once so onResume reads back the same tab later.
    	prefsEditor.putInt("listclassnc_tab_pos", position);
    	prefsEditor.commit();
    	reloadList();
    	updateEmptyView();
    }

    /**
     * Depends on groupHeaders from the latest loadGroups call, so call it after reloadList or
     * refreshList.
     */
    public final void updateEmptyView() {
    	if (groupHeaders.size() == 0) {
    		emptyView.setVisibility(View.VISIBLE);
    	} else {
    		emptyView.setVisibility(View.GONE);
    	}
    }
}
