/*
 * Handles the app's reminder alarm broadcasts plus the system boot and date-change broadcasts.
 * onReceive stores the context, a new ReminderAlarms and a LogWriter in fields, then branches on
 * the intent action: class and task reminders read their row, post a notification or start
 * AlarmAlert, then clear the stored reminder, while auto reminders re-check the row against a time
 * window and the chosen event types before notifying. The three schedule methods read rows through
 * DBAdapter and pass each to ReminderAlarms.scheduleAlarm with kind 0, 1 or 2; they depend on
 * onReceive having set the fields first.
 */
package com.britenex.melredor.mod.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.britenex.share.mod.keyguard.ServiceLock;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.LogWriter;
import com.melredor.ListClassWk;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.task.ListTaskItem;

/**
 * Runs when reminders are triggered to process the request.
 * 
 * Also reschedules reminders after boot and when the date changes.
 */
public class ReminderReceiver extends BroadcastReceiver {

	/**
	 * Log for the current broadcast, created anew under MyApp.appDir on each onReceive.
	 */
	private LogWriter logger;
	/**
	 * Label written into log lines; the schedule methods read it, so each branch must set it
	 * before calling them.
	 */
	private String jobType;
	/**
	 * Set at the top of onReceive, before any branch or schedule method uses it.
	 */
	private Context context;
	private ReminderAlarms notifier;

	
	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		this.notifier = new ReminderAlarms(context);

		// start the logger
		logger = new LogWriter(MyApp.appDir);

		// which type of job
		jobType = intent.getAction().substring(intent.getAction().lastIndexOf(".") + 1);

