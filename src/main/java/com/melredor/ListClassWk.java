/*
 * Shows the events of one week, or of one day within it, in a list read from the local database.
 * The header shows the date range, and optional day tabs appear in day mode. Menus and dialogs
 * add, edit, delete, mark, share, sync and export events. computeWeekBounds, shiftWeek and moveDay
 * set the shared week and day bounds, then call updateDayLabels, reloadCursor and updateEmptyView,
 * plus updateWeekRangeText when the week itself moves. One cursor backs the list, the context
 * actions and the export; reloadCursor replaces it, and it is requeried after edits. Exports run
 * on background threads that report back through ExportHandler.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.melredor.adapter.CalendarDayAdapter;
import com.britenex.melredor.adapter.ClassListAdapter2;
import com.britenex.melredor.appwidget.WidgetUpdater;
import com.britenex.melredor.share.ShareHelper;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.ShareExporter;
import com.britenex.melredor.mod.alarm.ReminderAlarms;
import com.melredor.mod.calendar.CalendarPrefs;
import com.britenex.melredor.mod.calsync.CalendarSync;
import com.britenex.melredor.mod.csvimport.SpreadsheetListResult;
import com.britenex.share.mod.email.ShareSender;
import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.DateTimeUtils;

import java.io.File;
import java.util.Calendar;

public class ListClassWk extends Activity {

	/**
	 * View ids of the seven day tabs in display order; index i is the i-th day after
	 * weekStartMillis, so this array's length fixes the number of tabs and of days in a week here.
	 */
	private static final int[] tabIds = {
		R.id.tv_tab0, R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4, R.id.tv_tab5, R.id.tv_tab6
	};
	
	/**
	 * Sort clauses indexed by the sortOrder preference; only 0 and 1 are valid, and any other
	 * stored value makes reloadCursor throw an index error.
	 */
	public final static String[] sortOrders = {
		"starttime ASC", "starttime DESC"
	};
	
	
	private static int defaultCount = 30;
	
	
	DBAdapter eventDatabase;
	CalendarSync eventActions;
	
	Cursor cursor;
	CalendarDayAdapter listAdapter;
	AttendanceStore eventDialogs; 
	
	Assessment selectedEvent;
	
	/**
	 * Midnight of the first shown day. The invariant kept by computeWeekBounds and shiftWeek is
	 * that weekEndMillis is one millisecond before the midnight seven days later.
	 */
	long weekStartMillis;
	private long weekEndMillis;
	/**
	 * Midnight of the selected day, always weekStartMillis plus selectedDayIndex days;
	 * dayEndMillis is one millisecond before the next midnight.
	 */
	long dayStartMillis;
	private long dayEndMillis;
	/**
	 * Row index of the last long-pressed event; the sync and share context actions move the shared
	 * cursor back to it before reading.
	 */
	int selectedPosition;
	
	int sortOrder;
	private int theme;
	int dateFormat;
	int timeFormat;
	int screenMode;		// 0: week, 1: day
	String googleUser;
	String googlePass;
	ShareExporter exportFormatter;
	SpreadsheetListResult exportSettings;
	ProgressDialog progressDialog;
	/**
	 * 1 sends the exported CSV file through ShareSender, 2 uploads it to Google Docs; exportEvents
	 * sets it and ExportHandler branches on it.
	 */
	int exportType;
	int exportVersion = 1;
	EditText userIdInput;
	EditText passwordInput;
	/**
	 * File name under MyApp.exportDir that ExportHandler looks for after the first export step;
	 * pendingBody is the message toasted when that file is not there.
	 */
	String pendingTitle;
	String pendingBody;
	/**
	 * A Handler built with no Looper binds to the thread that creates it, here the main thread
	 * building the activity, so ExportHandler may touch dialogs and views.
	 */
	final Handler reloadHandler = new ExportHandler(this);
	
	private int triggeredByWidget;
	private long selectedTermId;
	/**
	 * Zero means no date was passed in; onCreate then uses the current time, and new events fall
	 * back to the week start.
	 */
	private long selectedDate;			// selected date datetime of calendar
	private int selectedDayIndex = 0;	// selected day 0~6
	
	private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private WidgetUpdater widgetUpdater;
    
    
    // GUI components
    private LinearLayout topLayout;
    private LinearLayout headerLayout;
    private LinearLayout dayBarLayout;
	private TextView[] dayTabViews;
    private TextView titleText;
    private TextView rangeText;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView gotoButton;
    private ImageView addButton;
    private ImageView moreButton;
    private ListView eventList;
    private TextView noDataText;
	
    
    /**
     * Gives the tab array its size before any view exists; setupDayTabs replaces it with the real
     * TextViews when day mode is on.
     */
    public ListClassWk(){
		dayTabViews = new TextView[tabIds.length];
    }
    
    
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
  	  	// The no-title feature must be requested before setContentView, or the framework throws.
  	  	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(MyApp.debug) Log.e("ListClassWk3", "onCreate");

        // passed variables
    	Bundle extras = getIntent().getExtras(); 
    	if (extras != null) {
    		// Extras come from a widget or another screen; without them triggeredByWidget stays 0,
    		// and the other two fields stay 0, meaning none selected.
    		triggeredByWidget = extras.getInt("TriggeredByWidget"); 
    		selectedTermId = extras.getLong("mSelectedTermId");
    		selectedDate = extras.getLong("mSelectedDate");
    	} 
        
        // create object to handle database connection
    	eventDatabase = new DBAdapter(this);

    	// calendar functions
    	eventActions = new CalendarSync(this, eventDatabase);
    	eventDialogs = new AttendanceStore(this, eventDatabase);
    	
    	// export formatter
    	exportFormatter = new ShareExporter(this);
    	
    	// create object to update widgets
    	widgetUpdater = new WidgetUpdater(this);
        
        // load preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // The theme index selects a row in every ThemePresets table used below; 15 is the default.
        theme = prefs.getInt("theme", 15);
        // setTheme must run before setContentView so the inflated layout picks up the theme's
        // styles.
        this.setTheme(ThemePresets.baseIds[theme]);
        
        // set view
        setContentView(R.layout.list_classwk3);

        // store references of the GUI screen
    	topLayout = (LinearLayout)findViewById(R.id.ll_00);
        headerLayout = (LinearLayout)findViewById(R.id.ll_01);
        dayBarLayout = (LinearLayout)findViewById(R.id.ll_02);
        titleText = (TextView)headerLayout.findViewById(R.id.tv_02);
        rangeText = (TextView)headerLayout.findViewById(R.id.tv_01);
        backButton = (ImageView)headerLayout.findViewById(R.id.iv_back);
        forwardButton = (ImageView)headerLayout.findViewById(R.id.iv_forward);
        gotoButton = (ImageView)headerLayout.findViewById(R.id.iv_goto);
        addButton = (ImageView)headerLayout.findViewById(R.id.iv_03);
        moreButton = (ImageView)headerLayout.findViewById(R.id.iv_04);

        // load the color theme
		topLayout.setBackgroundColor(ThemePresets.palettes[theme][4]);
        headerLayout.setBackgroundResource(ThemePresets.iconDrawables[theme]);
        dayBarLayout.setBackgroundColor(ThemePresets.palettes[theme][1]);
        rangeText.setTextColor(ThemePresets.palettes[theme][7]);
        titleText.setTextColor(ThemePresets.palettes[theme][8]);
        addButton.setImageResource(R.drawable.ic_menu4_add);
        moreButton.setImageResource(R.drawable.ic_menu4_more_menu);

        titleText.setText("Events of the week");
        
    	eventList = (ListView)findViewById(R.id.lv_01);
    	noDataText = (TextView)findViewById(R.id.tv_nodata);
    	
    	// buttons
    	backButton.setOnClickListener(new PreviousDayClickListener(this));
    	forwardButton.setOnClickListener(new NextDayClickListener(this));
    	gotoButton.setOnClickListener(new SortDialogClickListener(this));
    	addButton.setOnClickListener(new FilterDialogClickListener(this));
    	moreButton.setOnClickListener(new OptionsMenuClickListener(this));
    	
    	// click on list item
    	eventList.setOnItemClickListener(new EventItemClickListener2(this));
    	
        // create context menu
        eventList.setOnCreateContextMenuListener(new EventContextMenuListener(this));

        // initialize the date, week bounds (weekStartMillis~weekEndMillis)
		computeWeekBounds(selectedDate != 0 ? selectedDate : System.currentTimeMillis());
        
		// open database
		eventDatabase.open();
    }

    // handle preferences change
    @Override
    protected void onResume() {

        // read preferences
        sortOrder = prefs.getInt("sort_order_calendar1", 0);
        // Preferences are re-read on every resume, so changes made on a settings screen take
        // effect on return.
        theme = prefs.getInt("theme", 15);
        dateFormat = prefs.getInt("format_date1", 7);
        timeFormat = prefs.getInt("format_time1", 0);
        screenMode = prefs.getInt("listnotewk_scr_mode", 0);
        googleUser = prefs.getString("google_user", "");
        googlePass = prefs.getString("google_pass", "");
        
    	// Order matters: setupDayTabs finds the tab views that updateDayLabels writes into, and
    	// reloadCursor must create the cursor before updateEmptyView checks its count.
    	setupDayTabs();
        updateDayLabels();
        updateWeekRangeText();
        reloadCursor();
        updateEmptyView();
    	
    	super.onResume();
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
        if(MyApp.debug) Log.e("ListClassWk3", "onPause");
    	// Tells app widgets to refresh after events may have changed here.
    	widgetUpdater.notifyWidgets("Event:config");
    }
    
    @Override
    protected void onDestroy(){
    	// The cursor is closed before the database that produced it.
    	if(cursor != null) cursor.close();
    	eventDatabase.close();
    	// A progress dialog still showing when the activity dies would leak its window, so it is
    	// dismissed here.
    	if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    	super.onDestroy();
    }
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        if(MyApp.debug) Log.e("ListClassWk3", "onConfigurationChanged");
    	super.onConfigurationChanged(newConfig);
    }

    
   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	
    	SubMenu submenu;
    	
    	// Item ids match the cases in onOptionsItemSelected: 0 opens dialog 1, 2 opens dialog 20,
    	// 3 goes to ListTerm, and 11 and 12 open their dialogs of the same id.
    	menu.add(0, 0, 1, R.string.common_new_event)
			.setIcon(R.drawable.ic_menu_add);
    	
    	menu.add(0, 2, 2, R.string.common_send)
			.setIcon(R.drawable.ic_menu_share);
    	
    	// Only when opened from a widget is there a way back to the term list, so the menu offers
    	// one.
    	if(triggeredByWidget==1){
	    	menu.add(0, 3, 2, R.string.common_goto_main)
    			.setIcon(R.drawable.ic_menu_goto);
    	}
	    	
    	submenu = menu.addSubMenu(0, 10, 3, R.string.share_scr_settings)
    			.setIcon(R.drawable.ic_menu_scr_setting);
	    	submenu.add(1, 11, 0, R.string.common_sort_order);
	    	submenu.add(1, 12, 0, R.string.common_type_of_view);
    	
    	return true;
    }
	

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	super.onPrepareOptionsMenu(menu);
        return true;
    }
    
    
    // handle buttons in the options menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent intent = new Intent();

        switch (item.getItemId()) {
        case 0:
        	showDialog(1);
        	break;
        case 2:
        	showDialog(20);
        	break;
        case 3:
        	intent.setClass(this, ListTerm.class);
        	startActivity(intent);
        	// Finishing keeps this screen from staying under ListTerm in the back stack.
        	finish();
        	break;
        case 11:
        	showDialog(11);
        	break;
        case 12:
        	showDialog(12);
        	break;	
        }
        return true;
    }
    
    
    // processes each context menu item
    @Override
    public boolean onContextItemSelected(MenuItem item){
    	// Every case relies on selectedEvent, and cases 16 and 17 also on selectedPosition, having
    	// been set for the long-pressed row before this runs.
    	Intent intent;
		
		switch(item.getItemId()){
		case 0:	// edit event
	    	intent = new Intent(this, EditEvent1.class);
	    	intent.putExtra("mSelectedEventType", selectedEvent.type);
	    	intent.putExtra("mSelectedClassId", selectedEvent.id);
	    	startActivity(intent);
			break;
		case 1:	// delete
			showDialog(0);
			break;	
		case 2:	// set 'Done' flag
			eventDialogs.setEventAttendance(selectedEvent.id, 1, selectedEvent.type);
			// Requery, not reload: the same cursor and adapter are kept, so only the Done flag
			// shown for the row changes.
			refreshEventList();
			break;
		case 3:	// clear 'Done' flag
			eventDialogs.setEventAttendance(selectedEvent.id, 0, selectedEvent.type);
			refreshEventList();
			break;
		case 4:	// share options
			showDialog(21);
			break;
		case 15:	// attachment view
	    	intent = new Intent();
	    	intent.setClass(this, ListAttach1.class);
	    	intent.putExtra("mExtraObjType", 2);
	    	intent.putExtra("mExtraObjId", selectedEvent.id);
	    	startActivity(intent);
			break;
		case 16:
    	   	cursor.moveToPosition(selectedPosition);
    	   	// The shared text is the event type name, a period and the date; an event type 0 on
    	   	// the 5th of March, a Tuesday, gives the type's name followed by ". 3/5 Tue".
    	   	ShareHelper.share(this,
    	   			2,
    	   			-1L, -1L,
    	   			selectedEvent.id, selectedEvent.type,
    	   			new StringBuilder()
    	   				.append(EventTypes.eventTypeNames[selectedEvent.type])
    	   				.append(". ")
    	   				.append(DateFormat.format("M/d EEE", selectedEvent.startTime))
    	   				.toString()
    	   	);
			break;

		case 17:	// sync the selected event
			cursor.moveToPosition(selectedPosition);
			// Reads the event from the shared cursor row, then requeries it so any change written
			// by the sync shows in the list.
			eventActions.syncEventFromCursor(cursor);
			refreshEventList();
			break;
		case 18:	// create alarm for this event
			ReminderAlarms alarmSetter = new ReminderAlarms(this);
			alarmSetter.openPicker(selectedEvent.id);
			break;
		}
	
		return true;
    }
    
    
    // called when dialog is created 
    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog creates each id's dialog only once and reuses it afterwards, so values read
        // here are fixed at first creation; per-show values belong in onPrepareDialog.
        Dialog dialog = null;

        switch(id) {
        case 0:
			dialog = new AlertDialog.Builder(this).
	     		setTitle(R.string.share_delete).
	     		setMessage(R.string.common_event_will_delete).
	     		setPositiveButton(R.string.share_ok, new DeleteResultListener(this)).
	     		setNegativeButton(R.string.share_cancel, null).
	     		create();
        	break;
        case 1:
        	long termId = selectedTermId;
        	long date = -1;
        	// The new event's date is the selected day in day mode; in week mode it is the date
        	// passed in, or the week's first day when none was. For example, after shiftWeek
        	// resets selectedDate to 0, the new event defaults to the first day of the shown week.
        	if(screenMode != 0){
        		date = DateTimeUtils.startOfDay( dayStartMillis );
        	}else{
        		if(selectedDate > 0)
	        		date = DateTimeUtils.startOfDay( selectedDate );
        		else
        			date = DateTimeUtils.startOfDay( weekStartMillis );
        	}
        			
			dialog = eventDialogs.createEventTypeDialog(1, termId, -1L, date);
            break;
        case 7: // go to
        	// The fixed date is only a placeholder; onPrepareDialog moves the picker to today each
        	// time it is shown.
        	dialog = new DatePickerDialog(this, new DateSetListener(this),
        			1999, 2, 28);
        	((DatePickerDialog)dialog).setTitle("Go to");
        	break;
        case 11:	// sort option
    	     dialog = new AlertDialog.Builder(this).
 	     		setTitle(R.string.share_sort_option).
 	     		setSingleChoiceItems(R.array.listclasswk_sort_option, sortOrder, new CalendarSortListener(this)).
 	     		setNegativeButton(R.string.share_close, null).
 	     		create();
    	     break;
        case 12:
            dialog = new AlertDialog.Builder(this).
	     		setTitle(R.string.share_screen_type).
	     		setSingleChoiceItems(R.array.listclasswk_default_view1, screenMode, new ScreenModeListener(this)).
	     		setNegativeButton(R.string.share_close, null).
	     		create();
        	break;
        case 20:	//export type selection 1
	         dialog = new AlertDialog.Builder(this).
	         		setTitle(R.string.common_share_option).
	         		setItems(R.array.share_options_multi, new ChoiceListener(this)).
	         		setNegativeButton(R.string.share_close, null).
	         		create();
	         break;
        case 21:	//export type selection 2
	         dialog = new AlertDialog.Builder(this).
	         		setTitle(R.string.common_share_option).
	         		setItems(R.array.share_options_single, new ExportFormatListener(this)).
	         		setNegativeButton(R.string.share_close, null).
	         		create();
	         break; 
        case 114:	// sign-in to google docs
   	      LayoutInflater factory = LayoutInflater.from(this);
   	      final View editEntryView = factory.inflate(R.layout.shr_dia_google_login, null);
   	      // Kept in fields so onPrepareDialog can refill them with the stored account values each
   	      // time the dialog appears.
   	      userIdInput = (EditText)editEntryView.findViewById(R.id.dia_et_userid);
   	      passwordInput = (EditText)editEntryView.findViewById(R.id.dia_et_password);
   	      dialog = new AlertDialog.Builder(this).
       	      setTitle("Google docs").
       	      setView(editEntryView).
       	      setPositiveButton(R.string.share_save, new SignInDialogListener(this)).
       	      setNegativeButton(R.string.share_cancel, null).
       	      create();
   	      break;
        default:
        }

        return dialog;
    }
    
    
    // called just before dialog is shown
    // populate values for the dynamic field of the dialog 
	@Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	Calendar cal;
    	
    	switch(id){
        case 7:
    	    // Runs on every show, so the picker always opens at today's date, not the last one
    	    // picked.
    	    cal = Calendar.getInstance();
    		((DatePickerDialog)dialog).updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
    				cal.get(Calendar.DATE));
    		break;
        case 114:	// sign-in to google docs
    		// Refilled from the preferences that onResume read, so the dialog always shows the
    		// stored values.
    		userIdInput.setText(googleUser);
    		passwordInput.setText(googlePass);
        default:
		}
		
	}
    
    
    // --------------------Start: normal functions ------------------------ //
    
    // compute week and day bounds depending on the given date
	private void computeWeekBounds(long millis){
		// Only the arithmetic below shows this value's meaning: 6 is turned into -1, and each
		// other value is used as is.
		int weekStarts = CalendarPrefs.getWeekStartDay(this);	// day of week when the list will start
		
		if(weekStarts==6){
			weekStarts = -1;
		}
		// For example, weekStarts -1 with a Saturday (DAY_OF_WEEK 7) gives (6+1+7)%7 = 0, so a
		// Saturday starts the week; the +7 keeps the sum non-negative for any weekStarts from -1
		// to 5.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		
		// remove hours/min/sec
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Index of the given day inside its week: DAY_OF_WEEK runs 1 (Sunday) to 7, so with
		// weekStarts 1 a Wednesday (4) gives 4-1-1 = 2, and the week starts two days earlier; a
		// Sunday gives (0-1+7)%7 = 6, the last day of a Monday week.
		selectedDayIndex = (cal.get(Calendar.DAY_OF_WEEK)-1 - weekStarts + 7) % 7;

		// base day
		cal.add(Calendar.DATE, -selectedDayIndex);
		weekStartMillis = cal.getTimeInMillis(); 
		// Adding whole days through Calendar keeps local midnight even across a daylight saving
		// change, where adding 7*24 hours of milliseconds would not.
		cal.add(Calendar.DATE, 7);
		cal.add(Calendar.MILLISECOND, -1);
		weekEndMillis = cal.getTimeInMillis(); 
		
		cal.setTimeInMillis(weekStartMillis);
		cal.add(Calendar.DATE, selectedDayIndex);
		dayStartMillis = cal.getTimeInMillis();
		cal.add(Calendar.DATE, 1);
		cal.add(Calendar.MILLISECOND, -1);
		dayEndMillis = cal.getTimeInMillis();
	}
	
	// show/hide day tabs
	public final void setupDayTabs(){
		// Day mode shows the tab bar and hooks a listener to each of the seven tabs; week mode
		// hides the bar and leaves the tabs untouched.
		if(screenMode == 1){
			dayBarLayout.setVisibility(LinearLayout.VISIBLE);
			
			int len = tabIds.length;
			dayTabViews = new TextView[len];
			for(int i=0; i<len; i++){
				dayTabViews[i] = (TextView)dayBarLayout.findViewById(tabIds[i]);
				dayTabViews[i].setOnClickListener(new MoveDayClickListener(this));
			}
		}else{
	        dayBarLayout.setVisibility(LinearLayout.GONE);
		}
	}
	
	// display correct labels on day tabs
	public final void updateDayLabels(){
		// Tabs exist only in day mode; in week mode dayTabViews may still hold the empty
		// placeholders, so the loop must not run.
		if(screenMode != 1) return;
		
		String s = "";
		String s_expr;
		long[] logDate = new long[2];
		Calendar cal = Calendar.getInstance();
		int date;
		
		int len = tabIds.length;
		for(int i=0; i<len; i++){
			cal.setTimeInMillis(weekStartMillis);
			cal.add(Calendar.DATE, i);
			date = cal.get(Calendar.DAY_OF_WEEK);
			// Label example: the 5th, a Tuesday, reads as the shortest weekday name followed by "
			// 05", and the 12th as the name followed by " 12".
			s = DateUtils.getDayOfWeekString(date, DateUtils.LENGTH_SHORTEST);
			date = cal.get(Calendar.DATE);
			if(date < 10){
				s += " 0" + date;
			}else{
				s += " " + date;
			}
			
			logDate[0] = cal.getTimeInMillis();
			cal.add(Calendar.DATE, 1);
			logDate[1] = cal.getTimeInMillis();
			// Each tab counts events from its own midnight up to the next one; tabs with at
			// least one event are drawn in bold.
			s_expr = "starttime>=" + logDate[0] + " AND starttime<" +  logDate[1];
			
			// count number of items
			int count = eventDatabase.countRows("cls", s_expr);
			
			dayTabViews[i].setText(s);
			dayTabViews[i].setTextSize(13);
			if(count > 0){
				dayTabViews[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			}else{
				dayTabViews[i].setTypeface(Typeface.DEFAULT);
			}
			
			// highlight selected
			if(i == selectedDayIndex){
				// The selected tab gets fixed dark text over its highlight background; the others
				// use the theme's text colour so they match the header.
				dayTabViews[i].setBackgroundResource(R.drawable.bt_gen_yny1);
				dayTabViews[i].setTextColor(0xFF121212);
			}else{
				dayTabViews[i].setBackgroundResource(R.drawable.bt_gen_nnn);
				dayTabViews[i].setTextColor(ThemePresets.palettes[theme][8]);
			}
		}
	}
	
	public final void updateWeekRangeText(){
    	if(MyApp.debug) Log.e("ListClassWk3", DateFormat.format("yyyy-MM-dd kk:mm:ss", weekStartMillis) + "~" + DateFormat.format("yyyy-MM-dd kk:mm:ss", weekEndMillis));
    	if(MyApp.debug) Log.e("ListClassWk3", DateFormat.format("yyyy-MM-dd kk:mm:ss", dayStartMillis) + "~" + DateFormat.format("yyyy-MM-dd kk:mm:ss", dayEndMillis));
		DateTimeUtils.yearOf(weekStartMillis);
		// The header shows both ends of the week joined by two bullet characters, each formatted
		// with the user's date format.
		String s = DateTimeUtils.formatDate(dateFormat, weekStartMillis) + " \u2022\u2022 " + DateTimeUtils.formatDate(dateFormat, weekEndMillis);	
		rangeText.setText(s);
	}
	
	// reuse a single cursor for entire display. 
	// this function reloads it again depending on 'sortOrder'. 
	public final void reloadCursor(){
    	String[] columns = Assessment.columns;
    	String sortOrder = sortOrders[this.sortOrder];

		// The old adapter's items are cleared and the old cursor closed before replacing them, so
		// the list never reads a closed cursor.
		if(listAdapter != null) listAdapter.clearItems();
		if(cursor != null) cursor.close();

		// Day mode queries only the selected day; week mode queries from weekStartMillis to
		// weekEndMillis.
		if(screenMode == 1){
			cursor = eventDatabase.queryClassesInRange(columns, dayStartMillis, dayEndMillis, sortOrder);
		}else{
			cursor = eventDatabase.queryClassesInRange(columns, weekStartMillis, weekEndMillis, sortOrder);
		}
		
		// double-wrapped adapter 
    	ClassListAdapter2 adapter1 = new ClassListAdapter2(this, cursor, ListView.CHOICE_MODE_SINGLE);
    	listAdapter = new CalendarDayAdapter(this, adapter1);
    	
    	listAdapter.setCursor(cursor);
        eventList.setAdapter(listAdapter);
	}
	
	// just requery latest datas from the same cursor
	public final void refreshEventList(){
		// Keeps the current range and sort; the day tab counts and the empty view are left as they
		// were.
		cursor.requery();
		listAdapter.notifyDataSetChanged();
	}
	
	public final void updateEmptyView(){
		// A null cursor counts as empty, so the message also shows before the first load succeeds.
		if(cursor == null || cursor.getCount() <=0){
			noDataText.setVisibility(LinearLayout.VISIBLE);
		}else{
			noDataText.setVisibility(LinearLayout.GONE);
		}
	}

	// move to the week of the given date
	public final void setSelectedDate(long millis){
		// The date is kept so the new-event dialog defaults to it rather than to the week's first
		// day.
		selectedDate = millis;
		computeWeekBounds(millis);
		updateDayLabels();
	   	updateWeekRangeText();
	   	reloadCursor();
	   	updateEmptyView();
	}

	// move by whole weeks
	public final void shiftWeek(int weekDelta){
		// Clearing the picked date makes new events default to the first day of the newly shown
		// week.
		selectedDate = 0;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(weekStartMillis);

		// Both ends move by whole weeks through Calendar, so local midnight and the 23:59:59.999
		// end stay put across daylight saving changes; for example, weekDelta -1 moves both back
		// seven days.
		cal.add(Calendar.DATE, weekDelta*7);
		weekStartMillis = cal.getTimeInMillis();
		cal.setTimeInMillis(weekEndMillis);
		cal.add(Calendar.DATE, weekDelta*7);
		weekEndMillis = cal.getTimeInMillis();

		// selectedDayIndex is kept, so day mode shows the same weekday in the new week.
		cal.setTimeInMillis(weekStartMillis);
		cal.add(Calendar.DATE, selectedDayIndex);
		dayStartMillis = cal.getTimeInMillis();
		cal.add(Calendar.DATE, 1);
		cal.add(Calendar.MILLISECOND, -1);
		dayEndMillis = cal.getTimeInMillis();

		updateDayLabels();
	   	updateWeekRangeText();
	   	reloadCursor();
	   	updateEmptyView();
	}
	
	// select a day from the tab buttons
	public void moveDay(View v){
		// The tapped tab is found by its view id; a view matching no tab leaves the previous
		// selection as it was.
		int len = tabIds.length;
		for(int i=0; i<len; i++){
			if(v.getId() == tabIds[i]){
				selectedDayIndex = i;
				break;
			}
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(weekStartMillis);
		cal.add(Calendar.DATE, selectedDayIndex);
		dayStartMillis = cal.getTimeInMillis();
		cal.add(Calendar.DATE, 1);
		cal.add(Calendar.MILLISECOND, -1);
		dayEndMillis = cal.getTimeInMillis();
		// The week is unchanged here, so the range text is not redrawn.
		updateDayLabels();
	   	reloadCursor();
	   	updateEmptyView();
	}
	
	public final void exportEvents(int exportType){
    	// Exports whatever the current cursor holds, which is the shown week or day; an empty
    	// range stops here with a toast.
    	if(cursor == null || cursor.getCount() == 0){
    		Toast.makeText(this, "No events to send", Toast.LENGTH_SHORT).show();
			return;
    	}
		
		// Menu choice 0 maps to exportType 1 and choice 1 to exportType 2; any other choice keeps
		// the previous exportType.
		switch(exportType){
		case 0:
			this.exportType = 1;
			exportVersion = 1;
			break;
		case 1:	// google docs
			this.exportType = 2;
			exportVersion = 1;
			break;
		}
			
		
		// for google docs export, check if user id/password are there
		if(this.exportType == 2 && (googleUser.length() <=0 || googlePass.length() <= 0)){
			Toast.makeText(this, R.string.share_m_exp1_userid_required, Toast.LENGTH_LONG).show();
			showDialog(114);	// sign-in to google docs
		}else{
			// The dialog is indeterminate and cancelable; ExportHandler dismisses it when the
			// thread reports back.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.share_exporting), true, true);
	        new SdCardExportThread(this).start();
		}
		
	}
    
    public final String buildExportText(){
    	// A header line for exportVersion comes first, then one formatted entry per cursor row in
    	// the list's sort order.
    	StringBuffer buff = new StringBuffer();
    	buff.append(ShareExporter.eventHeader(exportVersion));	// export version
    	
    	// One Assessment is reused for every row, since each loadFromCursor overwrites its fields.
    	Assessment event = new Assessment();
		int cnt = cursor.getCount();
		for(int i=0; i<cnt; i++){
			// Moving the shared cursor here is why the context actions move it back to
			// selectedPosition before reading.
			cursor.moveToPosition(i);
			event.loadFromCursor(cursor);
			event.formatDates(-1, -1);	// fixed export formats for the date and times
			buff.append(ShareExporter.formatEvent(exportVersion, event));
		}
		return buff.toString();
    }
	
    public final void startExport(){
    	// The second export step: a new progress dialog covers the Google Docs upload, whose end
    	// ExportHandler reports as message 2.
    	progressDialog = ProgressDialog.show(this, null, getString(R.string.share_exporting), true, true);
		new GoogleDocExportThread(this).start();
    }
	
	
	// -------------------end: normal functions ------------------------ //

	/**
	 * Reports ListClassWk's export threads: 1 = the CSV file is written (then e-mailed, or uploaded to
	 * Google Docs), 2 = the Google Docs upload is done.
	 */
	static final class ExportHandler extends Handler {
		private final ListClassWk activity;

		ExportHandler(final ListClassWk activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(final Message msg) {
			// The dialog is dismissed for every message, before any branch, so each report must
			// follow a progressDialog.show in exportEvents or startExport.
			activity.progressDialog.dismiss();
			switch (msg.what) {
			case 1:
				// Each branch checks that the file exists: with it, type 2 goes on to upload and
				// type 1 shares it by e-mail; without it, pendingBody is shown instead.
				final File file = new File(MyApp.exportDir, activity.pendingTitle);
				if (activity.exportType == 2 && file.isFile()) {
					activity.startExport();
				} else if (activity.exportType == 1 && file.isFile()) {
					new ShareSender(activity).shareFile("Events of the week",
							"The events of the week are in the attached CSV file.", file);
				} else {
					Toast.makeText(activity, activity.pendingBody, Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				// An errorCode of 0 means success; any other code shows the message returned by
				// getErrorMessage.
				if (activity.exportSettings.errorCode == 0)
					Toast.makeText(activity, R.string.share_m_exp1_gdoc_success, Toast.LENGTH_LONG).show();
				else
					Toast.makeText(activity, "Export failed.\n" + activity.exportSettings.getErrorMessage(), Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
}
