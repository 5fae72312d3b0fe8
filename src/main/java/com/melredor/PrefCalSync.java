/*
 * Settings screen that syncs the app's class rows to a calendar through the Android calendar
 * content provider. onResume reads the calendar id, the active flag and the event-type list from
 * shared preferences, then refreshes the toggle, the status text and the button labels. Buttons
 * open numbered dialogs built in onCreateDialog, and their listener classes receive the activity
 * so they can reach its fields. removeAllEvents and applySync show a progress dialog and start a
 * thread. removeStaleEvents and syncEvents do the provider and database work and leave their
 * counts in eventsRemoved and eventsCreated. The ztxt1 column of each class row holds the URI of
 * its calendar event, which links the two stores.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.britenex.share.util.DateTimeUtils;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.calsync.CalendarSync;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

public class PrefCalSync extends Activity
{

    /**
     * Opened in onCreate and used by removeStaleEvents and syncEvents for every class-row query
     * and update.
     */
    private DBAdapter dbHelper;
    private CourseRepository eventDataHelper;
    
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    final Handler handler = new CalSyncResultHandler(this);
    private TextView statusText;
    private ToggleButton syncToggle;
    private Button calendarButton;
    private Button eventTypeButton;
    private Button adminButton;
    private Button helpButton;
    
    /**
     * Reset to 0 at the start of syncEvents, which then adds up the rows that got a new event URI.
     */
    int eventsCreated = 0;
    /**
     * Reset to 0 at the start of removeStaleEvents and set at its end to the number of provider
     * rows actually deleted.
     */
    int eventsRemoved = 0;
    /**
     * Read from the "sync_cal_id" preference, which defaults to -1 when nothing is stored.
     */
    int calendarId;
    boolean syncActive;
    String calendarName;
    /**
     * Holds one flag per entry of EventTypes.eventTypeNames. It is rebuilt in onResume, and dialog
     * 2's multi-choice list writes the user's ticks straight into it.
     */
    boolean[] selectedTypes;
    
    /**
     * Copy of selectedTypes taken each time dialog 2 is built, so it holds the ticks as they were
     * before that dialog opened.
     */
    boolean[] savedSelection;
    
    private String eventTypeLabel;
    /**
     * Holds the identity mapping, where entry i has the value i.
     */
    private int[] selectedTypeIndexes;
    /**
     * Spliced into the SQL of syncEvents as "type IN (...)", so it must hold a comma-separated
     * list of type numbers.
     */
    String eventTypes;
    
    ProgressDialog progressDialog;
    /**
     * The thread most recently started by removeAllEvents or applySync, which onDestroy checks
     * before closing the database.
     */
    Thread syncThread;
    CalendarSync calendarHelper;
    
    
    protected void onCreate(final Bundle b)
    {
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getIntent().getExtras();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // Supplies baseUri, calendarIds and calendarNames. It is built before the dialogs and the
        // label updates read them.
        calendarHelper = new CalendarSync(this, null);
        dbHelper = new DBAdapter(this);
        eventDataHelper = new CourseRepository(this, dbHelper);
        
        setContentView(R.layout.pref_gcalsync);
        
        ImageView iv = (ImageView) this.findViewById(R.id.inc001_iv_01);
        TextView tv = (TextView) this.findViewById(R.id.inc001_tv_01);
        calendarButton = (Button) this.findViewById(R.id.bt_calendar);
        eventTypeButton = (Button) this.findViewById(R.id.bt_eventtype);
        syncToggle = (ToggleButton) this.findViewById(R.id.tb_01);
        statusText = (TextView) this.findViewById(R.id.tv_status);
        helpButton = (Button) this.findViewById(R.id.bt_help);
        adminButton = (Button) this.findViewById(R.id.bt_adminmenu);
        
        iv.setImageResource(R.drawable.ic_menu_refresh);
        tv.setText(R.string.common_send_googlecalendar);
        // Each listener is given the activity so it can reach the fields and update methods of
        // this screen.
        syncToggle.setOnCheckedChangeListener(new SyncActiveCheckListener(this));
        calendarButton.setOnClickListener(new SyncCalendarPickListener(this));
        eventTypeButton.setOnClickListener(new SyncOptionsClickListener(this));
        adminButton.setOnClickListener(new SyncOptionsClickListener2(this));
        helpButton.setOnClickListener(new PrefHelpOpenListener(this));
        
        // Opened once here and closed in onDestroy, or left to a sync still running then. The DB
        // is open for the whole life of the screen.
        dbHelper.open();
    }
    
    protected void onResume()
    {
        // The preferences are read again on every resume, so the screen always shows the stored
        // values when it comes back to the front.
        calendarId = prefs.getInt("sync_cal_id", -1);
        syncActive = prefs.getBoolean("sync_active", false);
        eventTypes = prefs.getString("sync_event_type", "");
        eventTypeLabel = EventTypes.expandTypeNames(eventTypes);
        
        // Both arrays are rebuilt on every resume and sized to EventTypes.eventTypeNames, so a change in
        // the number of types needs no other step here.
        selectedTypeIndexes = new int[EventTypes.eventTypeNames.length];
        selectedTypes = new boolean[EventTypes.eventTypeNames.length];
        for(int i=0; i<selectedTypeIndexes.length; i++)
        {
            selectedTypeIndexes[i] = i;
            // An index is ticked when its decimal form appears anywhere in the stored string. For
            // example, a stored "0,2" ticks indexes 0 and 2.
            selectedTypes[i] = eventTypes.contains(i + "");
            if(MyApp.debug) Log.e("PrefCalSync", "" + selectedTypes[i] + "/");
        }
        
        // setChecked fires SyncActiveCheckListener when the state changes, so that listener can
        // run during resume. The update calls follow it so the toggle, status and labels reflect
        // the final state.
        syncToggle.setChecked(syncActive);
        updateSyncToggle();
        updateStatusText();
        updateCalendarLabel();
        updateEventTypeLabel();
        
        super.onResume();
    }
    protected void onPause() {
        // Removes every dialog id that onCreateDialog builds. On the next showDialog each is built
        // again, so dialog 2 takes a fresh copy of selectedTypes and dialog 0 lists the current
        // calendarNames.
        removeDialog(2);
        removeDialog(3);
        removeDialog(4);
        removeDialog(5);
        removeDialog(6);
        removeDialog(0);
        super.onPause();
    }
    
    protected void onDestroy() {
        // A sync still running reads and writes through dbHelper, so the database then stays open.
        if (syncThread == null || !syncThread.isAlive()) dbHelper.close();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }
    
    /** Save current instance state*/
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    /** Restore sub-class state, configuration changes */
    public void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
    }
    
    /**Called by the system when the device configuration changes (for phone with screen rotation).
      Override this method to handle configuration changes that you handle yourself (for example, to
      keep the layout from changing orientation when text entry causes the hard keyboard to be exposed).*/
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    /*****************************************************************************************
    ** Menus
    ****************************************************************************************/
    
    /**Initialize the contents of the Activity's standard options menu. You should place your menu items in menu, which is the
      Menu passed into this method. You should also be sure to call through to the super class.
      While this method is called only once, you can add, change, or react fo the Menu items as long as the menu remains open.*/
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }
    
    /**Prepare menu items for display. This is called every time the menu is opened to prepare menu
      items for display. This can be used to remove and add menu items.*/
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }
    
    /**Called when a menu item is selected. Return true to consume this.*/
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
    
    /*****************************************************************************************
    ** Dialogs
    ****************************************************************************************/
    
    /**
    ** Callback void onCreateDialog(int id)
    ** Prepare a dialog to be displayed
    */
    protected Dialog onCreateDialog(int id)
    {
        // Any id without a case returns null.
        Dialog dialog = null;
        AlertDialog alertDialog = null;
        switch (id)
        {
            case 0:
                // Lists calendarHelper.calendarNames. SyncCalendarSelectListener receives the
                // position of the chosen name.
                alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.gcalsync_target_calendar)
                    .setItems(calendarHelper.calendarNames, new SyncCalendarSelectListener(this))
                    .create();
                dialog = alertDialog;
                break;
            case 2:
                // The clone is taken before the builder is given selectedTypes, because the
                // multi-choice list updates that same array in place as items are tapped.
                savedSelection = selectedTypes.clone();
                alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.common_event_type)
                    .setMultiChoiceItems(EventTypes.eventTypeNames, selectedTypes, new CalSyncChoiceListener(this))
                    .setPositiveButton(R.string.common_save, new CalSyncSaveListener(this))
                    .setNegativeButton(R.string.share_close, null)
                    .create();
                dialog = alertDialog;
                break;
            case 3:
                alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.gcalsync_error2_title)
                    .setMessage(R.string.gcalsync_error2_msg)
                    .setPositiveButton(R.string.share_close, null)
                    .create();
                dialog = alertDialog;
                break;
            case 4:
                // The admin items come from the gcalsync_admin_menu_desc array resource, and
                // SyncMenuChoiceListener receives the chosen position.
                alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.gcalsync_admin_menu)
                    .setItems(R.array.gcalsync_admin_menu_desc, new SyncMenuChoiceListener(this))
                    .create();
                dialog = alertDialog;
                break;
            case 5:
                // Asks for confirmation before removing synced events. Only Continue reaches
                // SyncRunListener, and Close does nothing.
                LayoutInflater li = LayoutInflater.from(this);
                View alertView = li.inflate(R.layout.diag_message, null);
                TextView etView = (TextView)alertView.findViewById(R.id.tv_message);
                etView.setText(R.string.gcalsync_remove_sync_msg);
                alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.gcalsync_remove_sync)
                    .setView(alertView)
                    .setPositiveButton(R.string.common_continue, new SyncRunListener(this))
                    .setNegativeButton(R.string.share_close, null)
                    .create();
                dialog = alertDialog;
                break;
            case 6:
                // Asks for confirmation before refreshing the sync. Only Continue reaches
                // CalSyncResetListener.
                LayoutInflater li2 = LayoutInflater.from(this);
                View alertView2 = li2.inflate(R.layout.diag_message, null);
                TextView etView2 = (TextView)alertView2.findViewById(R.id.tv_message);
                etView2.setText(R.string.gcalsync_refresh_sync_msg);
                alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.gcalsync_refresh_sync)
                    .setView(alertView2)
                    .setPositiveButton(R.string.common_continue, new CalSyncResetListener(this))
                    .setNegativeButton(R.string.share_close, null)
                    .create();
                dialog = alertDialog;
                break;    
            default: //default is null
                break;
        }
        return dialog;
    }
    
    /**
    ** prepareDialog callback
    */ 
    protected void onPrepareDialog(final int id, final Dialog dialog)
    {
        // Each dialog is rebuilt after onPause removes it, so nothing has to be refreshed here.
        switch (id)
        {
            case 0:
                break;
        }
    }
    
    /*****************************************************************************************
    ** Support Functions
    ****************************************************************************************/    
    public final void removeAllEvents()
    {
        // The progress dialog is indeterminate and can be cancelled. It is kept in progressDialog
        // so onDestroy can dismiss it if it is still showing.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.gcalsync_removing_all), true, true);
        syncThread = new CalSyncThread(this);
        syncThread.start();
    }
    
    public final void removeStaleEvents()
    {
        eventsRemoved = 0;
        // Merges URIs found in the provider and in the database, so a URI present in both is
        // deleted only once.
        HashSet<String> set = new HashSet<String>();
        
        ContentResolver cr = PrefCalSync.this.getContentResolver();
        Uri eventsUri = Uri.parse(calendarHelper.baseUri + "/events"); 
        String[] projection = new String[] {"_id", "description", "dtstart", "dtend"};
        // The query has no calendar filter, so matching events are taken from every calendar under
        // this events URI, not only the chosen calendar.
        String selection = "description LIKE '%.  .' AND dtstart LIKE '%21000' AND dtend LIKE '%13000'";
        Cursor eventCursor = cr.query(eventsUri, projection, selection, null, null);
        int numEventsGcal = eventCursor.getCount();
        
        for(int i=0; i<numEventsGcal; i++)
        {
            eventCursor.moveToPosition(i);
            long uriId = eventCursor.getLong(0);
            String desc = eventCursor.getString(1);
            String DTSTART = eventCursor.getString(2);
            String DTEND = eventCursor.getString(3);
            Uri uri1 = ContentUris.withAppendedId(eventsUri, uriId);
            set.add(uri1.toString());
            if(MyApp.debug) Log.e("PrefCalSync", "Loading from GCal: " + uri1.toString());
            if(MyApp.debug) Log.e("PrefCalSync", "Loading from GCal: " + DTSTART + "~" + DTEND + ", " + desc);
        }
                
        String[] col = new String[] { "ztxt1" };
        // Selects every ztxt1 that starts with baseUri + "/events/", because '0' is the character
        // right after '/'. For example, with baseUri "B", "B/events/42" is at or above "B/events/"
        // and below "B/events0".
        String where = "ztxt1 >= '" + calendarHelper.baseUri + "/events/' AND ztxt1 < '" + calendarHelper.baseUri + "/events0' ";

        eventCursor = dbHelper.queryClassesOrdered(col, where, null);
        int numEventsCb = eventCursor.getCount();
        
        for(int i=0; i<numEventsCb; i++)
        {
            eventCursor.moveToPosition(i);
            String uri1 = eventCursor.getString(0);
            set.add(uri1); 
            if(MyApp.debug) Log.e("PrefCalSync", "Loading from CB: " + uri1);
        }
        eventCursor.close();
        int numEvents = set.size(); 
        int step3count = 0;
        Iterator<String> setIt = set.iterator ();
        while(setIt.hasNext ()){
            String uriStr = setIt.next ();
            Uri uri1 = Uri.parse(uriStr);
            // delete returns the number of rows removed. A URI whose event is already gone adds 0,
            // so step3count counts only real deletions, not set entries.
            int rved = cr.delete(uri1, null, null);
            step3count += rved;
            if(MyApp.debug) Log.e("PrefCalSync", rved + " Removing: " + uriStr);
            // Each delete is followed by a 100 ms pause, so 30 URIs add at least 3 seconds on the
            // calling thread.
            try{Thread.sleep(100);}catch(Exception e){}
        }

        // Runs after the provider deletions. Its result is only logged.
        int step4count = dbHelper.clearCalendarClasses();
        
        if(MyApp.debug) Log.e("PrefCalSync", "Step 1: Load from GCal: " + numEventsGcal);
        if(MyApp.debug) Log.e("PrefCalSync", "Step 2: Load from CB: " + numEventsCb);
        if(MyApp.debug) Log.e("PrefCalSync", "Step ~: Load merged: " + numEvents);
        if(MyApp.debug) Log.e("PrefCalSync", "Step 3: Removed: " + step3count);
        if(MyApp.debug) Log.e("PrefCalSync", "Step 4: Updated: " + step4count);
        // A class row whose event was already missing in the provider is not counted here.
        eventsRemoved = step3count;
    }
    
    
    public final void applySync()
    {
        // Same pattern as removeAllEvents, but it starts CalSyncStartThread instead.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.gcalsync_applying), true, true);
        syncThread = new CalSyncStartThread(this);
        syncThread.start();
    }
    
    public final void syncEvents()
    {
        eventsCreated = 0;

        String[] col = new String[] { "_id", "starttime", "endtime", "type"};
        // With no where clause this first pass covers every class row, whatever the chosen types
        // are, and it runs even when eventTypes is empty.
        Cursor eventCursor = dbHelper.queryClassesOrdered(col, null, null);
        int numEvents = eventCursor.getCount();
        
        for(int i=0; i<numEvents; i++){
            eventCursor.moveToPosition(i);
            long id = eventCursor.getLong(0);
            long startTime = eventCursor.getLong(1);
            long endTime = eventCursor.getLong(2);
            int type = eventCursor.getInt(3);
            //type 0 events spanning several days are cut back to end on their start day
            if(type == 0){
                long startDate = DateTimeUtils.withFields(startTime, -1, -1, -1, 0, 0);
                long endDate = DateTimeUtils.withFields(endTime, -1, -1, -1, 0, 0);
                if(startDate != endDate){
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(endTime);
                    // Keeps the start day and takes the end's hour and minute. For example, Mon
                    // 09:00 to Wed 10:30 is stored as Mon 09:00 to Mon 10:30. An end hour before
                    // the start's falls on the next day: Mon 22:00 to Wed 01:00 gives Tue 01:00.
                    long newEndTime = DateTimeUtils.withFields(startTime, -1, -1, -1, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
                    if (newEndTime < DateTimeUtils.truncateSeconds(startTime)) {
                        c.setTimeInMillis(newEndTime);
                        c.add(Calendar.DATE, 1);
                        newEndTime = c.getTimeInMillis();
                    }
                    // Only the end time of the class row is rewritten. Steps 1 and 2 query the
                    // rows again afterwards, so any event they insert uses the shortened end.
                    int res = dbHelper.setClassTimes(id, startTime, newEndTime);
                    if(MyApp.debug) Log.e("PrefCalSync", "Update: " + res + "/" + DateFormat.format("yy-MM-dd kk:mm:ss sss", startTime)+"~"+DateFormat.format("yy-MM-dd kk:mm:ss sss", endTime)+ " >> " +DateFormat.format("yy-MM-dd kk:mm:ss sss", newEndTime));
                }
            }
        }
        eventCursor.close();
        
        //only running this if event types have been selected.
        if(eventTypes != null && eventTypes.length() > 0)
        {
            //Step 1: populate selection query with events that have not been sync, but have been sync'ed in the past
            col = new String[] { "_id", "note", "coursename", "starttime", "endtime", "location", "ztxt1", "type"};
            // Step 1 takes rows of the chosen types whose ztxt1 already lies under this calendar's
            // events path, as in removeStaleEvents.
            String where1 = "type IN ("+eventTypes+") AND ztxt1 >= '" + calendarHelper.baseUri + "/events/' AND ztxt1 < '" + calendarHelper.baseUri + "/events0' ";
            eventCursor = dbHelper.queryClassesOrdered(col, where1, null);
            int numEvents1 = eventCursor.getCount();
            String calUri = "";
            int numEventsCreated1 = 0;
            for(int i=0; i<numEvents1; i++){
                eventCursor.moveToPosition(i);
                long id = eventCursor.getLong(0);
                String note = eventCursor.getString(1);
                String courseName = eventCursor.getString(2);
                long startTime = eventCursor.getLong(3);
                long endTime = eventCursor.getLong(4);
                String location = eventCursor.getString(5);
                String calUri1 = eventCursor.getString(6);
                int type = eventCursor.getInt(7);
                if(MyApp.debug) Log.e("PrefCalSync", "Type: " + type + " Uri: " + calUri1);

                if(calUri1 != null && calUri1.length() > 0)
                {
                    // An event is inserted again only when its stored URI no longer exists in the
                    // provider. A row whose event still exists is left as it is.
                    if(!calendarHelper.eventExists(calUri1))
                    {
                        String title1 = CalendarSync.buildEventLabel(type, courseName, note);
                        calUri = calendarHelper.insertEvent(title1, note, location, 
                            startTime, endTime, type);
                            
                        // A null result, or one without "events", counts as a failed insert. The row is
                        // left as it was and nothing is added to the count.
                        numEventsCreated1 = (calUri != null && calUri.contains("events")) ? numEventsCreated1 + dbHelper.setClassEventUri(id, calUri) : numEventsCreated1 ;
                        //set value in Database calUri
                        try{Thread.sleep(100);}catch(InterruptedException ie){}
                        
                        if(MyApp.debug) Log.e("PrefCalSync", "created calUri: " + calUri);
                    }
                }
            }
            eventCursor.close();
            
            //Step 2: populate selection query with all events not yet synced to this calendar
            col = new String[] { "_id", "note", "coursename", "starttime", "endtime", "location", "ztxt1", "type"};
            // Step 2 takes the complement of step 1's range, plus NULL. This covers rows synced
            // under another baseUri and rows never synced; an empty ztxt1 also falls here because
            // it sorts below baseUri + "/events/".
            String where2 = "type IN ("+eventTypes+") AND (ztxt1 < '" + calendarHelper.baseUri + "/events/' OR ztxt1 >= '" + calendarHelper.baseUri + "/events0' OR ztxt1 IS NULL) ";
            eventCursor = dbHelper.queryClassesOrdered(col, where2, null);
            
            numEvents = eventCursor.getCount();
            calUri = "";
            
            int numEventsCreated2 = 0;
            // Step 1 has already written in-range URIs into the rows it re-created, so this query,
            // made after step 1, does not insert those rows a second time. Every row found here
            // gets a new event.
            for(int i=0; i<numEvents; i++){
                eventCursor.moveToPosition(i);
                long id = eventCursor.getLong(0);
                String note = eventCursor.getString(1);
                String courseName = eventCursor.getString(2);
                long startTime = eventCursor.getLong(3);
                long endTime = eventCursor.getLong(4);
                String location = eventCursor.getString(5);
                String calUri1 = eventCursor.getString(6);
                int type = eventCursor.getInt(7);
                
                if(MyApp.debug) Log.e("PrefCalSync", "Type: " + type + " Uri: " + calUri1);

                String title1 = CalendarSync.buildEventLabel(type, courseName, note);
                calUri = calendarHelper.insertEvent(title1, note, location, 
                    startTime, endTime, type);
                    // Uses the same acceptance test as step 1, and there is a 100 ms pause after
                    // each insert.
                    numEventsCreated2 = (calUri != null && calUri.contains("events")) ? numEventsCreated2 + dbHelper.setClassEventUri(id, calUri) : numEventsCreated2 ;
                    try{Thread.sleep(100);}catch(InterruptedException ie){}
                    if(MyApp.debug) Log.e("PrefCalSync", "created calUri: " + calUri);    
            }
            eventCursor.close();
            
            if(MyApp.debug) Log.e("PrefCalSync", "Step1: Loaded: " + numEvents1 + ", Created: " + numEventsCreated1);
            if(MyApp.debug) Log.e("PrefCalSync", "Step2: Loaded: " + numEvents + ", Created: " + numEventsCreated2);
            // Sums the values returned by setClassEventUri in both steps. It is not the number of
            // rows loaded.
            eventsCreated = numEventsCreated1 + numEventsCreated2;
        }
    }
    
    public final void updateCalendarLabel()
    {
        boolean check = false;
        // Linear search for calendarId in calendarHelper.calendarIds. A null or empty array, or an
        // id that is not found (such as the default -1), leaves check false.
        if(calendarHelper.calendarIds != null && calendarHelper.calendarIds.length > 0) {
            int size = calendarHelper.calendarIds.length;
            for(int k=0; k<size; k++)
            {
                if(calendarHelper.calendarIds[k] == calendarId)
                {
                    check = true;
                    calendarName = calendarHelper.calendarNames[k];
                    break;
                }
            }
        }
        // If no calendar matches, the button shows the no-calendar text in red. Otherwise it shows
        // the matching name in black.
        if(!check) {
            calendarButton.setTextColor(Color.RED);
            calendarButton.setText(R.string.gcalsync_no_calendar);
        } else {
            calendarButton.setTextColor(Color.BLACK);
            calendarButton.setText(calendarName);
        }
    }

    public final void updateStatusText()
    {
        if(syncActive) statusText.setText(R.string.gcalsync_status_on);
        else statusText.setText(R.string.gcalsync_status_off);
    }
    
    public final void updateSyncToggle()
    {
        // The toggle's enabled state depends on the value returned for calendarId and on the
        // current eventTypes.
        int tCalstat = calendarHelper.checkCalendarId(calendarId);
        eventTypeLabel = EventTypes.expandTypeNames(eventTypes);
        if(MyApp.debug) Log.e("PrefCalSync", "Enable tb: tcalstat: "
            + tCalstat + ", eventtype: " + eventTypeLabel.length()
            + ", syncactive: " + syncActive);
        // The toggle is enabled when checkCalendarId returns 0 and at least one type name
        // resolves. An active sync keeps it enabled even when those tests fail, so it can still be
        // switched off.
        if((tCalstat == 0 && eventTypeLabel.length() != 0) || syncActive) {
            syncToggle.setEnabled(true);
        } else {
            syncToggle.setEnabled(false);
        }
    }
    
    public final void updateEventTypeLabel()
    {
        eventTypeLabel = EventTypes.expandTypeNames(eventTypes);
        // An empty type list shows the no-data text in red. Otherwise the resolved names are shown
        // in opaque near-black.
        if(eventTypeLabel.length() > 0) {
            eventTypeButton.setTextColor(0xFF121212);
            eventTypeButton.setText(eventTypeLabel);
        } else {
            eventTypeButton.setTextColor(Color.RED);
            eventTypeButton.setText(R.string.perfwidget_no_data);
        }
    }
}