		// The default label is the action text after its last dot, e.g. "DATE_CHANGED" for
		// Intent.ACTION_DATE_CHANGED; each known action below overwrites it, and an action
		// matching no branch does nothing further.
		if (intent.getAction().equals("com.britenex.melredor.ACTION_ALARM_ENTR")) {

			jobType = "SINGLE_RMNDR";
			logger.write(0, "RCV: Job request " + jobType);

			// extras
			Bundle extras = intent.getExtras();
			// Bundle.getLong yields 0 when the key is absent, so -1 appears only when the intent
			// carries no extras at all.
			long mExtraId = extras != null ? extras.getLong("mExtraId") : -1L;

			logger.write(0, "RCV: id." + mExtraId + " Processing e-rmnd.");

			// query class update the reminder if found
			String[] PROJECTION = new String[] { "coursename", "termid", "starttime", "location", "type", "note", "zint1", "reminder" };

			Cursor cursor = null;

			// alert window info
			int reminderType = -1;
			// These defaults stand for "no row found", which the check after the query relies on.
			long classId = 0, termId = 0, startTime = 0, alarmTime = 0;
			String title = null, msgx = null;

			DBAdapter db = new DBAdapter(context);
			db.open();

			cursor = db.queryClassById(PROJECTION, mExtraId);

			// Columns are read by position in PROJECTION order; zint1 holds the delivery kind and
			// reminder holds the alarm time.
			if (cursor.moveToFirst()) {

				String name = cursor.getString(0);
				termId = cursor.getLong(1);
				startTime = cursor.getLong(2);
				String loc = cursor.getString(3);
				int type = cursor.getInt(4);
				String note = cursor.getString(5);
				reminderType = cursor.getInt(6);
				alarmTime = cursor.getLong(7);

				SharedPreferences sett = PreferenceManager.getDefaultSharedPreferences(context);
				// format_time1 selects the time format handed to formatTimeWithPattern, with
				// "h:mm" as the pattern.
				int timeFormat = sett.getInt("format_time1", 0);

				// type must be a valid index into EventTypes.eventTypeNames, or this throws.
				title = EventTypes.eventTypeNames[type] + ": " + name;
				// Detail text is location, the formatted start time after "@", and the note, e.g.
				// "Room 4,  @<start>, Bring book".
				msgx = loc + ",  @" + DateTimeUtils.formatTimeWithPattern(timeFormat, startTime, "h:mm") + ", " + note;

				// alert window info
				classId = mExtraId;
			}

			// A missing row leaves reminderType at -1 and an unset reminder leaves alarmTime at 0,
			// so either case only logs.
			if (reminderType >= 0 && alarmTime > 0) {
				
				// Kind 0 notifies and kind 1 opens the full-screen alert; any other non-negative
				// kind shows nothing but is still cleared below.
				if (reminderType == 0) {

					// show notification
					Intent intentLaunchListActivity = new Intent(context, ListClassWk.class);
					// Term and start date let ListClassWk open at this class when the notification
					// is tapped.
					intentLaunchListActivity.putExtra("mSelectedTermId", termId);
					intentLaunchListActivity.putExtra("mSelectedDate", startTime);

					notifier.showNotification((int) classId, (int) classId, intentLaunchListActivity, "Class Buddy notification", title, msgx);
					
				}
				else if (reminderType == 1) {
					// acquire lock
					ServiceLock.acquireLock(context);
					// The dismiss runnables call ServiceLock.releaseLock and re-enable the
					// keyguard once the alert is done.
					ServiceLock.acquireWakeLock(context);

					// close system dialogs
					Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
					// Closing system dialogs keeps an open system dialog from covering the alert
					// activity.
					context.sendBroadcast(closeDialogs);
					
					// alert dialog text
					String dlgTitle = title + "\n\n";
					String dlgMessage = msgx;
					
					// open the alert dialog
					Intent intentLaunchStatusDialogActivity = new Intent(context, AlarmAlert.class);
					intentLaunchStatusDialogActivity.putExtra("mExtraId", mExtraId);	
					// 0 marks a class entry here; the task path sends 1.
					intentLaunchStatusDialogActivity.putExtra("mExtraEntryType", 0);
					intentLaunchStatusDialogActivity.putExtra("mExtraAlertText", dlgTitle + dlgMessage);
					// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
					// context; FLAG_ACTIVITY_NO_USER_ACTION suppresses the user-leave callback on
					// the activity being paused.
					intentLaunchStatusDialogActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					context.startActivity(intentLaunchStatusDialogActivity);
					
				}

				// clear the reminder so that it is not processed again
				db.setClassReminder(classId, 0, 0L);
				logger.write(0, "RCV: id." + classId + " Job triggered");
			} else {
				logger.write(0, "RCV: id." + mExtraId + " No event found. stop here");
			}
			
			// Cursor and database are closed whether or not a reminder fired.
			cursor.close();
			db.close();

		} else if (intent.getAction().equals("com.britenex.melredor.ACTION_ALARM_TASK")) {
			jobType = "SINGLE_TMNDR";
			logger.write(0, "RCV: Job request " + jobType);

			// extras
			Bundle extras = intent.getExtras();
			long mExtraId = extras != null ? extras.getLong("mExtraId") : -1L;

			logger.write(0, "RCV: id." + mExtraId + " Processing t-rmnd.");

			// query the task record
			String[] PROJECTION = new String[] { "ztxt1", "zint7", "zint5" };

			Cursor cursor = null;

			// alert window info
			int reminderType = -1;
			long alarmTime = 0;
			String msgx = null;

			DBAdapter db = new DBAdapter(context);
			db.open();

			cursor = db.queryRecordById(PROJECTION, mExtraId);

			// ztxt1 supplies the text shown, zint7 the delivery kind and zint5 the alarm time.
			if (cursor.moveToFirst()) {

				String note = cursor.getString(0);
				reminderType = cursor.getInt(1);
				alarmTime = cursor.getLong(2);

				msgx = note;
			}

			// Same rule as the class path: no row or no alarm time means nothing is shown.
			if (reminderType >= 0 && alarmTime > 0) {
				if (reminderType == 0) {

					// show notification
					Intent intentLaunchListActivity = new Intent(context, ListTaskItem.class);
					intentLaunchListActivity.putExtra("mSelectedHeaderId", mExtraId);

					// The notification id is offset by 10000, e.g. task 42 uses 10042, so it
					// differs from the id 42 a class with the same id would use; the second
					// argument keeps the raw id.
					notifier.showNotification((int) (10000L + mExtraId), (int) mExtraId, intentLaunchListActivity, "Class Buddy notification", "CB. Task list", msgx);

				}
				else if (reminderType == 1) {

					// acquire lock
					ServiceLock.acquireLock(context);
					ServiceLock.acquireWakeLock(context);

					// close system dialogs
					Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
					context.sendBroadcast(closeDialogs);

					// open the alert dialog
					Intent intentLaunchStatusDialogActivity = new Intent(context, AlarmAlert.class);
					intentLaunchStatusDialogActivity.putExtra("mExtraId", mExtraId);
					intentLaunchStatusDialogActivity.putExtra("mExtraEntryType", 1);
					// Task alerts carry only the note text, with no title line.
					intentLaunchStatusDialogActivity.putExtra("mExtraAlertText", msgx);
					intentLaunchStatusDialogActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					context.startActivity(intentLaunchStatusDialogActivity);
				}

				// clear the reminder so that it is not processed again
				db.setRecordZint5AndZint7(mExtraId, 0, 0L);

				logger.write(0, "RCV: id." + mExtraId + " Job triggered");
			} else {
				logger.write(0, "RCV: id." + mExtraId + " No event found. stop here");
			}
			
			cursor.close();
			db.close();

		} else if (intent.getAction().equals("com.britenex.melredor.ACTION_ALARM_AUTO")) {
			jobType = "MULTI_RMNDR";
			logger.write(0, "RCV: Job request " + jobType);

			// user disabled?
			SharedPreferences sett = PreferenceManager.getDefaultSharedPreferences(context);
			// Auto reminders stay off unless the user enabled them; the default is false.
			boolean b_enabled = sett.getBoolean("key_rem_multi_enabled", false);

			if (!b_enabled) {
				logger.write(0, "RCV: Disabled. stop here");

			} else {
				StringBuilder sb;

				// event types?
				String types = sett.getString("key_rem_multi_event_type", "");

				// An empty types string, or one holding only a comma, means no event type was
				// picked.
				if (types == null || types.trim().length() == 0 || types.trim().equals(",")) {
					logger.write(0, "RCV: No event type selected. stop here");

				} else {
					int minutesBefore = sett.getInt("key_rem_multi_time", 0);
					// from one minute before the lead time up to the end of that day plus the lead time
					long timeF = System.currentTimeMillis() + minutesBefore * 60000L - 60000L;
					// e.g. a 15-minute lead at 08:00 gives timeF 08:14 and timeT 23:59 plus 15
					// minutes, i.e. 00:14 the next day.
					long timeT = DateTimeUtils.withFields(timeF, -1, -1, -1, 23, 59) + minutesBefore * 60000L;

					// Debug-only logging of the window bounds and the types string.
					if (MyApp.debug) {
						sb = new StringBuilder();
						sb.append(DateFormat.format("kk:mm:ss sss", timeF));
						Log.e("ReminderReceiver", "timeF: " + sb.toString());
					}
					if (MyApp.debug) {
						sb = new StringBuilder();
						sb.append(DateFormat.format("kk:mm:ss sss", timeT));
						Log.e("ReminderReceiver", "timeT: " + sb.toString());
					}
					if (MyApp.debug)
						Log.e("ReminderReceiver", "type: " + types);

					// extras
					Bundle extras = intent.getExtras();
					long mExtraId = extras != null ? extras.getLong("mExtraId") : -1L;

					logger.write(0, "RCV: id." + mExtraId + " Processing t-rmnd.");

					// query class update the reminder if found
					String[] PROJECTION = new String[] { "coursename", "termid", "starttime", "location", "type", "note" };
					
					Cursor cursor = null;

					// alert window info
					long classId = 0;
					String title = null, msgx = null;

					DBAdapter db = new DBAdapter(context);
					db.open();

					// The row is read again when the alarm fires, so a class moved or retyped
					// since scheduling fails the checks below.
					cursor = db.queryClassById(PROJECTION, mExtraId);

					if (cursor.moveToFirst()) {

						String name = cursor.getString(0);
						long termId = cursor.getLong(1);
						long startTime = cursor.getLong(2);
						String loc = cursor.getString(3);
						int type = cursor.getInt(4);
						String note = cursor.getString(5);

						int timeFormat = sett.getInt("format_time1", 0);

						// Title and text are built before the checks but are used only when both
						// pass.
						title = EventTypes.eventTypeNames[type] + ": " + name;
						msgx = loc + ",  @" + DateTimeUtils.formatTimeWithPattern(timeFormat, startTime, "h:mm") + ", " + note;

						// check dates
						if (startTime >= timeF && startTime <= timeT) {

							// and event types
							if (types.contains(type + "")) {

								// alert window info
								classId = mExtraId;

								{
									
									// show notification
									Intent intentLaunchListActivity = new Intent(context, ListClassWk.class);
									intentLaunchListActivity.putExtra("mSelectedTermId", termId);
									intentLaunchListActivity.putExtra("mSelectedDate", startTime);

									// Same notification form as a kind-0 class reminder; unlike
									// the single-reminder paths, nothing is written back to the
									// database.
									notifier.showNotification((int) classId, (int) classId, intentLaunchListActivity, "Class Buddy notification", title, msgx);
								}

								logger.write(0, "RCV: id." + mExtraId + " Job triggered");
							} else {
								// Start time is inside the window, but the type's number does not
								// occur in the types string.
								logger.write(0, "RCV: id." + mExtraId + " Found but wrong");
							}
						} else {
							// Start time lies outside the window.
							logger.write(0, "RCV: id." + mExtraId + " Found but wrong");
						}
					} else {
						logger.write(0, "RCV: id." + mExtraId + " No event found. stop here");
					}
					
					// Reached on every outcome once the query has run.
					cursor.close();
					db.close();
				}
			}

		} else if (intent.getAction().equals("com.britenex.melredor.ACTION_ALARM_AUTO_LOAD") ){
			jobType = "MULTI_LOAD";

			// A load request only schedules the auto reminders for the current window.
			scheduleAutoReminders();

		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			jobType = "SYSTEM_REBOOT";

			// After a reboot, all three kinds of alarm are scheduled again from the stored rows.
			scheduleEventAlarms();
			scheduleAutoReminders();
			scheduleTaskAlarms();

		} else if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
			jobType = "DATE_CHANGED";

