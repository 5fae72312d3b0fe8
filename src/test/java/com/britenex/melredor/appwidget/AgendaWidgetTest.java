/*
 * Drives the agenda widgets under Robolectric. Each test writes events into the database, creates
 * a widget through the shadow widget manager, and runs by hand the service the provider started,
 * because Robolectric only records started services. It then reads the widget's text views. The
 * tests also check the scheduled update alarm, the tap intent, and whether TimeChangeReceiver
 * stays enabled as widget kinds are enabled or disabled.
 */
package com.britenex.melredor.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.britenex.melredor.data.DBAdapter;
import com.melredor.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The agenda widgets, updated through their providers and services. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class AgendaWidgetTest {
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	/** Today at the given hour. */
	static long today(int hour) {
		// The minute is fixed at 30: today(9) gives 9:30:00.000 today, which the first test
		// expects as "9:30".
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 30);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	static void addEvent(int type, String course, long start, int attend) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// Every event lasts one hour (3600000 ms) and belongs to term 1. In the assertions below,
		// type 0 shows as "Class" and type 4 as "Exam".
		db.insertClassNoAttach(type, 1, "Term", 1, course, start, start + 3600000, attend, "Room 4", 0, 0, "", 0, "");
		db.close();
	}

	/** Runs the widget service that the last request started, as the system would. */
	void runStartedService() {
		// Each call consumes one queued start, and assertNotNull fails when the provider started
		// nothing.
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		try {
			// The class comes from the intent's component, so whichever service the provider chose
			// is the one that runs.
			Class<? extends Service> c = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
			// startCommand follows create with flags 0 and start id 1, as a real start would.
			Robolectric.buildService(c, started).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	@Test
	public void fourByOneListsTodaysClassesAndOpensTheWeek() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("widget_period", 0).commit();
		addEvent(0, "Maths", today(9), 1);
		addEvent(4, "History", today(11), 0);

		int id = widgets.createWidget(ClassBuddyAppWidgetProvider4x1.class, R.layout.agenda_appwidget4x1);
		runStartedService();
		View widget = widgets.getViewFor(id);
		// Rows are expected in start order: the 9:30 class first, then the 11:30 exam.
		assertEquals("Class:Maths", text(widget, R.id.event0));
		assertEquals("Exam:History", text(widget, R.id.event1));
		assertTrue(text(widget, R.id.time0).startsWith("9:30"));
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The next alarm's pending intent is unwrapped to its saved intent, which must carry the
		// 4x1 update action.
		Intent refresh = shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("com.britenex.melredor.APPWIDGET_UPDATE4X1", refresh.getAction());

		// "exclude completed" drops the attended class at the next update
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("widget_exclude_completed", true).commit();
		ClassBuddyAppWidgetProvider4x1.sendUpdate(app, "test");
		runStartedService();
		widget = widgets.getViewFor(id);
		assertEquals("Exam:History", text(widget, R.id.event0));
		// Maths was added as attended (1), so excluding completed events leaves the second row
		// holding a single space.
		assertEquals(" ", text(widget, R.id.event1));

		// a tap opens the week agenda
		widget.findViewById(R.id.ll_00).performClick();
		// The click's intent goes through the main looper, so the looper is idled before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("com.melredor.ListClassWk", open.getComponent().getClassName());
		// Also requires the manifest to declare the activity, so the tap resolves outside the test
		// too.
		assertNotNull(app.getPackageManager().resolveActivity(open, 0));
	}

	@Test
	public void twoByTwoWithoutEventsShowsTheEmptyTextAndTimeChangesRefreshIt() {
		int id = widgets.createWidget(ClassBuddyAppWidgetProvider2x2.class, R.layout.agenda_appwidget2x2);
		runStartedService();
		// With no events in the database, the 2x2 shows the empty text in event11.
		assertEquals("No upcoming events", text(widgets.getViewFor(id), R.id.event11));

		// the first widget enables TimeChangeReceiver; a date change then updates the widget
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
				.setComponent(new ComponentName(app, ClassBuddyAppWidgetProvider2x2.class)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, TimeChangeReceiver.class)));
		// One hour ahead, so the event is still upcoming when the date-change update runs.
		addEvent(4, "History", System.currentTimeMillis() + 3600000, 0);
		app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		runStartedService();
		// The 2x2 row shows only the type name, where the 4x1 shows "type:course".
		assertEquals("Exam", text(widgets.getViewFor(id), R.id.event0));
	}

	@Test
	public void removingTheLastTwoByTwoKeepsTimeChangesForTheFourByOne() {
		widgets.createWidget(ClassBuddyAppWidgetProvider4x1.class, R.layout.agenda_appwidget4x1);
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
				.setComponent(new ComponentName(app, ClassBuddyAppWidgetProvider4x1.class)));
		// The 4x1's enable broadcast comes first, so disabling the 2x2 must not turn the receiver
		// off while a 4x1 exists.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
				.setComponent(new ComponentName(app, ClassBuddyAppWidgetProvider2x2.class)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, TimeChangeReceiver.class)));
	}

	@Test
	public void fourByOneRestartedWithoutAnIntentShowsAnEventAtMidnight() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("widget_period", 0).commit();
		// today(0) is 00:30, so subtracting 30 minutes puts this start at 00:00 today.
		addEvent(4, "History", today(0) - 30 * 60000L, 0);
		int id = widgets.createWidget(ClassBuddyAppWidgetProvider4x1.class, R.layout.agenda_appwidget4x1);
		// A null intent is what the system passes when it restarts a sticky service, and the
		// widget must still be filled.
		Robolectric.setupService(ClassBuddyAppWidgetService4x1.class).onStartCommand(null, 0, 1);
		assertEquals("Exam:History", text(widgets.getViewFor(id), R.id.event0));
	}
}
