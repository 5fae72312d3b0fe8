/*
 * Wraps the event-table writes of DBAdapter so that each insert, update and delete also keeps
 * three side systems in step: home-screen widgets, a mirrored device-calendar entry and the
 * reminder alarm. The constructor reads the relevant preferences once, so a settings change only
 * takes effect in a new instance. Every method writes to the database first. The follow-up steps
 * run only when the database reports a row id or a changed-row count above zero. Deletes first
 * walk a cursor of the affected rows to drop their attachments, pending alarms and calendar
 * copies, and only then remove the rows.
 */
package com.britenex.melredor.data;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melredor.R;
import com.britenex.melredor.adapter.ColorListAdapter;
import com.britenex.melredor.appwidget.WidgetUpdater;
import com.britenex.melredor.mod.alarm.ReminderAlarms;
import com.britenex.melredor.mod.calsync.CalendarSync;
import com.britenex.share.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class AttendanceStore {
	Context context;
	private DBAdapter dbAdapter;
	public static int[] attendanceIcons = new int[]{
			R.drawable.iv_absent,
			R.drawable.iv_check
	};
	private CalendarSync calendarSync;
	private boolean syncActive;
	/**
	 * syncEventType, widgetTypes and reminderEventTypes are comma lists of type codes. A type is
	 * matched by testing whether the list's string contains the code's decimal text, so the
	 * default widgetTypes "0,1,2,3,4,5,6,7,8,9" matches every code from 0 to 9.
	 */
	private String syncEventType;
	private boolean widget22Active;
	private boolean widget41Active;
	private String widgetTypes;
	/**
	 * Lead time in minutes that shifts both ends of the reminder window used by the create and
	 * update methods.
	 */
	private int reminderMinutes;
	WidgetUpdater widgetUpdater;
	private String reminderEventTypes;
	private boolean reminderEnabled;

	public AttendanceStore(Context context, DBAdapter dBAdaptor) {
		this.context = context;
		this.dbAdapter = dBAdaptor;
		widgetUpdater = new WidgetUpdater(context);
		calendarSync = new CalendarSync(context, null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);	
		syncActive = prefs.getBoolean("sync_active", false);
		syncEventType = prefs.getString("sync_event_type", "");
		widget22Active = prefs.getBoolean("key_widget_22_active", false);
		widget41Active = prefs.getBoolean("key_widget_41_active", false);
		widgetTypes = prefs.getString("widget_type", "0,1,2,3,4,5,6,7,8,9");
		reminderMinutes = prefs.getInt("key_rem_multi_time", 0);
		reminderEventTypes = prefs.getString("key_rem_multi_event_type", "");
		reminderEnabled = prefs.getBoolean("key_rem_multi_enabled", false);		
	}
	
	/**
	 * Returns the new row id from insertClassNoAttach. The widget, calendar and reminder steps are
	 * skipped unless that id is above zero. When the event is synced, the calendar entry's id is
	 * stored on the row, so later updates and deletes can find that entry.
	 */
	public final long createEvent(int eventType, long termId, String termName,
			long courseId, String courseName, long lStartTime, long lEndTime,
			int attendance, String location, float score, int maxScore,
			String scoreNote, float weight, String note) {
		long eventId = dbAdapter.insertClassNoAttach(eventType, termId,
				termName, courseId, courseName, lStartTime, lEndTime, attendance,
				location, score, maxScore, scoreNote, weight, note);
		
		if (eventId>0) {
			if (widgetTypes.contains(String.valueOf(eventType))) {
				widgetUpdater.notifyWidgets("Event:create");
			}
			
	    	if (syncActive && syncEventType.contains(String.valueOf(eventType))) {
				String header = CalendarSync.buildEventLabel(eventType,courseName,note);
				String calEvtID = calendarSync.insertEvent(header,note,location,lStartTime,lEndTime,eventType);
				dbAdapter.setClassEventUri(eventId,calEvtID);	    	
	    	}
	    	
			// Reminder window: it starts at now plus the lead time and ends at 23:59 of that day
			// plus the lead time. With a 30-minute lead at 14:00, the window runs from 14:30 to
			// 00:29. The alarm is refreshed only for a start time inside this window.
			long time = System.currentTimeMillis() + reminderMinutes*DateUtils.MINUTE_IN_MILLIS;
			long timeT = DateTimeUtils.withFields(time,-1,-1,-1,23,59) + reminderMinutes*DateUtils.MINUTE_IN_MILLIS;
		    if (reminderEnabled && reminderEventTypes.contains(String.valueOf(eventType)) &&
		    		lStartTime>=time && lStartTime<=timeT) {
				new ReminderAlarms(context).refreshAutoLoadAlarm();
			}	
		}
			
		return eventId;
	}
	
	/**
	 * Each list item is a HashMap holding Long "starttime" and "endtime". Score, max score, score
	 * note and weight are stored as zero or empty. Returns the number of rows actually inserted.
	 * The reminder window is computed once for the whole batch.
	 */
	public final int createEvents(String location, String note, long termId,
			String termName, long courseId, String courseName, int attendance,
			int eventType, ArrayList list) {
		int count = 0;
		int remindCount = 0;
		
		int length = list.size();
		long time = System.currentTimeMillis() + reminderMinutes*DateUtils.MINUTE_IN_MILLIS;
		long timeT = DateTimeUtils.withFields(time,-1,-1,-1,23,59) + reminderMinutes*DateUtils.MINUTE_IN_MILLIS;
		for(int i=0; i<length; i++) {
			// An item without "starttime" or "endtime" makes the Long unboxing throw a
			// NullPointerException, which aborts the rest of the batch.
			long lStartTime = (Long)((HashMap)list.get(i)).get("starttime");
			long lEndTime = (Long)((HashMap)list.get(i)).get("endtime");
			long evt = dbAdapter.insertClassNoAttach(eventType, termId, termName, courseId,
					courseName, lStartTime, lEndTime, attendance, location,
					0f, 0, "", 0f, note);
			if (evt>0L) {
				count++;
		    	if (syncActive && syncEventType.contains(String.valueOf(eventType))) {
					String header = CalendarSync.buildEventLabel(eventType,courseName,note);
					String calEvtID = calendarSync.insertEvent(header,note,location,lStartTime,lEndTime,eventType);
					// Pauses 100 ms after each calendar insert, so a batch of n synced events
					// blocks the calling thread for at least n×100 ms.
					try { Thread.sleep(100); } catch(InterruptedException ie) {}
					dbAdapter.setClassEventUri(evt,calEvtID);	    	
		    	}
				if (reminderEnabled && reminderEventTypes.contains(String.valueOf(eventType)) &&
						lStartTime>=time && lStartTime<=timeT) {
					remindCount++;
				}
			}
		}
		// Widgets are notified once after the loop, and whenever the type matches, even if no row
		// was inserted.
		if (widgetTypes.contains(String.valueOf(eventType))) {
			widgetUpdater.notifyWidgets("Event:create");
		}
		// The alarm is refreshed at most once per batch, however many new events fall inside the
		// window.
		if (remindCount>0) {
			new ReminderAlarms(context).refreshAutoLoadAlarm();				
		}
		return count;
	}
	
	/**
	 * Changes only the attendance column, so calendar and reminder data are left alone. The widget
	 * refresh is handed to a WidgetRefreshThread, which fires about four seconds later instead of
	 * at once.
	 */
	public final int setEventAttendance(long id, int attendance, int eventType) {
		int count = dbAdapter.setClassAttend(id,attendance);
		if (MyApp.debug) {
			Log.e("Event1","Updating events - count: "+ count);
		}
		
		if (count>0) {
			if (widgetTypes.contains(String.valueOf(eventType))) {
				if (MyApp.debug) {
					Log.e("Event1","Updating events - refreshing widget, type:"+eventType);
				}
				(new WidgetRefreshThread(AttendanceStore.this)).start();				
			}  		 
		}
		
		return count;
	}
	
	/**
	 * eventUri is the calendar event URI (ztxt1) the caller holds for this row. It may be null.
	 */
	public final int updateEvent(long id, int eventType, long termId, String termName, long courseId, String courseName,
			long lStartTime, long lEndTime, int attendance, String location, float score,
			int maxScore, String scoreNote, float weight, String note, String eventUri) {
		
		// Rewrites all stored fields of the row. The count it returns gates every later step.
		int count = dbAdapter.updateClass(id, eventType, termId,
			termName, courseId, courseName, lStartTime, lEndTime, attendance,
			location, score, maxScore, scoreNote, weight, note);
		
		if (MyApp.debug) {
			Log.e("Event1","Updating events - count: "+ count);
		}

		if (count>0) {
			if (widgetTypes.contains(String.valueOf(eventType))) {
				if (MyApp.debug) {
					Log.e("Event1","Updating events - refreshing widget");
				}
				widgetUpdater.notifyWidgets("Event:update");			
			}  		 
	    	if (syncActive && syncEventType.contains(String.valueOf(eventType))) {
				String header = CalendarSync.buildEventLabel(eventType,courseName,note);
	    		// The existing calendar entry is reused only if the URI is present, belongs to the
	    		// sync calendar's base URI and still exists. Otherwise a new entry is inserted and
	    		// its id overwrites the row's stored reference.
	    		if (eventUri!=null && eventUri.contains(calendarSync.baseUri) && calendarSync.eventExists(eventUri)) {
	    			calendarSync.updateEvent(eventUri,header,note,location,lStartTime,lEndTime,eventType);
					if (MyApp.debug) {
						Log.e("Event1","Updating events - updating CalEvent"+eventUri);
					}	    			
	    		}
	    		else {
					String calEvtID = calendarSync.insertEvent(header,note,location,lStartTime,lEndTime,eventType);
					dbAdapter.setClassEventUri(id,calEvtID);	    		
					if (MyApp.debug) {
						Log.e("Event1","Updating events - creating CalEvent"+calEvtID);
					}	    			
	    		}
				try { Thread.sleep(100); } catch(InterruptedException ie) {}
	    	} 

		    // If we are have enabled reminders, reschedule the reminders
		    long timeT = System.currentTimeMillis()+DateUtils.MINUTE_IN_MILLIS*reminderMinutes;
		    // Here timeT is the window start and timeT1 the window end, the same bounds as in
		    // createEvent.
		    long timeT1 = DateTimeUtils.withFields(timeT,-1,-1,-1,23,59)+DateUtils.MINUTE_IN_MILLIS*reminderMinutes;
		    if (MyApp.debug) {
		    	Log.e("Event1","Multi-reminder");
		    }
			if (MyApp.debug) {
				Log.e("Event1","enabled: "+reminderEnabled);
			}
			if (MyApp.debug) {
				Log.e("Event1","type: "+reminderEventTypes+" ... "+eventType);
			}
			if (MyApp.debug) {
				Log.e("Event1","time: starttime "+DateFormat.format("kk:mm:ss sss", lStartTime));
			}
			if (MyApp.debug) {
				Log.e("Event1","time: timeF "+DateFormat.format("kk:mm:ss sss", timeT));
			}
			if (MyApp.debug) {
				Log.e("Event1","time: timeT "+DateFormat.format("kk:mm:ss sss", timeT1));
			}
		    if (reminderEnabled && reminderEventTypes.contains(String.valueOf(eventType)) &&
		    		lStartTime>=timeT && lStartTime<=timeT1) {
				new ReminderAlarms(context).refreshAutoLoadAlarm();
			}  		 
		}
		
		return count;		
	}
	
	/**
	 * Unlike updateEvent, this never notifies widgets.
	 */
	public final int updateEventPartial(long id, int eventType, String courseName, long lStartTime, long lEndTime,
			int attendance, String location, String scoreNote, String note, String eventUri) {	
		// courseName is not passed to the database update. It is used only to build the calendar
		// label.
		int count = dbAdapter.updateClassPartial(id,eventType,lStartTime,lEndTime,attendance,location,scoreNote,note);
		if (MyApp.debug) {
			Log.e("Event1","Updating events - count: "+ count);
		}

		if (count>0) {
	    	if (syncActive && syncEventType.contains(String.valueOf(eventType))) {
				String header = CalendarSync.buildEventLabel(eventType,courseName,note);
				if (lEndTime <= 0) { // the row keeps its stored end time, and so does the calendar copy
					Cursor c = dbAdapter.queryClassById(new String[] {"endtime"}, id);
					// If no row is found, lEndTime keeps the caller's value of zero or less, and
					// that value goes to the calendar.
					if (c.moveToFirst()) lEndTime = c.getLong(0);
					c.close();
				}
	    		if (eventUri!=null && eventUri.contains(calendarSync.baseUri) && calendarSync.eventExists(eventUri)) {
	    			calendarSync.updateEvent(eventUri,header,note,location,lStartTime,lEndTime,eventType);
					if (MyApp.debug) {
						Log.e("Event1","Updating events - updating CalEvent"+eventUri);
					}	    			
	    		}
	    		else {
					String calEvtID = calendarSync.insertEvent(header,note,location,lStartTime,lEndTime,eventType);
					dbAdapter.setClassEventUri(id,calEvtID);	    		
					if (MyApp.debug) {
						Log.e("Event1","Updating events - creating CalEvent"+calEvtID);
					}	    			
	    		}
				try { Thread.sleep(100); } catch(InterruptedException ie) {}
	    	} 

		    // If we are have enabled reminders, reschedule the reminders
		    long timeT = System.currentTimeMillis()+DateUtils.MINUTE_IN_MILLIS*reminderMinutes;
		    long timeT1 = DateTimeUtils.withFields(timeT,-1,-1,-1,23,59)+DateUtils.MINUTE_IN_MILLIS*reminderMinutes;
		    if (reminderEnabled && reminderEventTypes.contains(String.valueOf(eventType)) &&
		    		lStartTime>=timeT && lStartTime<=timeT1) {
				new ReminderAlarms(context).refreshAutoLoadAlarm();
				// This method also sleeps 100 ms after refreshing the alarm, which updateEvent
				// does not do.
				try { Thread.sleep(100); } catch(InterruptedException ie) {}
			}  		 
	    	
		}
		
		return count;
	}
	
	/**
	 * The cursor columns must be in this order: row id, type code, reminder time in epoch millis,
	 * and calendar URI. The loop leaves the cursor on its last row, and the caller still owns the
	 * cursor and must close it.
	 */
	private void deleteEventsFromCursor(Cursor c) {
		for(int i=0, l=c.getCount(); i<l; i++) {
			c.moveToPosition(i);
			long id = c.getLong(0);
			int type = c.getInt(1);
			long reminder = c.getLong(2);
			String nGcalEvt = c.getString(3);
			if (MyApp.debug) {
				Log.e("Event1","Delete event - processing att,rem,gcal: "+id+"("+type+","+reminder+","+nGcalEvt+")");
			}

			// Attachments are removed first, while the event id is still known. Skipping this
			// would leave attachment rows pointing at a deleted event.
			int count = dbAdapter.deleteAttachmentsFor(2,id);
			if (MyApp.debug) {
				Log.e("Event1","Delete event - deleted attach: "+count);
			}
			// A reminder time that has already passed is skipped, so only alarms still pending get
			// cancelled.
			if (reminder>=System.currentTimeMillis()) {
				Intent iAlm = new Intent("com.britenex.melredor.ACTION_ALARM_ENTR");
				iAlm.putExtra("mExtraId",id);
				iAlm.putExtra("mExtraType",type);
		    	// AlarmManager.cancel matches on the intent's action and the request code, not on
		    	// its extras. The cancel therefore works only if the alarm was scheduled with this
		    	// action and with (int)id as its request code. The cast keeps only the low 32 bits
		    	// of the id.
		    	PendingIntent pi = PendingIntent.getBroadcast(context, (int)id, iAlm, PendingIntent.FLAG_UPDATE_CURRENT);				
				AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pi);
				if (MyApp.debug) {
					Log.e("Event1","Delete event - deleted alarm");
				}
			}
			// A calendar entry is deleted only when its URI belongs to the sync calendar's base
			// URI and the entry still exists.
			if (nGcalEvt!=null && nGcalEvt.contains(calendarSync.baseUri) && calendarSync.eventExists(nGcalEvt)) {
				int del = calendarSync.deleteEvent(nGcalEvt);
				if (MyApp.debug) {
					Log.e("Event1","Delete event - deleted calevt: "+del);
				}
				try { Thread.sleep(100); } catch(InterruptedException ie) {}
			}

		}
	}

	/**
	 * timeF and timeT are 00:00 and 23:59 of the given day. The query and the delete use the same
	 * bounds, so the cleaned-up rows are exactly the rows removed. Widgets are notified for any
	 * deletion, whatever the types involved.
	 */
	public final int deleteEventsForDay(long time) {
		String cols[] = {"_id","zint1","reminder","ztxt1"};
		long timeF = DateTimeUtils.withFields(time,-1,-1,-1,0,0);
		long timeT = DateTimeUtils.withFields(time,-1,-1,-1,23,59);
		Cursor c = dbAdapter.queryClassesInRange(cols,timeF,timeT,null);
		
		deleteEventsFromCursor(c);
		c.close();

		int count = dbAdapter.deleteClassesInRange(timeF,timeT);
		if (MyApp.debug) {
			Log.e("Event1","Delete event - deleted event: "+count);
		}
		if (count>0) {
			widgetUpdater.notifyWidgets("Event:delete");
		}    
	
		return count;
	}

	/**
	 * Selects and deletes the rows through the term-based queries, using the id as given.
	 */
	public final int deleteEventsForClass(long classID) {
		String cols[] = {"_id","zint1","reminder","ztxt1"};
		Cursor c = dbAdapter.queryClassesByTerm(cols,classID);
		
		deleteEventsFromCursor(c);
		c.close();

		int count = dbAdapter.deleteClassesByTerm(classID);
		if (MyApp.debug) {
			Log.e("Event1","Delete event - deleted event: "+count);
		}
		if (count>0) {
			widgetUpdater.notifyWidgets("Event:delete");
		}    
	
		return count;
	}

	public final int deleteEventsForCourse(long courseID) {
		String cols[] = {"_id","zint1","reminder","ztxt1"};
		Cursor c = dbAdapter.queryClassesByCourse(cols,courseID);
		
		deleteEventsFromCursor(c);
		c.close();

		int count = dbAdapter.deleteClassesByCourse(courseID);
		if (MyApp.debug) {
			Log.e("Event1","Delete event - deleted event: "+count);
		}
		if (count>0) {
			widgetUpdater.notifyWidgets("Event:delete");
		}    
	
		return count;
	}

	/**
	 * A fifth column, "type", is requested here to decide whether widgets need a refresh. The
	 * cleanup loop has already moved the cursor, so it must be rewound before that column is read.
	 * If no row exists, eventType stays -1 and the returned count is then expected to be 0.
	 */
	public final int deleteEventsForRecord(long recID) {
		String cols[] = {"_id","zint1","reminder","ztxt1","type"};
		Cursor c = dbAdapter.queryClassById(cols,recID);
		
		deleteEventsFromCursor(c);
		int eventType = -1;
		if (c.moveToFirst()) {
			eventType = c.getInt(4);
		}
		c.close();

		int count = dbAdapter.deleteClass(recID);
		if (MyApp.debug) {
			Log.e("Event1","Delete event - deleted event: "+count);
		}
		if (count>0 && widgetTypes.contains(String.valueOf(eventType))) {
			widgetUpdater.notifyWidgets("Event:delete");
		}    

		return count;
	}

	
	/**
	 * The context must be an Activity, because the click listener casts it to start the editor and
	 * to remove this dialog. The grid shows the ColorListAdapter entries in two columns. The close
	 * button has a null listener and only dismisses the dialog.
	 */
	public final Dialog createEventTypeDialog(int dialogID, long mSelectedTermId, long mSelectedCourseId, long lTime) {
		LayoutInflater factory = LayoutInflater.from(context);
		View diagLayout = factory.inflate(R.layout.diag_tv_gv,null);
		TextView tv = (TextView)diagLayout.findViewById(R.id.tv_01);
		GridView gv = (GridView)diagLayout.findViewById(R.id.gv_01);	
		tv.setText("Please select the type of event to create.");
		gv.setAdapter(new ColorListAdapter(context));
		gv.setNumColumns(2);	
		gv.setOnItemClickListener(new EventTypeClickListener(this,mSelectedTermId,mSelectedCourseId,lTime,dialogID));
		Dialog d = new AlertDialog.Builder(context)
			.setTitle(R.string.common_new_event)
			.setView(diagLayout)
			.setPositiveButton(R.string.share_close,null)
			.create();
		return d;
	}

}
