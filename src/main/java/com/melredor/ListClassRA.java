/*
 * An Android screen that lists, for one term, either the courses and events that have attachments
 * or the events whose reminder time is still ahead, with one tab for each. onCreate reads the term
 * id from the intent, builds the data helpers, loads the term titles, applies the theme and wires
 * the header icons, tabs and list. onResume opens the database, rereads the saved sort, tab, theme
 * and date and time formats, and rebuilds the list through refreshContent and loadItems; onPause
 * closes the database again. Menu items and context menu items open dialogs by numeric id through
 * onCreateDialog, or act on selectedEvent and selectedPos, which must point at a row before a
 * context item is chosen.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.melredor.adapter.ClassListAdapter;
import com.britenex.melredor.share.ShareHelper;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.melredor.data.TermData;
import com.britenex.melredor.data.TermStore;
import com.britenex.melredor.mod.alarm.ReminderAlarms;
import com.britenex.melredor.mod.calsync.CalendarSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListClassRA extends Activity {
	private LinearLayout topBar;
	
	private LinearLayout headerBar;
	
	private TextView titleText;
	private TextView termText;
	private ImageView hiddenIcon;
	private ImageView mailIcon;
	private ImageView addIcon;
	private ImageView moreIcon;
	
	private TextView emptyText;
	private ListView listView;
	private LinearLayout listContainer;
	
	/**
	 * Parallel to tabViewIds by index: index 0 is the attachment tab and index 1 the reminder tab,
	 * matching the tabPos values that loadItems handles.
	 */
	private static int[] tabTitleIds = {R.string.common_attachment, R.string.common_reminder};
	private static final int[] tabViewIds = {R.id.tv_tab0, R.id.tv_tab1};
	private static final int tabCount = tabViewIds.length;
	private TextView[] tabViews = new TextView[tabCount];

	/**
	 * Indexed by sortOption in loadItems and loadReminders; the sort dialog marks entry sortOption
	 * as checked, so these entries line up with the dialog's choices by position.
	 */
	private static final String[] sortOrders = {"type ASC", "starttime ASC", "starttime DESC"};

	/**
	 * Stays 0 when the intent carries no extras, because the field is never set in that case.
	 */
	long termId;
	DBAdapter database;
	CalendarSync eventSharer;
	ShareExporter classStore;
	private CourseRepository courseStore;
	private TermStore termStore;
	AttendanceStore reminderStore;
	private TermData currentTerm;
	/**
	 * Raw list of maps with "title" and "id" keys, loaded once in onCreate; termTitles and
	 * buildTermDialog both index it in the same order.
	 */
	List termList;
	
	/**
	 * The row the context menu acts on; openEditor and the share, attachment, reminder and
	 * attendance actions read its category, id, type and termId.
	 */
	Assessment selectedEvent;
	int selectedPos;
	List items;
	private ClassListAdapter listAdapter;
	
	private String[] termTitles;
		private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	/**
	 * Index into sortOrders, read from preferences on every resume.
	 */
	int sortOption;
	private int themeIndex;
	int dateFormat;
	int timeFormat;
	/**
	 * 0 shows attachments and 1 shows reminders; loadItems builds a list only for these two
	 * values.
	 */
	int tabPos;
	
        /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	// Without extras termId keeps its default of 0.
    	Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	termId = extras.getLong("mSelectedTermId");        	
        }
        
    	database = new DBAdapter(this);
    	eventSharer = new CalendarSync(this,database);
    	classStore = new ShareExporter(this);
    	courseStore = new CourseRepository(this,database);
    	termStore = new TermStore(this,database);
    	reminderStore = new AttendanceStore(this,database);
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	prefsEditor = prefs.edit();
    	// The database is opened only long enough to read the term list here; onResume opens it
    	// again for the time the screen is visible.
    	database.open();
    	termList = termStore.listTerms();
    	int termCount = termList.size();
    	termTitles = new String[termCount];
    	for (int i = 0; i < termCount; i++) {
    		// termTitles[i] belongs to termList entry i, so the single-choice index in
    		// buildTermDialog refers to the same term.
    		termTitles[i] = (String) ((HashMap)termList.get(i)).get("title");
    	}
    	database.close();
        
        // setTheme must run before setContentView so the layout is inflated with the chosen theme;
        // the saved index defaults to 15 and selects a row of the ThemePresets arrays.
        themeIndex = prefs.getInt("theme", 15);
        setTheme(ThemePresets.baseIds[themeIndex]);
        
		setContentView(R.layout.list_classra);    	
    	
    	topBar = (LinearLayout) findViewById(R.id.ll_00);
    	
    	headerBar = (LinearLayout) findViewById(R.id.ll_01);
    	titleText = (TextView) findViewById(R.id.tv_02);
    	termText = (TextView) findViewById(R.id.tv_01);
    	hiddenIcon = (ImageView) headerBar.findViewById(R.id.iv_01);
    	mailIcon = (ImageView) headerBar.findViewById(R.id.iv_02);
    	addIcon = (ImageView) headerBar.findViewById(R.id.iv_03);
    	moreIcon = (ImageView) headerBar.findViewById(R.id.iv_04);

    	// All header colors come from the theme's palette row; entry 8 of the same row also colors
    	// the unselected tabs in refreshContent.
    	topBar.setBackgroundColor(ThemePresets.palettes[themeIndex][4]);
    	headerBar.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
    	termText.setTextColor(ThemePresets.palettes[themeIndex][7]);
    	titleText.setTextColor(ThemePresets.palettes[themeIndex][8]);
    	
    	hiddenIcon.setVisibility(View.GONE);
    	titleText.setText("Reminder & Attachment");
    	mailIcon.setImageResource(R.drawable.ic_menu4_letter_t);
    	addIcon.setImageResource(R.drawable.ic_menu4_add);
    	moreIcon.setImageResource(R.drawable.ic_menu4_more_menu);
    	
    	emptyText = (TextView) findViewById(R.id.tv_nodata);
    	listContainer = (LinearLayout) findViewById(R.id.ll_03);
    	listContainer.setBackgroundColor(Color.LTGRAY);
    	
    	mailIcon.setOnClickListener(new MailClickListener(this));
    	addIcon.setOnClickListener(new AddClickListener(this));
    	moreIcon.setOnClickListener(new MoreClickListener(this));
    	
    	for(int i = 0; i < tabCount; i++) {
    		tabViews[i] = (TextView) findViewById(tabViewIds[i]);
    	}
    	// Tab 0 is the attachment tab and tab 1 the reminder tab, the same values showTab stores
    	// in tabPos.
    	tabViews[0].setOnClickListener(new AttachTabListener(this));
    	tabViews[1].setOnClickListener(new ReminderTabListener(this));
    	
    	listView = (ListView) findViewById(R.id.lv_01);    	
    	listView.setOnItemClickListener(new ItemClickListener(this));
    	listView.setOnCreateContextMenuListener(new ContextMenuListener(this));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	database.open();
    	// Preferences are reread on each resume so changes made elsewhere show on return; by
    	// default the first sort order ("type ASC") and the reminder tab are used.
    	sortOption = prefs.getInt("listclassra_sort_option0", 0);
    	themeIndex = prefs.getInt("theme", 15);
    	tabPos = prefs.getInt("listclassra_tab_pos", 1);
    	dateFormat = prefs.getInt("format_date1", 7);
    	timeFormat = prefs.getInt("format_time1", 0);
    	
    	// refreshContent queries the database, so it must follow open(); updateEmptyState reads
    	// the items it just loaded, so it must come after.
    	refreshContent();
    	updateEmptyState();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Pairs with database.open() in onResume.
    	database.close();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		super.onCreateOptionsMenu(menu);
		
		// Item ids 0, 6 and 8 lead to dialogs 5, 6 and 9 in onOptionsItemSelected.
		menu.add(Menu.NONE, 0, 1, R.string.common_new_event).setIcon(R.drawable.ic_menu_add);
		menu.add(Menu.NONE, 6, 1, R.string.common_switch_term).setIcon(R.drawable.ic_menu_letter_t);
		menu.add(Menu.NONE, 8, 1, R.string.share_sort_option).setIcon(R.drawable.ic_menu_sort_alphabetically);
		
		return true;
	}
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	super.onPrepareOptionsMenu(menu);
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean handled = true;
        switch (item.getItemId()) {
        case 0:
        	// Dialog 5 asks for the type of the new event.
        	showDialog(5);
        	break;
        case 6:
        	showDialog(6);        	
        	break;
        case 8:
        	// Activity keeps a dialog once created, so dialog 9 is removed first; otherwise it
        	// would still show the sortOption that was checked when it was first built.
        	removeDialog(9);
        	showDialog(9);
        	break;
        default:
            handled = super.onOptionsItemSelected(item);
            break;
        }
        
        return handled;
    }
    
    @Override
   	public boolean onContextItemSelected(MenuItem item) {
    	// Only case 15 uses this intent.
    	Intent intent;
    	intent = new Intent();
        switch (item.getItemId()) {
        case 10:
        	openEditor();
        	break;
        case 14:
        	showDialog(4);
        	break;
        case 16:
        	// Courses (category 1) are shared with the term and course id; events (category 2)
        	// with the event id and type; other categories share nothing.
        	if (selectedEvent.category == 1) {
        		ShareHelper.share(this, selectedEvent.category, termId, selectedEvent.id, -1, -1, selectedEvent.title);
        	} else if (selectedEvent.category == 2) {
        		// The subject is the type name, a dot, and the start date, for example "<type
        		// name>. 3/7 Tue". The type must be a valid index into EventTypes.eventTypeNames.
        		ShareHelper.share(this, selectedEvent.category, -1, -1, selectedEvent.id, selectedEvent.type, ""+EventTypes.eventTypeNames[selectedEvent.type]+". "+DateFormat.format("M/d EEE", selectedEvent.startTime));
        	}
        	break;
        case 11:
        	showDialog(0);
        	break;
        case 15:
        	intent.setClass(this, ListAttach1.class);
        	intent.putExtra("mExtraObjType", selectedEvent.category);
        	intent.putExtra("mExtraObjId", selectedEvent.id);
        	startActivity(intent);
        	break;        	
        case 17:
        	// Reads the row from items at selectedPos rather than from selectedEvent, then reloads
        	// the list so the row shows its new sync state.
        	eventSharer.syncNewEvent((Assessment) items.get(selectedPos));
        	reloadItems();
        	break;
        case 18:
        	ReminderAlarms alarmer = new ReminderAlarms(this);
        	alarmer.openPicker(selectedEvent.id);
        	break;
        case 12:
        	// Cases 12 and 13 write 1 and 0 for the row's event through setEventAttendance, then
        	// reload so the row shows the new value.
        	reminderStore.setEventAttendance(selectedEvent.id, 1, selectedEvent.type);
        	reloadItems();
        	break;
        case 13:
        	reminderStore.setEventAttendance(selectedEvent.id, 0, selectedEvent.type);
        	reloadItems();
        	break;
        default:
            break;
        }
		return true;
	}
    
    @Override
    public void onSaveInstanceState(Bundle outState) {   	
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedState) {
    	super.onRestoreInstanceState(savedState);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // nothing to do here
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids not listed below return null.
        Dialog dialog = null;
        
        switch(id) {
        case 0:
        	// Dialog 0 confirms deletion; the OK button hands off to DeleteConfirmListener and
        	// Cancel just closes.
        	dialog = new AlertDialog.Builder(this)
    	    .setTitle(R.string.share_delete).setMessage(R.string.common_event_will_delete)
    	    .setPositiveButton(R.string.share_ok, new DeleteConfirmListener(this))
    	    .setNegativeButton(R.string.share_cancel, null)
    	    .create();
        	break;
        case 9:
	    	dialog = new AlertDialog.Builder(this)
            .setTitle(R.string.share_sort_option)
            .setSingleChoiceItems(R.array.listclassra_sort_option, sortOption, new SortChoiceListener(this))
            .setPositiveButton(R.string.share_close, null)
            .create(); 
	    	
        	break;
        case 6:
        	dialog = buildTermDialog();
        	
        	break;
        case 4:
	    	dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.common_share_option)
			.setItems(R.array.share_options_single, new ShareOptionListener(this))
			.setNegativeButton(R.string.share_close, null)
			.create();
	    	
        	break;
        case 5:
        	// The new event starts at the current hour, with termId passed so it belongs to this
        	// term.
        	dialog = reminderStore.createEventTypeDialog(5, termId, -1, DateTimeUtils.atCurrentHour(System.currentTimeMillis()));
        	
        	break;
        }
        
        return dialog;        
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    }
    
    /**
	 * Dialog on which the user choose Term switch
	 */
	private AlertDialog buildTermDialog() {
		// Stays 0, the first term, when termId is not in the list; if several entries match, the
		// last one wins.
		int selectedIndex = 0;
        if (termList != null) {
        	int termCount = termList.size();
        	long termId0;
        	for (int i = 0; i < termCount; i++) {
        		// The "id" value must be a Long, or this cast fails.
        		termId0 = ((Long) ((HashMap)termList.get(i)).get("id")).longValue();
            	if (termId0 == termId) {
            		selectedIndex = i;
            	}
        	}
        }
        AlertDialog termDialog = new AlertDialog.Builder(this)
            .setTitle(R.string.common_switch_term)
            .setSingleChoiceItems(termTitles, selectedIndex, new TermChoiceListener(this))
            .setNeutralButton(R.string.share_close, null)
            .create();	       
        
        return termDialog;
	}
	
	/** Opens the selected row's editor: the term's, the course's or the event's. */
	final void openEditor() {
		Intent intent = new Intent();
		// Category 0 is a term, 1 a course, and any other value is treated as an event.
		if (selectedEvent.category == 0) {
			intent.setClass(this, EditTerm.class);
			intent.putExtra("mSelectedTermId", selectedEvent.termId);
		} else if (selectedEvent.category == 1) {
			intent.setClass(this, EditCourse.class);
			intent.putExtra("mSelectedTermId", selectedEvent.termId);
			intent.putExtra("mSelectedCourseId", selectedEvent.courseId);
		} else {
			intent.setClass(this, EditEvent1.class);
			intent.putExtra("mSelectedClassId", selectedEvent.id);
			intent.putExtra("mSelectedEventType", selectedEvent.type);
		}
		startActivity(intent);
	}

	/** Shows the attachment (0) or reminder (1) tab, and keeps the choice. */
	final void showTab(int position) {
		// Saved to preferences so that onResume opens the same tab next time.
		tabPos = position;
		prefsEditor.putInt("listclassra_tab_pos", position);
		prefsEditor.commit();
		refreshContent();
		updateEmptyState();
	}

	/** Refreshes the term title, the tabs and the list */
	final void refreshContent() {
		// Looks up the term on every refresh, so a title changed in the term editor shows on
		// return.
		currentTerm = termStore.getTerm(termId);
		termText.setText(currentTerm.title);
        
		int cnt = tabViewIds.length;
		for (int index=0; index<cnt; index++) {
			tabViews[index].setText(tabTitleIds[index]);
			if (index == tabPos) {
				tabViews[index].setBackgroundResource(R.drawable.bt_stroke3);
				// The selected tab uses a fixed text color; unselected tabs follow the theme.
				tabViews[index].setTextColor(-15592942);
			} else {
				tabViews[index].setBackgroundResource(R.drawable.bt_stroke1);
				tabViews[index].setTextColor(ThemePresets.palettes[themeIndex][8]);
			}
		}
		
		// Builds a new adapter each time, while reloadItems reuses the existing one.
		items = loadItems();
		listAdapter = new ClassListAdapter(this, items);
		listView.setAdapter(listAdapter);
	}
	
	/** Reload & refresh items of the list */
	public final void reloadItems() {
		// Reuses the adapter built in refreshContent, so refreshContent must have run first; the
		// empty-state text is not updated here.
		items = loadItems();
		listAdapter.setItems(items);
		listAdapter.notifyDataSetChanged();
	}

	public final void updateEmptyState() {
		// items must not be null here; loadItems returns a list for tabs 0 and 1.
		if (items.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			if (tabPos == 0) {
				emptyText.setText(R.string.listclass3_nodata_attachment);
			} else {
				emptyText.setText(R.string.listclass3_nodata_reminder);
			}			
		} else {
			emptyText.setVisibility(View.GONE);
		}	
	}
	
	private List loadItems() {
		List _items = null;
		switch (tabPos) {
		// Courses come first in the list and are not sorted by sortOption; the events that follow
		// are.
		case 0: {	// Attachments (also show Courses here)
			_items = new ArrayList();
			int count;
			// list Courses
			String[] columns = new String[]{"_id", "title", "note", "location", "termid"};
			Cursor cursor = database.queryCoursesWithAttachments(columns, termId);
			count = cursor.getCount();
			for (int index = 0; index < count; index++) {		
				cursor.moveToPosition(index);
				long classId = cursor.getLong(0);
				String title = cursor.getString(1);
				String note = cursor.getString(2);
				String location = cursor.getString(3);
				Assessment event = new Assessment();
				event.id = classId;
				event.termId = termId;
				// Both id and courseId hold the course id: openEditor uses courseId, while the
				// attachment list opened from the context menu uses id.
				event.courseId = classId;
				event.title = title;
				event.courseName = title;
				event.location = location;
				event.note = note;
				event.category = 1;
				// Course rows carry no time, so fixed text fills the time column.
				event.timeText = "...";
				event.typeName = "Course";
				// attendCheckMode 1 hides the row's attendance check box, which would write to an
				// event
				event.attendCheckMode = 1;
				
				_items.add(event);
			}
			cursor.close();

			// list Attachments
			columns = Assessment.columns;
			// Events that have documents in this term, in the order picked by sortOption.
			cursor = database.queryClassesWithDocs(columns, termId, sortOrders[sortOption]);
			count = cursor.getCount();
			for (int index = 0; index < count; index++) {		
				cursor.moveToPosition(index);
				Assessment event = new Assessment();
				event.loadFromCursor(cursor);
				event.formatDates(dateFormat, timeFormat);
				// Category 2 marks event rows for openEditor, the share action and attachment
				// lookup.
				event.category = 2;
				
				_items.add(event);
			}
			cursor.close();
			
			} break;
		case 1: {	// Reminders
			_items = loadReminders();
			} break;
		default: {
			} break;
		}

		return _items;
	}
	
	private List loadReminders() {
		List _items = new ArrayList();
		int count;
		// list Events
		String selection = "termid="+termId+" AND reminder>"+System.currentTimeMillis();
		String[] columns = Assessment.columns;
		String sortOrder = sortOrders[sortOption];
		// Uses the same sortOrders entry as the event rows on the attachment tab.
		Cursor cursor = database.queryClassesOrdered(columns, selection, sortOrder);
		count = cursor.getCount();
		for (int index = 0; index < count; index++) {		
			cursor.moveToPosition(index);
			Assessment event = new Assessment();
			event.loadFromCursor(cursor);
			event.formatDates(dateFormat, timeFormat);
			event.category = 2;
			
			_items.add(event);
		}
		cursor.close();
		
		return _items;
	}
}
