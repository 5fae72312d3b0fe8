/*
 * Copies the app's events into the device calendar through the calendar content provider, picking
 * the provider authority and column names by SDK level. The constructor loads the calendars that
 * are selected or set to sync, and reads the chosen calendar id from the preference "sync_cal_id".
 * Each sync entry point first checks that id with checkCalendarId, then loads the event into the
 * shared public fields. An event whose stored URI still resolves gets an update/delete dialog
 * whose listener reads those same fields. Otherwise a new event is inserted and its URI is written
 * back to the database.
 */
package com.britenex.melredor.mod.calsync;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.melredor.R;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarSync {
	Context context;
	DBAdapter eventDb;
	/**
	 * Holds -1 when no calendar has been chosen, and insert, update and delete then return at
	 * once.
	 */
	private int calendarId;
	/**
	 * calendarIds and calendarNames are parallel arrays filled by loadCalendars, and they stay
	 * null if the provider query returns no cursor.
	 */
	public int[] calendarIds;
	public String[] calendarNames;
    private CourseRepository courseLookup;
	
    public String baseUri;
    /**
     * Static, so each constructor call overwrites it for every instance.
     */
    public static String calendarNameColumn;
    
    //event stuff
	public long eventId;
	public int eventType;
	public String eventUri;
	public String title;
	public String note;
	public long startTime;
	public long endTime;
	public String location;
    
	public CalendarSync(Context context, DBAdapter eventDb){
		if (Build.VERSION.SDK_INT <= 7){
			baseUri = "content://calendar";
		} else {
			baseUri = "content://com.android.calendar";
	    }
		// The display-name column of the calendars table is named "displayName" up to SDK 13 and
		// "calendar_displayName" from SDK 14 on.
		if (Build.VERSION.SDK_INT <= 13){
			calendarNameColumn = "displayName";
		} else {
			calendarNameColumn = "calendar_displayName";
	    }
		this.context = context;
		this.eventDb = eventDb;
	    courseLookup = new CourseRepository(this.context, this.eventDb);
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
		
	    //get all available calendar ids and names
	    loadCalendars();
	    // A missing preference gives -1, which checkCalendarId reports as -3. The id is not
	    // checked against the loaded list here.
	    int myCalId = settings.getInt("sync_cal_id", -1);
	    setCalendarId(myCalId);
	    
	    if (MyApp.debug) Log.e("GoogleCalendar", "Build.VERSION.RELEASE:"+Build.VERSION.RELEASE+", Context URI:"+baseUri);
	}
	/**
	 * Lists the visible calendars into the parallel arrays, with row i giving calendarIds[i] and
	 * calendarNames[i].
	 */
	private void loadCalendars(){
    	Uri calendars = Uri.parse(baseUri + "/calendars");
        String[] projection = new String[] { "_id", calendarNameColumn };
		// Up to SDK 13 the filter is on "selected=1", and later it is on "sync_events=1".
		String whereCondition = (Build.VERSION.SDK_INT <= 13) ? "selected=1" : "sync_events=1";
		Cursor c = context.getContentResolver().query(calendars, projection, whereCondition, null, null);
		
		if (c != null){
			final int calCount = c.getCount();
			this.calendarNames = new String[calCount];
			this.calendarIds = new int[calCount];
			for (int i=0; i < calCount; i++){
				c.moveToPosition(i);
				// Columns are read by position, so 0 and 1 follow the order of the projection:
				// "_id", then the display name.
				this.calendarIds[i] = c.getInt(0);
				this.calendarNames[i] = c.getString(1);
				if (MyApp.debug) Log.e("GoogleCalendar", "CalendarIds: " + this.calendarIds[i] + "/" + this.calendarNames[i]);
			}
			c.close();
		}
    }
    public final void setCalendarId(int calId){
    	this.calendarId = calId;
    }
    /**
     * Returns 0 if calId is among the loaded ids, -1 if it is not, -2 if no calendars were loaded
     * and -3 if calId is -1. The empty-list test comes first, so with no calendars even -1 gives
     * -2. For example, with ids {3, 5}, calId 5 gives 0 and calId 4 gives -1.
     */
    public final int checkCalendarId(int calId){
    	int res = 0; // 0: exists, -1: doesnt exist, -2: no cals, -3: undefined
    	if (this.calendarIds == null || this.calendarIds.length == 0){
    		res = -2;
    	} else if (calId == -1){
    		res = -3;
    	} else {
    		res = -1;
        	for (int id : this.calendarIds){
        		if (calId == id){
        			res = 0;
        			break;
        		}
        	}
    	}
    	if (MyApp.debug) Log.e("GoogleCalendar", "doesCalendarIdExist: CalendarId: " + calId + ": " + res);
    	return res;
    }
    /**
     * True only when the URI is non-empty and the provider returns at least one row for it. A null
     * or empty URI gives false without any query.
     */
    public final boolean eventExists(String eventUri){
    	boolean res = false;
    	if (eventUri != null && eventUri.length() > 0){
        	Uri uri = Uri.parse(eventUri);
            String[] projection = new String[] { "dtstart" };
    		Cursor c = context.getContentResolver().query(uri, projection, null, null, null);
    		if (c != null){
    			res = c.moveToFirst();
    			c.close();
    		}
    	}
    	if (MyApp.debug) Log.e("GoogleCalendar", "check calevt: doesEventExist: " + eventUri + ": " + res);
    	return res;
    }
    public final void syncNewEvent(Assessment item){
    	int calCheckVal = checkCalendarId(this.calendarId);
    	// Codes -3 and -2 both show the error dialog, -1 shows the setup dialog, and only 0 goes
    	// on to sync.
    	switch (calCheckVal) {
		case -3:
			createCalendarErrorDialog().show();
			break;
		case -2:
			createCalendarErrorDialog().show();
			break;
		case -1:
			createCalendarSetupDialog().show();
			break;
		case 0:
		default:
	    	//proceed in normal fashion
			final String title = buildEventLabel(item.type, item.courseName, item.note);
			this.eventId = item.id;
			this.eventType = item.type;
			this.title = title;
			this.note = item.note;
			this.location = item.location;
			this.startTime = item.startTime;
			this.endTime = item.endTime;
			this.eventUri = item.uri;
			//if this event already in calendar, show dialog to update or delete
			if (eventUri != null && eventUri.length() > 0 && eventExists(eventUri)){
				createEventOptionsDialog().show();
			} else {
				//else just create it and report the result
				String createdUri = insertEvent(title, this.note, this.location, this.startTime, this.endTime, this.eventType);
				if (createdUri != null && createdUri.length() > 0){
	                // Writing the new URI back is what lets the next sync find this event and
	                // offer update or delete instead of inserting again.
	                eventDb.setClassEventUri(eventId, createdUri);
	                Toast.makeText(this.context, R.string.gcalsync_sync_creation_success, Toast.LENGTH_SHORT).show();
				} else { 
	                Toast.makeText(this.context, R.string.gcalsync_sync_creation_failed, Toast.LENGTH_SHORT).show();
				}
			}
	        break;
		}
    }
    /**
     * The cursor must already be positioned on a row holding the columns read below. The course
     * title comes from courseLookup, not from the cursor.
     */
    public final void syncEventFromCursor(Cursor c){
    	int calCheckVal = checkCalendarId(this.calendarId);
    	switch (calCheckVal) {
		case -3:
			createCalendarErrorDialog().show();
			break;
		case -2:
			createCalendarErrorDialog().show();
			break;
		case -1:
			createCalendarSetupDialog().show();
			break;
		case 0:
		default:
			//proceed in normal fashion
			final long otherId        = c.getLong(c.getColumnIndex("_id"));
			final String desc         = c.getString(c.getColumnIndex("note"));
			final long sTime          = c.getLong(c.getColumnIndex("starttime"));
			final long eTime          = c.getLong(c.getColumnIndex("endtime"));
			final String loc          = c.getString(c.getColumnIndex("location"));
			final int type            = c.getInt(c.getColumnIndex("type"));
			final String otherUri     = c.getString(c.getColumnIndex("ztxt1"));
			final long   courseId     = c.getLong(c.getColumnIndex("courseid"));
			// The label is built from the cursor's type and note plus the course title looked up
			// by courseid.
			final String typeAndLabel = buildEventLabel(type, courseLookup.getCourseTitle(courseId), desc);
			
			this.eventId = otherId;
			this.eventType = type;
			this.title = typeAndLabel;
			this.note = desc;
			this.location = loc;
			this.startTime = sTime;
			this.endTime = eTime;
			this.eventUri = otherUri; //Don't re-insert this event if this exists, and use this for editing
			//if this event already in calendar, show dialog to update or delete
			if (eventUri != null && eventUri.length() > 0 && eventExists(eventUri)){
				createEventOptionsDialog().show();
			} else {
				//else just create it and report the result
				String createdUri = insertEvent(title, this.note, this.location, this.startTime, this.endTime, this.eventType);
				if (createdUri != null && createdUri.length() > 0){
	                eventDb.setClassEventUri(eventId, createdUri);
	                Toast.makeText(context, R.string.gcalsync_sync_creation_success, Toast.LENGTH_SHORT).show();
				} else { 
	                Toast.makeText(context, R.string.gcalsync_sync_creation_failed, Toast.LENGTH_SHORT).show();
				}
			}
	        break;
		}
    }
    /**
     * Returns the new event's URI as a string, or null when no calendar is chosen or the provider
     * insert returns null.
     */
    public final String insertEvent(String title, String desc, String location, long starttime, long endtime, int type){
    	String res = null;
    	if (calendarId == -1){
    		return res;
    	}
    	desc += ".  .";
    	//MODIFY TO FIT IN CALENDAR TIME
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(starttime);
        // Start moves to second 21 of its minute and keeps its milliseconds.
        cal.set(Calendar.SECOND, 21);
        long start = cal.getTimeInMillis();
        // The default end is 3,592,000 ms after start. For example, a start at 10:00:21 ends at
        // 11:00:13, the same second 13 that the end-time branch sets.
        long end = start + 1000*60*60 - 8000;
        //set start and endtimes
        if (EventTypes.hasEndTime[type] == 0){ //if not timestampy, go with 1hr
        	//do nothing currently
        } else { //else make end time happen at same time today
        	// End takes only hour and minute from endtime. Its date comes from starttime (the next
        	// day when that would put it before the start), and its second is set to 13.
        	Calendar endTimeCal = Calendar.getInstance();
        	endTimeCal.setTimeInMillis(endtime);
        	int h = endTimeCal.get(Calendar.HOUR_OF_DAY);
        	int m = endTimeCal.get(Calendar.MINUTE);
            cal.set(Calendar.HOUR_OF_DAY, h);
            cal.set(Calendar.MINUTE, m);
            // An end hour before the start's, as in a class from 22:00 to 01:00, ends on the next day.
            if (cal.getTimeInMillis() < start) cal.add(Calendar.DATE, 1);
            cal.set(Calendar.SECOND, 13);
            end = cal.getTimeInMillis();
        }
        // The event is stamped with the device's default time zone id.
        String tz = TimeZone.getDefault().getID();
    	String insertUri = baseUri + "/events";
        Uri uri = Uri.parse(insertUri);
        ContentValues values = new ContentValues();
        values.put("calendar_id", calendarId);
        values.put("eventTimezone", tz);
        values.put("title", title);
        values.put("allDay", 0);
        values.put("dtstart", start);
        values.put("dtend", end);
        values.put("description", desc);
        values.put("eventLocation", location);

        // The provider returns the URI of the inserted row, and that URI is what later update and
        // delete calls use.
        Uri created = context.getContentResolver().insert(uri, values);
        
        if (MyApp.debug) Log.e("GoogleCalendar", "create calevt: time: " +DateFormat.format("yyyy-MM-dd kk:mm:ss sss", start)+" ~ "+DateFormat.format("yyyy-MM-dd kk:mm:ss sss", end));
        if (MyApp.debug) Log.e("GoogleCalendar", "create calevt: TargetCal:" + this.calendarId);
        if (MyApp.debug) Log.e("GoogleCalendar", "create calevt: created calevt: " + created);
    	res = (created != null) ? created.toString() : null;
    	return res;
    }
    /**
     * Uses the same start and end adjustment as insertEvent. Returns the provider's count of
     * updated rows, or -1 when no calendar is chosen.
     */
    public final int updateEvent(String eventUri, String title, String desc, String location, long starttime, long endtime, int type){
    	int res = -1;
    	if (calendarId == -1){
    		return res;
    	}
    	desc += ".  .";
    	//MODIFY TO FIT IN CALENDAR TIME
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(starttime);
        cal.set(Calendar.SECOND, 21);
        long start = cal.getTimeInMillis();
        long end = start + 1000*60*60 - 8000;
        //set start and endtimes
        if (EventTypes.hasEndTime[type] == 0){ //if not timestampy, go with 1hr
        	//do nothing currently
        } else { //else make end time happen at same time today
        	Calendar endTimeCal = Calendar.getInstance();
        	endTimeCal.setTimeInMillis(endtime);
        	int h = endTimeCal.get(Calendar.HOUR_OF_DAY);
        	int m = endTimeCal.get(Calendar.MINUTE);
            cal.set(Calendar.HOUR_OF_DAY, h);
            cal.set(Calendar.MINUTE, m);
            // An end hour before the start's, as in a class from 22:00 to 01:00, ends on the next day.
            if (cal.getTimeInMillis() < start) cal.add(Calendar.DATE, 1);
            cal.set(Calendar.SECOND, 13);
            end = cal.getTimeInMillis();
        }
        String tz = TimeZone.getDefault().getID();

        Uri uri = Uri.parse(eventUri);
        ContentValues values = new ContentValues();
        // calendar_id is rewritten too, so an update also moves the event into the currently
        // chosen calendar.
        values.put("calendar_id", calendarId);
        values.put("eventTimezone", tz);
        values.put("title", title);
        values.put("allDay", 0);
        values.put("dtstart", start);
        values.put("dtend", end);
        values.put("description", desc);
        values.put("eventLocation", location);
        
        res = context.getContentResolver().update(uri, values, null, null); // int return
        
        if (MyApp.debug) Log.e("GoogleCalendar", "Update calevt: time: " +DateFormat.format("yyyy-MM-dd kk:mm:ss sss", start)+" ~ "+DateFormat.format("yyyy-MM-dd kk:mm:ss sss", end));
        if (MyApp.debug) Log.e("GoogleCalendar", "Update calevt: TargetCal:" + this.calendarId);
        if (MyApp.debug) Log.e("GoogleCalendar", "Update calevt: updated calevt: " + res);
    	return res;
    }
    /**
     * Returns the provider's count of deleted rows, or -1 when no calendar is chosen.
     */
    public final int deleteEvent(String eventUri){
    	int res = -1;
    	if (calendarId == -1){
    		return res;
    	}
        Uri uri = Uri.parse(eventUri);
    	res = context.getContentResolver().delete(uri, null, null); // int return
        if (MyApp.debug) Log.e("GoogleCalendar", "Delete calevt: deleted calevt: " + res);
    	return res;
    }
    
    /**
     * Shown for codes -2 and -3. Its only button has a null listener, so it just closes the
     * dialog.
     */
    public final AlertDialog createCalendarErrorDialog(){
    	return new AlertDialog.Builder(context)
        .setTitle(R.string.gcalsync_error2_title)
        .setMessage(R.string.gcalsync_error2_msg)
        .setNegativeButton(R.string.share_close, null)
        .create();
    }
    /**
     * Shown for code -1, when the chosen id is not among the loaded calendars.
     */
    public final AlertDialog createCalendarSetupDialog(){
    	return new AlertDialog.Builder(context)
        .setTitle(R.string.gcalsync_error1_title)
        .setMessage(R.string.gcalsync_error1_msg)
        .setNegativeButton(R.string.share_close, null)
        .create();
    }
    /**
     * The position of the tapped item is passed to CalendarActionListener as which, so the order
     * of gcalsync_action_desc must stay update first, then delete.
     */
    private AlertDialog createEventOptionsDialog(){
    	return new AlertDialog.Builder(this.context)
        .setTitle(R.string.common_sync)
        .setItems(R.array.gcalsync_action_desc, new CalendarActionListener(this))
        .create();
    }
    
    //public static utility function
    public static String buildEventLabel(int type, String title, String notes){
		 // Builds "<type name>:<title>", then adds ", " and the lowercased notes when they are not
		 // blank. The notes "Chapter 5 through chapter 9 review" give "<type name>:<title>,
		 // chapter 5 through c...".
		 StringBuilder sb = new StringBuilder();
		 sb.append(EventTypes.eventTypeNames[type]);
		 sb.append(":");
		 sb.append(title);
		 if (notes != null && notes.trim().length() > 0){
			 sb.append(", ");
			 // The length test uses the trimmed text, but the cut takes the first 19 characters of
			 // the untrimmed text, so leading spaces count. Notes of exactly 20 trimmed characters
			 // are kept whole.
			 if (notes.trim().length() > 20){
				 notes = new StringBuilder(notes.toLowerCase().substring(0, 19)).append("...").toString();
			 } else {
				 notes = notes.trim().toLowerCase();
			 }
			 sb.append(notes);
		 }
		 return sb.toString();
    }
}
