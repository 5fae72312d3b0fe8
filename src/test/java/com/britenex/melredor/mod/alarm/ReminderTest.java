/*
 * Drives reminders end to end under Robolectric. addExam writes an event row directly through
 * DBAdapter, and openPicker and pick work the AlarmPickr screen. The shadow AlarmManager keeps
 * each scheduled PendingIntent, and fire sends it the way the system would. reminderOf reads
 * zint1, reminder and starttime back from the row, so tests can compare what was stored before and
 * after each alarm. The tests cover a notification reminder, a time already past, the AlarmAlert
 * screen with vibration, snooze and view, a missing entry, the multi-event reminder set in
 * preferences, and rescheduling after boot.
 */
package com.britenex.melredor.mod.alarm;

import static com.britenex.melredor.mod.task.ListTaskItemTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.britenex.melredor.data.DBAdapter;
import com.melredor.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reminders set in AlarmPickr, fired through ReminderReceiver, and the alarm screen. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	/**
	 * One minute in milliseconds; every offset below is built from it.
	 */
	static final long MINUTE = 60000L;
	final Application app = RuntimeEnvironment.getApplication();
	final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);


	/** An exam (type 4) starting after the given minutes; returns its row id. */
	long addExam(long inMinutes, int type) {
		DBAdapter db = new DBAdapter(app).open();
		// The start is wall-clock now plus the offset, e.g. 60 gives now + 3,600,000 ms, and the
		// event lasts 60 minutes; the type is the caller's, so it is not always 4.
		long start = System.currentTimeMillis() + inMinutes * MINUTE;
		long id = db.insertClassNoAttach(type, 1, "Term", 1, "Maths", start, start + 60 * MINUTE, 0, "Room 4", 0, 0, "", 0, "");
		db.close();
		return id;
	}

	/**
	 * Opens and closes its own adapter per call; index 0 is zint1 (an int widened to long), 1 the
	 * stored reminder time and 2 the start time.
	 */
	long[] reminderOf(long id) {
		DBAdapter db = new DBAdapter(app).open();
		Cursor c = db.queryClassById(new String[] {"zint1", "reminder", "starttime"}, id);
		c.moveToFirst();
		long[] r = {c.getInt(0), c.getLong(1), c.getLong(2)};
		c.close();
		db.close();
		return r;
	}

	/** Opens the picker for the event, clicks a row and picks an item of the list it opens. */
	static AlarmPickr pick(AlarmPickr picker, int rowId, int item) {
		// The row click opens a list dialog; idling lets it show before
		// ShadowDialog.getLatestDialog reads it.
		picker.findViewById(rowId).performClick();
		idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		idle();
		return picker;
	}

	static AlarmPickr openPicker(long id) {
		// setup() runs the activity through create, start and resume, so its views exist when the
		// caller clicks them.
		return Robolectric.buildActivity(AlarmPickr.class, new Intent().putExtra("mExtraId", id)).setup().get();
	}

	/** The alarm set for the action. */
	ScheduledAlarm alarmFor(String action) {
		// Matches on the action of the intent saved in each PendingIntent, and returns the first
		// alarm with that action or null.
		for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
		}
		return null;
	}

	/** Fires the alarm set for the action as AlarmManager would. */
	ScheduledAlarm fire(String action) throws Exception {
		ScheduledAlarm alarm = alarmFor(action);
		// If no alarm has the action, alarm is null and this call throws, which fails the test.
		alarm.operation.send();
		idle();
		return alarm;
	}

	@Test
	public void reminderTenMinutesBeforeAnExamNotifiesOnceAndOpensTheWeekOnThatDay() throws Exception {
		long id = addExam(60, 4);
		// The start is read back from the row rather than recomputed, so the times expected below
		// match exactly what was stored.
		long start = reminderOf(id)[2];

		// "10 minutes before", then Set: one alarm at that time, stored on the row
		AlarmPickr picker = pick(openPicker(id), R.id.ll_04, 1);
		assertEquals("10 min. before", ((TextView) picker.findViewById(R.id.tv_choice4)).getText().toString().trim());
		picker.findViewById(R.id.inc202_bt_01).performClick();
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ScheduledAlarm alarm = alarmFor(ReminderAlarms.actions[0]);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// Ten minutes before: start - 600,000 ms, set as an RTC_WAKEUP alarm.
		assertEquals(start - 10 * MINUTE, alarm.triggerAtTime);
		// zint1 stays 0 for this kind of reminder; the alarm kind picked in ll_01 sets it to 1 and
		// starts AlarmAlert instead of posting a notification.
		assertEquals(0, reminderOf(id)[0]);
		assertEquals(start - 10 * MINUTE, reminderOf(id)[1]);

		// it fires: a notification that opens ListClassWk on the exam's day, and the reminder is cleared
		fire(ReminderAlarms.actions[0]);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("com.melredor.ListClassWk", open.getComponent().getClassName());
		// The notification opens the week view with the exam's own start as the selected date.
		assertEquals(start, open.getLongExtra("mSelectedDate", 0));
		// Firing clears the stored reminder to 0; the repeat send below then posts no second
		// notification.
		assertEquals(0, reminderOf(id)[1]);

		// the same broadcast again does nothing
		alarm.operation.send();
		idle();
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void aReminderTimeAlreadyPastIsRefused() {
		// The exam starts in five minutes, so a reminder 30 minutes before it would be 25 minutes
		// ago.
		long id = addExam(5, 4);
		// "30 minutes before" a class in five minutes lies in the past
		pick(openPicker(id), R.id.ll_04, 4).findViewById(R.id.inc202_bt_01).performClick();
		// The picker refuses with a toast, schedules no alarm and leaves the row's reminder at 0.
		assertEquals(app.getString(R.string.share_m_alarm_cannot_set_reminder), ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(0, reminderOf(id)[1]);
	}

	@Test
	public void alarmKindOpensTheAlertWhichVibratesAndSnoozes() throws Exception {
		long id = addExam(60, 4);
		pick(openPicker(id), R.id.ll_01, 1).findViewById(R.id.inc202_bt_01).performClick();
		// Item 1 of the ll_01 list stores kind 1 in zint1, so this reminder fires as an alarm
		// rather than a notification.
		assertEquals(1, reminderOf(id)[0]);

		fire(ReminderAlarms.actions[0]);
		// With kind 1, firing starts AlarmAlert from the application, and the stored reminder is
		// cleared as before.
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmAlert.class.getName(), alert.getComponent().getClassName());
		assertEquals(0, reminderOf(id)[1]);

		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		// The ringer is set to vibrate before the screen is built, because the vibration checked
		// next starts when the screen is set up.
		AlarmAlert screen = Robolectric.buildActivity(AlarmAlert.class, alert).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.tv_text)).getText().toString().startsWith("Exam: Maths"));
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		// Running 30 seconds of looper time lets the screen's delayed stop run, so the vibrator is
		// off afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		// The time is taken before the click, so a five-minute snooze must trigger at least five
		// minutes after it.
		long before = System.currentTimeMillis();
		screen.findViewById(R.id.inc202_bt_01).performClick();
		assertTrue(screen.isFinishing());
		ScheduledAlarm snooze = alarmFor(ReminderAlarms.actions[0]);
		assertTrue(snooze.triggerAtTime >= before + 5 * MINUTE);
		// The snooze time is stored as the row's new reminder, and the alarm kind in zint1 is
		// kept.
		assertEquals(snooze.triggerAtTime, reminderOf(id)[1]);
		assertEquals(1, reminderOf(id)[0]);

		// View opens the week agenda on the exam's day
		Robolectric.buildActivity(AlarmAlert.class, alert).setup().get().findViewById(R.id.inc202_bt_02).performClick();
		// A second alert screen built from the same intent opens the week view on the exam's
		// start.
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals("com.melredor.ListClassWk", view.getComponent().getClassName());
		assertEquals(reminderOf(id)[2], view.getLongExtra("mSelectedDate", 0));
	}

	@Test
	public void alertForAMissingEntryCloses() {
		// No row has id 999, so the alert finds nothing to show and finishes during setup.
		Intent i = new Intent().putExtra("mExtraId", 999L).putExtra("mExtraEntryType", 1);
		assertTrue(Robolectric.buildActivity(AlarmAlert.class, i).setup().get().isFinishing());
	}

	@Test
	public void multiEventReminderNotifiesFifteenMinutesBeforeAClassAndKeepsItsOwnReminder() throws Exception {
		// Multi-event reminders are enabled for event types 0 and 4, 15 minutes ahead; commit()
		// writes them before the alarms read them.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_rem_multi_enabled", true)
			.putString("key_rem_multi_event_type", "0,4").putInt("key_rem_multi_time", 15).commit();
		// A type 0 event 30 minutes ahead, with its own reminder 20 minutes before the start, set
		// separately from the multi-event one.
		long id = addExam(30, 0);
		DBAdapter db = new DBAdapter(app).open();
		long own = reminderOf(id)[2] - 20 * MINUTE;
		db.setClassReminder(id, 0, own);
		db.close();

		// refreshAutoLoadAlarm only schedules the auto-load alarm; firing that alarm is what
		// schedules the day's multi-event alarm under actions[2].
		new ReminderAlarms(app).refreshAutoLoadAlarm();
		fire("com.britenex.melredor.ACTION_ALARM_AUTO_LOAD"); // schedules today's classes
		// Fifteen minutes before the start, e.g. 30 - 15 gives a trigger 15 minutes from now.
		assertEquals(reminderOf(id)[2] - 15 * MINUTE, alarmFor(ReminderAlarms.actions[2]).triggerAtTime);

		fire(ReminderAlarms.actions[2]);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// Unlike a single reminder, the multi-event alarm leaves the row's own reminder time
		// unchanged.
		assertEquals(own, reminderOf(id)[1]);
	}

	@Test
	public void bootSchedulesEventAndTaskRemindersAgain() {
		long id = addExam(60, 4);
		DBAdapter db = new DBAdapter(app).open();
		// Both reminders lie in the future, so boot must schedule both of them again.
		long at = System.currentTimeMillis() + 30 * MINUTE;
		db.setClassReminder(id, 0, at);
		long task = db.insertRecordWithTimes("Essay", 0, 0, 0, 0);
		// The task's reminder is stored one minute after the event's, so the two alarms can be
		// told apart by trigger time.
		db.setRecordZint5AndZint7(task, 0, at + MINUTE);
		db.close();

		// The boot broadcast goes through the application; idle() runs its receivers before the
		// alarms are read.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(at, alarmFor(ReminderAlarms.actions[0]).triggerAtTime);
		assertEquals(at + MINUTE, alarmFor(ReminderAlarms.actions[1]).triggerAtTime);
	}
}
