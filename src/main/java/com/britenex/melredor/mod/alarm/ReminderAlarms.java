/*
 * Schedules and cancels reminder alarms through AlarmManager and posts reminder notifications
 * through NotificationManager. scheduleAlarm and cancelAlarm build the same broadcast
 * PendingIntent from an action index and row id. A cancel therefore reaches an earlier schedule
 * only when both calls pass the same rowId and actionType. refreshAutoLoadAlarm reads a preference
 * and either arms a one-shot auto-load broadcast or cancels it. The constructor loads label arrays
 * from resources, so context must be valid before any other call.
 */
package com.britenex.melredor.mod.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.melredor.R;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.ShareApp;
import com.britenex.share.util.LogWriter;

public final class ReminderAlarms {
	public Context context;
	public String[] minuteLabels;
	public String[] typeLabels;
	
	/**
	 * Indexed by actionType in scheduleAlarm and cancelAlarm, so actionType must be 0 to 2 or the
	 * lookup throws ArrayIndexOutOfBoundsException.
	 */
	public static final String actions[] = {
		"com.britenex.melredor.ACTION_ALARM_ENTR",
		"com.britenex.melredor.ACTION_ALARM_TASK",
		"com.britenex.melredor.ACTION_ALARM_AUTO"
	};
	
	public static final long intervalsMillis[] = {
		1000l * 60l * 1l,	//1m
		1000l * 60l * 5l,	//5m
		1000l * 60l * 10l,	//10m
		1000l * 60l * 20l,	//20m
		1000l * 60l * 30l,	//30m
	};
	/**
	 * Index 0 is zero; the other entries rise from 10 minutes to 3 hours, e.g. index 6 is
	 * 1000*60*60 = 3,600,000 ms.
	 */
	public static final long extendedIntervalsMillis[] = {
		0l,
		1000l * 60l * 10l,	//10m
		1000l * 60l * 15l,	//15m
		1000l * 60l * 20l,	//20m
		1000l * 60l * 30l,	//30m
		1000l * 60l * 45l,	//45m
		1000l * 60l * 60l,	//1hour
		1000l * 60l * 60l * 2l,	//2hours
		1000l * 60l * 60l * 3l			//3hours
	};
	
	public static final int notificationIcons[] = {
		R.drawable.ic_tiny_notif_yellow,
		R.drawable.ic_tiny_alarm_yellow
	};
	
	public ReminderAlarms(Context context) {
		this.context = context;
		minuteLabels =
			context.getResources().getStringArray(R.array.shr_m_alarm_reminder_min_desc);
		typeLabels =
			context.getResources().getStringArray(R.array.shr_m_alarm_reminder_type);
	}
	
	/**
	 * The context is cast to Activity, so this needs an Activity context or it throws
	 * ClassCastException; the picker always gets entry type 0.
	 */
	public final void openPicker(long rowId) {
		Intent intent = new Intent();
		intent.setClass(context, AlarmPickr.class);
		intent.putExtra("mExtraId", rowId);
		intent.putExtra("mExtraEntryType", 0);
		((Activity)context).startActivity(intent);
	}
	
	public final void scheduleAlarm(long rowId, int actionType, long triggerTime) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setAction(actions[actionType]);
		intent.putExtra("mExtraId", rowId);
		// The long id is narrowed to int, so ids above Integer.MAX_VALUE wrap, e.g. 4294967297
		// becomes 1.
		int requestCode = (int)rowId;
		// PendingIntent equality compares action and request code but not extras, so scheduling
		// the same row and action again replaces the earlier alarm instead of adding one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP takes wall-clock milliseconds since the epoch and wakes the device when the
		// time arrives.
		am.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
		if (MyApp.debug) Log.e("Reminder", "Alarm set for " + requestCode + ", " +
				ReminderAlarms.actions[actionType]);
	}
	
	public final void cancelAlarm(long rowId, int actionType) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setAction(actions[actionType]);
		intent.putExtra("mExtraId", rowId);
		int requestCode = (int)rowId;
		// The intent must match the one built in scheduleAlarm in action and request code, or
		// am.cancel finds nothing to remove.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pendingIntent);
		if (MyApp.debug) Log.e("Reminder", "Alarm cancelled for " + requestCode + ", " +
				ReminderAlarms.actions[actionType]);
	}
	
	public final void showNotification(int id, int actionType, Intent intent,
			String tickerText, String contTitle, String contText) {
		// In debug builds the action index is appended to the visible text, e.g. "Quiz" with type
		// 1 shows "Quiz1".
		if (ShareApp.debug) contText += actionType;
		
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, actionType, intent, 0);
		
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification;
		
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.notif_letter_cb, tickerText, when);
		notification.setLatestEventInfo(context, contTitle, contText, pendingIntent);
		// AUTO_CANCEL removes the notification when tapped; SHOW_LIGHTS makes the LED settings
		// below take effect.
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS; //0x00000010 | 0x00000001
		// Opaque green LED blinking 1000 ms on and 500 ms off.
		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 1000;
		notification.ledOffMS = 500;
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		
		notificationManager.notify(id, notification);
		
		if (ShareApp.debug) Log.e("Reminder", "Notify triggered for " + id);
	}
	
	public final void refreshAutoLoadAlarm() {
		LogWriter log = new LogWriter(MyApp.appDir);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isEnabled = prefs.getBoolean("key_rem_multi_enabled", false);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.britenex.melredor.ACTION_ALARM_AUTO_LOAD");
		// Request code 0 and an unchanging intent give the same PendingIntent on every call, so
		// set replaces any pending run and cancel removes it.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		
		if (isEnabled) {
			long now = System.currentTimeMillis();
			// Delay is 10 s in debug and 60 s otherwise; e.g. now = 1,000,000 gives a trigger at
			// 1,060,000.
			long when = MyApp.debug ? 1000l * 10l : 1000l * 60l * 1l; //1min
			when += now;
			
			am.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
			log.write(0, "SET: Event list loading job triggered.");
			
		} else {
			am.cancel(pendingIntent);
			log.write(0, "SET: Event list loading job cancelled.");
		}
	}
}