			// A new day needs only the auto reminders, because their window ends at 23:59 plus the
			// lead time.
			scheduleAutoReminders();
		}
	}


	/**
	 * Schedules a kind-1 alarm for every row queryRemindableRecords returns, at the time stored in
	 * its zint5 column.
	 */
	private void scheduleTaskAlarms() {
		logger.write(0, "RCV: Job request " + jobType);

		String[] PROJECTION = new String[] { "_id", "zint5" };
		
		DBAdapter db = new DBAdapter(context);
		db.open();
		
		Cursor cursor = db.queryRemindableRecords(PROJECTION);
		
		// A zero count only logs; the cursor and database are still closed below.
		final int count = cursor.getCount();
		if (count == 0) {
			// no events
			logger.write(0, "RCV: No taskl to schdl. stop here.");

		} else {
			
			for (int i = 0; i < count; i++) {
				// Column 0 is the row id and column 1 the alarm time, in PROJECTION order.
				cursor.moveToPosition(i);

				// set next alarm
				long id = cursor.getLong(0);
				long alarmTime = cursor.getLong(1);

				notifier.scheduleAlarm(id, 1, alarmTime);

				StringBuilder sb = new StringBuilder();
				sb.append(DateFormat.format("MM/dd kk:mm", alarmTime));
				logger.write(0, "RCV: schdl t-notif." + id + " @" + sb.toString());
			}
		}

		cursor.close();
		db.close();
	}


	/**
	 * Schedules a kind-0 alarm for every row queryRemindableClasses returns, at the time in its
	 * reminder column.
	 */
	private void scheduleEventAlarms() {
		logger.write(0, "RCV: Job request " + jobType);

		// query classes that have a reminder
		String[] PROJECTION = new String[] { "_id", "reminder" };

		Cursor cursor = null;

		long classId = 0, alarmTime = 0;

		DBAdapter db = new DBAdapter(context);
		db.open();

		cursor = db.queryRemindableClasses(PROJECTION);

		final int count = cursor.getCount();
		if (count == 0) {
			// no events
			logger.write(0, "RCV: No event to schdl. stop here.");

		} else {
			
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);

				// set next alarm
				classId = cursor.getLong(0);
				alarmTime = cursor.getLong(1); // reminder time

				// The class id becomes the alarm's id, the value later read back from the mExtraId
				// extra when it fires.
				notifier.scheduleAlarm(classId, 0, alarmTime);

				StringBuilder sb = new StringBuilder();
				sb.append(DateFormat.format("MM/dd kk:mm", alarmTime));
				logger.write(0, "RCV: schdl e-notif." + classId + " @" + sb.toString());
			}
		}

		cursor.close();
		db.close();
	}

	/**
	 * Schedules type-2 alarms for classes of the selected types starting within the window below,
	 * each at its start time less the lead time.
	 */
	private void scheduleAutoReminders() {
		// Uses the same enable flag, types rule and lead time as the auto-reminder branch of
		// onReceive, but its window starts at now plus the lead with no minute subtracted.
		logger.write(0, "RCV: Job request " + jobType);

		// user disabled?
		SharedPreferences sett = PreferenceManager.getDefaultSharedPreferences(context);
		boolean b_enabled = sett.getBoolean("key_rem_multi_enabled", false);

		if (!b_enabled) {
			// disabled
			logger.write(0, "RCV: Disabled. stop here");

		} else {
			// event types?
			String types = sett.getString("key_rem_multi_event_type", "");

			if (types == null || types.trim().length() == 0 || types.trim().equals(",")) {
				logger.write(0, "RCV: No event type selected. stop here");

			} else {

				int minutesBefore = sett.getInt("key_rem_multi_time", 0);
				long now = System.currentTimeMillis();

				String[] PROJECTION = new String[] { "_id", "starttime" };

				// from now plus the lead time up to the end of that day plus the lead time
				long timeF = now + minutesBefore * 60000L;

				// e.g. a 10-minute lead at 20:00 gives timeF 20:10 and timeT 23:59 plus 10
				// minutes, i.e. 00:09 the next day.
				long timeT = DateTimeUtils.withFields(timeF, -1, -1, -1, 23, 59);
				timeT += minutesBefore * 60000L;

				if (MyApp.debug) {
					StringBuilder sb = new StringBuilder();
					sb.append(DateFormat.format("kk:mm:ss sss", timeF));
					Log.e("ReminderReceiver", "timeF: " + sb.toString());
				}
				if (MyApp.debug) {
					StringBuilder sb = new StringBuilder();
					sb.append(DateFormat.format("kk:mm:ss sss", timeT));
					Log.e("ReminderReceiver", "timeT: " + sb.toString());
				}
				if (MyApp.debug)
					Log.e("ReminderReceiver", "type: " + types);

				DBAdapter db = new DBAdapter(context);
				db.open();

				// The receiver checks the start time and type again when each alarm fires.
				Cursor cursor = db.queryClassesInRangeOfTypes(PROJECTION, timeF, timeT, types);

				final int count = cursor.getCount();
				if (count == 0) {
					// no events
					logger.write(0, "RCV: No event to schdl. stop here.");

				} else {
					// schedule each found event
					for (int i = 0; i < count; i++) {
						cursor.moveToPosition(i);

						// set next alarm
						long id = cursor.getLong(0);
						long alarmTime = cursor.getLong(1); // start time

						// e.g. a class starting at 14:00 with a 10-minute lead gets its alarm at
						// 13:50.
						alarmTime -= minutesBefore * 60000L; // reminder time
						notifier.scheduleAlarm(id, 2, alarmTime);

						StringBuilder sb = new StringBuilder();
						sb.append(DateFormat.format("MM/dd kk:mm", alarmTime));
						logger.write(0, "RCV: schdl a-notif." + id + " @" + sb.toString());
					}
				}
				// Closed on both the empty and non-empty outcomes.
				cursor.close();
				db.close();
			}
		}
	}


}
