/*
 * Opens the course detail screen on a four-week term holding one course. It checks the three tabs,
 * marking an event attended from the long-press menu, the multi-event wizard, saving a score and
 * weight, deleting all events, and refusing to send an empty course. Each test adds the events it
 * needs through AttendanceStore and reads results back through DBAdapter queries filtered by
 * course. The shared idle and press helpers drain the main looper and click dialog buttons. Work
 * the screen does on a worker thread is waited for through its progress dialog.
 */
package com.melredor;

import static com.britenex.melredor.mod.task.ListTaskItemTest.idle;
import static com.britenex.melredor.mod.task.ListTaskItemTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.TermStore;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The course detail screen: its tabs, the multi-event wizard, scores and deleting events. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreenTest {
	private Application app;
	/**
	 * Opened in course and closed in close, so each test has its own connection.
	 */
	private DBAdapter db;
	/**
	 * Ids of the term and course made before each test, which open and event pass on.
	 */
	private long termId, courseId;

	@Before
	public void course() {
		app = RuntimeEnvironment.getApplication();
		db = new DBAdapter(app).open();
		// Four weeks, Monday 4 Jan to Sunday 31 Jan 2027.
		termId = new TermStore(app, db).insertTerm("Spring", new GregorianCalendar(2027, 0, 4).getTimeInMillis(),
				new GregorianCalendar(2027, 0, 31).getTimeInMillis(), "");
		CourseRecord course = new CourseRecord();
		course.termId = termId;
		course.termName = "Spring";
		course.title = "Biology";
		course.location = "Hall B";
		course.unitsValue = 300;
		courseId = new CourseRepository(app, db).insertCourse(course);
	}

	@After
	public void close() {
		db.close();
	}

	private ListClassCr open() {
		Intent intent = new Intent(app, ListClassCr.class).putExtra("mSelectedTermId", termId).putExtra("mSelectedCourseId", courseId);
		// The screen receives both ids as extras, and setup takes it through create, start and
		// resume.
		return Robolectric.buildActivity(ListClassCr.class, intent).setup().get();
	}

	private long event(int type, long start) {
		// Every event lasts one hour, its end being its start plus 3,600,000 ms; the remaining
		// arguments stay at empty or zero values.
		return new AttendanceStore(app, db).createEvent(type, termId, "Spring", courseId, "Biology", start, start + 3600000L, 0, "Hall B",
				0f, 0, "", 0f, "");
	}

	private int eventCount() {
		// Counts the course's events in the database directly, apart from what the screen lists.
		Cursor c = db.queryClassesOrdered(new String[] { "_id" }, "courseid=" + courseId, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Waits until the screen's worker thread has reported back and its progress dialog is gone. */
	private static void waitForWorker(ListClassCr screen) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about ten seconds; each round idles the main looper so the
		// worker's report can hide the progress dialog. A timeout does not fail here; the
		// assertions that follow do.
		for (int i = 0; i < 1000 && screen.progressDialog.isShowing(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	public void tabsShowTheCourseEventsAndScores() {
		event(0, new GregorianCalendar(2027, 0, 4, 9, 0).getTimeInMillis());
		event(1, new GregorianCalendar(2027, 0, 6, 9, 0).getTimeInMillis());
		ListClassCr screen = open();
		assertEquals("Biology", ((TextView) screen.findViewById(R.id.tv_01)).getText().toString());

		screen.findViewById(R.id.tv_tab1).performClick();
		// Tapping a tab label moves the pager to that page: page 1 holds the event list and page 2
		// the scores.
		assertEquals(1, screen.viewPager.getCurrentItem());
		assertEquals("Term > Course > Events", ((TextView) screen.findViewById(R.id.tv_02)).getText().toString());
		assertEquals(2, ((ListView) screen.eventListView.findViewById(R.id.lv_01)).getAdapter().getCount());

		screen.findViewById(R.id.tv_tab2).performClick();
		assertEquals(2, screen.viewPager.getCurrentItem());
		// The course's attendance row, then the one event of a scored type.
		assertEquals(2, ((ListView) screen.scoreView.findViewById(R.id.lv_01)).getAdapter().getCount());
	}

	@Test
	public void longPressOnAnEventMarksItAttended() {
		long id = event(0, new GregorianCalendar(2027, 0, 4, 9, 0).getTimeInMillis());
		// No widget shows class events, so the change starts no delayed widget refresh that would
		// outlive the test.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("widget_type", "").commit();
		ListClassCr screen = open();
		screen.findViewById(R.id.tv_tab1).performClick();
		idle();
		((ListView) screen.eventListView.findViewById(R.id.lv_01)).getChildAt(0).performLongClick();
		idle();
		// Edit, Delete, Mark attended, ...
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		idle();
		Cursor c = db.queryClassById(new String[] { "attend" }, id);
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();
	}

	@Test
	public void wizardCreatesAWeeklySeriesOnTheChosenDays() throws InterruptedException {
		ListClassCr screen = open();
		// Menu item 1 opens the wizard's grid of event types, and row 0 picks type 0, which every
		// created event is later checked for.
		shadowOf(screen).clickMenuItem(1);
		idle();
		GridView types = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_01);
		types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
		idle();
		// In this wizard the negative button moves to the next step, so both date steps are taken
		// at their defaults.
		press(AlertDialog.BUTTON_NEGATIVE); // first day: the term's start
		press(AlertDialog.BUTTON_NEGATIVE); // last day: the term's end
		AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
		((CheckBox) days.findViewById(R.id.cb_day1)).setChecked(true);
		((CheckBox) days.findViewById(R.id.cb_day3)).setChecked(true);
		press(AlertDialog.BUTTON_NEGATIVE);
		press(AlertDialog.BUTTON_NEGATIVE); // start time
		press(AlertDialog.BUTTON_NEGATIVE); // end time
		((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.dia_cb_01)).setChecked(true); // attended
		press(AlertDialog.BUTTON_NEGATIVE);
		String preview = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_preview)).getText().toString();
		// Eight events: the term's four weeks times the two chosen days.
		assertTrue(preview, preview.contains("Number of events \n8"));
		press(AlertDialog.BUTTON_NEGATIVE); // create
		// Creation runs on the screen's worker thread, so the database is read only after its
		// progress dialog closes.
		waitForWorker(screen);

		Cursor c = db.queryClassesOrdered(new String[] { "starttime", "type", "attend" }, "courseid=" + courseId, "starttime");
		assertEquals(8, c.getCount());
		Calendar day = Calendar.getInstance();
		while (c.moveToNext()) {
			day.setTimeInMillis(c.getLong(0));
			int weekday = day.get(Calendar.DAY_OF_WEEK);
			assertTrue(weekday == Calendar.MONDAY || weekday == Calendar.WEDNESDAY);
			assertEquals(0, c.getInt(1));
			// Each event has type 0 and attend 1, the latter from the box ticked in the wizard.
			assertEquals(1, c.getInt(2));
		}
		c.close();
		assertEquals(8, ((ListView) screen.eventListView.findViewById(R.id.lv_01)).getAdapter().getCount());
	}

	@Test
	public void scoreEnteredInTheScoresTabIsSavedOnTheEvent() {
		long id = event(2, new GregorianCalendar(2027, 0, 6, 9, 0).getTimeInMillis());
		ListClassCr screen = open();
		screen.findViewById(R.id.tv_tab2).performClick();
		ListView scores = (ListView) screen.scoreView.findViewById(R.id.lv_01);
		// Row 1 is the scored event, after the course row at 0.
		scores.performItemClick(scores.getAdapter().getView(1, null, scores), 1, 1);
		idle();
		screen.editScoreTotal.setText("85");
		screen.editWeight.setText("20");
		press(AlertDialog.BUTTON_POSITIVE);

		Cursor c = db.queryClassById(new String[] { "score", "weight" }, id);
		c.moveToFirst();
		assertEquals(85f, c.getFloat(0), 0);
		assertEquals(20f, c.getFloat(1), 0);
		c.close();
		// The expected 17 equals 85 × 20 / 100.
		assertTrue(((TextView) screen.findViewById(R.id.tv_summary)).getText().toString().endsWith("W.Avg: 17"));
	}

	@Test
	public void deleteAllEmptiesTheCourse() throws InterruptedException {
		event(0, new GregorianCalendar(2027, 0, 4, 9, 0).getTimeInMillis());
		event(3, new GregorianCalendar(2027, 0, 8, 9, 0).getTimeInMillis());
		ListClassCr screen = open();
		screen.findViewById(R.id.tv_tab1).performClick();
		// Menu item 2, opened on the events tab, asks to delete all events, and the positive
		// button confirms.
		shadowOf(screen).clickMenuItem(2);
		idle();
		press(AlertDialog.BUTTON_POSITIVE);
		waitForWorker(screen);
		assertEquals(0, eventCount());
		// Both the table and the list adapter are empty, so the list was reloaded after the worker
		// finished.
		assertEquals(0, ((ListView) screen.eventListView.findViewById(R.id.lv_01)).getAdapter().getCount());
	}

	@Test
	public void sendingACourseWithoutEventsIsRefused() {
		ListClassCr screen = open();
		screen.findViewById(R.id.tv_tab1).performClick();
		// Menu item 3 offers ways to send the course; row 0 with no events gives the toast instead
		// of starting a send.
		shadowOf(screen).clickMenuItem(3);
		idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		idle();
		assertEquals("No events to send", ShadowToast.getTextOfLatestToast());
	}
}
