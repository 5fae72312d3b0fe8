/*
 * Creates events on a Saturday, Sunday and Monday in March 2027 under a UK default locale, so
 * weeks start on Monday. It then opens ListClassWk on chosen dates and reads each list row back as
 * text. It checks that a week holds its Sunday, that the forward button moves one week on, and
 * that day mode shows a single day. It also checks that exporting an empty period only toasts, and
 * that opening without a date shows the current year.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.DBAdapter;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ListClassWk: a Monday week holds its Sunday, moves a week on, shows one day in day mode. */
@RunWith(RobolectricTestRunner.class)
public class ListClassWkTest {
	/**
	 * Captured when the test instance is built, before the test changes the default. The default
	 * locale is process-wide, so restoreLocale must put it back or it would leak into later tests.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	/**
	 * Builds a local-time timestamp for a March 2027 day at a whole hour. clear() zeroes the
	 * minutes, seconds and milliseconds first, so equal arguments always give equal values. March
	 * 1, 2027 is a Monday, so days 13, 14 and 15 fall on Saturday, Sunday and Monday.
	 */
	static long at(int day, int hour) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2027, Calendar.MARCH, day, hour, 0);
		return c.getTimeInMillis();
	}

	/** Each row's texts, a header row as its date line. */
	static String rows(ListClassWk screen) {
		ListView list = (ListView) screen.findViewById(R.id.lv_01);
		ListAdapter adapter = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// View type 0 is a date header, read through its date view; any other type is an event
			// row, read through tv_300.
			if (adapter.getItemViewType(i) == 0) sb.append('[').append(((TextView) row.findViewById(R.id.date)).getText()).append("] ");
			else sb.append(((TextView) row.findViewById(R.id.tv_300)).getText()).append(' ');
		}
		return sb.toString().trim();
	}

	static ListClassWk open(Context app, long date) {
		return Robolectric.buildActivity(ListClassWk.class,
				new Intent(app, ListClassWk.class).putExtra("mSelectedDate", date)).setup().get();
	}

	@Test
	public void mondayWeekAndDayMode() {
		Locale.setDefault(Locale.UK); // weeks start on Monday
		Context app = RuntimeEnvironment.getApplication();
		DBAdapter db = new DBAdapter(app).open();
		AttendanceStore events = new AttendanceStore(app, db);
		events.createEvent(1, 1, "Fall", 1, "Biology", at(13, 10), 0L, 0, "", 0f, 0, "", 0f, "saturday essay");
		events.createEvent(4, 1, "Fall", 1, "Biology", at(14, 10), 0L, 0, "", 0f, 0, "", 0f, "sunday exam");
		events.createEvent(3, 1, "Fall", 1, "Biology", at(15, 10), 0L, 0, "", 0f, 0, "", 0f, "monday quiz");
		db.close();

		// Sunday the 14th at noon. With Monday as the first day, the week runs from 8 to 14 March,
		// so Saturday's and Sunday's events show and Monday the 15th's does not.
		ListClassWk screen = open(app, at(14, 12));
		assertEquals("[13 Mar 2027 \u00B7 \u00B7 \u00B7 \u00B7 Sat] saturday essay [14 Mar 2027 \u00B7 \u00B7 \u00B7 \u00B7 Sun] sunday exam", rows(screen));
		// The next week, 15 to 21 March, holds only the Monday quiz.
		screen.findViewById(R.id.iv_forward).performClick();
		assertEquals("[15 Mar 2027 \u00B7 \u00B7 \u00B7 \u00B7 Mon] monday quiz", rows(screen));

		// Mode 1 is day mode. commit() writes synchronously, so the screen built next reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("listnotewk_scr_mode", 1).commit();
		screen = open(app, at(13, 12));
		assertEquals("[13 Mar 2027 \u00B7 \u00B7 \u00B7 \u00B7 Sat] saturday essay", rows(screen));
		screen.findViewById(R.id.tv_tab6).performClick(); // Sunday, the last day of a Monday week
		assertEquals("[14 Mar 2027 \u00B7 \u00B7 \u00B7 \u00B7 Sun] sunday exam", rows(screen));

		// an empty week has nothing to send
		screen.findViewById(R.id.iv_back).performClick();
		// Back from Sunday the 14th lands on a period with no events, so export has nothing to
		// send.
		screen.exportEvents(0);
		assertEquals("No events to send", ShadowToast.getTextOfLatestToast());

		// the 4x1 widget opens it without a date: the current week shows
		screen = Robolectric.buildActivity(ListClassWk.class).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.tv_01)).getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
	}
}
