/*
 * Drives the calendar-sync settings screen under Robolectric, then checks the events the app
 * writes to the calendar provider as the editor, the event list and the sync tools save, move,
 * sync and delete classes. The `own` selection separates the app's rows from an event the user
 * added. Each class row keeps its event URI in the ztxt1 column, which storedUri reads back.
 * Helpers click a view and return the dialog it raised. Before anything is asserted, runTool and
 * the syncThread join wait for the worker that runs remove all and refresh.
 */
package com.melredor;

import static com.britenex.share.mod.file.ListFolderPickrTest.press;
import static com.melredor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ToggleButton;

import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.TermStore;

import host.HostProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Calendar sync set up on PrefCalSync, then events saved, changed and deleted as the event editor does. */
@RunWith(RobolectricTestRunner.class)
public class PrefCalSyncTest {

	/**
	 * URIs of the standard Android calendar provider's calendars and events tables, queried
	 * through the Robolectric application's content resolver.
	 */
	static final Uri calendars = Uri.parse("content://com.android.calendar/calendars");
	static final Uri events = Uri.parse("content://com.android.calendar/events");
	/**
	 * Matches only events the app wrote. The asserts below show the app adds 21 s to an event's
	 * start and 13 s to its end, so the trailing digits of dtstart and dtend, together with the
	 * description ending, mark its rows. An event the user added at the same time does not match.
	 */
	static final String own = "description LIKE '%.  .' AND dtstart LIKE '%21000' AND dtend LIKE '%13000'";
	/**
	 * Shared base time for the user's event and the first class; the asserts below add offsets to
	 * it.
	 */
	static final long start = EditEventTest.at(10, 9);

	static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/**
	 * Inserts a calendar with only a display name; the returned URI ends in the new row id, which
	 * callers parse as the calendar id.
	 */
	static Uri addCalendar(String name) {
		ContentValues values = new ContentValues();
		values.put("calendar_displayName", name);
		return resolver().insert(calendars, values);
	}

	/**
	 * Returns whichever alert dialog was shown last, so it is this click's dialog only if the
	 * click opened one.
	 */
	static AlertDialog tap(PrefCalSync screen, int id) {
		screen.findViewById(id).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The app's events in the calendar: title, location, start, end; one row each. */
	static String[][] ownEvents() {
		// Sorted by dtstart so the last row is the latest event, which the refresh check at the
		// end of the first test relies on.
		Cursor c = resolver().query(events, new String[] { "title", "eventLocation", "dtstart", "dtend" }, own, null, "dtstart");
		// The array is sized from getCount before the cursor moves; moveToNext then steps from
		// before the first row.
		String[][] rows = new String[c.getCount()][];
		for (int i = 0; c.moveToNext(); i++) rows[i] = new String[] { c.getString(0), c.getString(1), c.getString(2), c.getString(3) };
		c.close();
		return rows;
	}

	static int count(String selection) {
		// A null selection counts every event, including ones the app did not write.
		Cursor c = resolver().query(events, null, selection, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	static String storedUri(DBAdapter db, long id) {
		// An empty string means the class is not linked to a calendar event; moveToFirst is not
		// checked, so the id must exist.
		Cursor c = db.database.rawQuery("SELECT ztxt1 FROM cls WHERE _id = ?", new String[] { "" + id });
		c.moveToFirst();
		String uri = c.getString(0);
		c.close();
		return uri;
	}

	static EditEvent1 edit(long id, long term, long course, long time) {
		// An id of -1 opens the editor on a new event, and a time of 0 is passed when an existing
		// one is reopened; the event type extra is fixed at 2.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEvent1.class)
				.putExtra("mSelectedClassId", id).putExtra("mSelectedTermId", term)
				.putExtra("mSelectedCourseId", course).putExtra("mSelectedEventType", 2)
				.putExtra("mSelectedTime", time);
		return Robolectric.buildActivity(EditEvent1.class, intent).setup().get();
	}

	/** Long-presses the first event of the list; returns its menu. */
	static AlertDialog longPress(ListClassNC list) {
		ExpandableListView rows = (ExpandableListView) list.findViewById(R.id.elv_01);
		// The children only exist once the first group is expanded and the looper has run the
		// list's pending work.
		rows.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Lays the rows out so getChildAt returns views; index 0 is the group header, so index 1
		// is its first event.
		ListClassNCTest.layOut(rows);
		rows.getChildAt(1).performLongClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks a sync tool, confirms it and waits for the worker thread's toast (refresh takes 100 ms an event). */
	static String runTool(PrefCalSync screen, int item) throws InterruptedException {
		// Item 0 is refresh and item 1 is remove all, as the tests use them.
		shadowOf(tap(screen, R.id.bt_adminmenu)).clickOnItem(item);
		// Cleared before confirming so that a toast from an earlier step can't end the wait.
		ShadowToast.reset();
		press(AlertDialog.BUTTON_POSITIVE);
		// Polls up to 1200 times at 50 ms, one minute in all, idling the looper so the worker's
		// toast is posted.
		for (int i = 0; i < 1200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void syncSetUpOnTheScreenFollowsSavedChangedAndDeletedEvents() throws Exception {
		HostProviders.register();
		long calendarId = Long.parseLong(addCalendar("Personal").getLastPathSegment());
		// An event the user keeps in the calendar. It carries none of the marks in `own`, so it
		// must survive remove all, and count(null) is 1 afterwards.
		ContentValues dentist = new ContentValues();
		dentist.put("calendar_id", calendarId);
		dentist.put("title", "Dentist");
		dentist.put("dtstart", start);
		dentist.put("eventTimezone", "UTC");
		resolver().insert(events, dentist);

		PrefCalSync screen = Robolectric.buildActivity(PrefCalSync.class).setup().get();
		ToggleButton toggle = (ToggleButton) screen.findViewById(R.id.tb_01);
		// Without a calendar the sync toggle stays disabled.
		assertEquals("No calendar chosen", text(screen, R.id.bt_calendar));
		assertFalse(toggle.isEnabled());
		shadowOf(tap(screen, R.id.bt_calendar)).clickOnItem(0);
		assertEquals("Personal", text(screen, R.id.bt_calendar));
		AlertDialog types = tap(screen, R.id.bt_eventtype);
		// Ticks types 0 and 2; the button then lists their names joined by a comma.
		types.getListView().performItemClick(null, 0, 0);
		types.getListView().performItemClick(null, 2, 2);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(EventTypes.eventTypeNames[0] + ", " + EventTypes.eventTypeNames[2], text(screen, R.id.bt_eventtype));
		toggle.performClick();
		assertTrue(toggle.isChecked());
		assertEquals(screen.getString(R.string.gcalsync_status_on), text(screen, R.id.tv_status));

		// saved and moved in the editor
		Context app = RuntimeEnvironment.getApplication();
		DBAdapter db = new DBAdapter(app).open();
		long term = new TermStore(app, db).insertTerm("Fall 2027", 0L, 1L, "");
		long courseId = new CourseRepository(app, db).insertCourseRow(term, "Fall 2027", "Biology", "", "", "", "", "", "", 0, 0, "", "", "", 0);
		// A new Biology event at the shared start, saved with the editor's save button.
		EditEvent1 editor = edit(-1, term, courseId, start);
		((EditText) editor.findViewById(R.id.et_location)).setText("Room 101");
		((EditText) editor.findViewById(R.id.et_note)).setText("Final exam, chapters 1 to 9");
		editor.findViewById(R.id.inc202_bt_01).performClick();
		long exam = editor.event.id;
		String[][] rows = ownEvents();
		assertEquals(1, rows.length);
		// The title joins the type name and the course, then the note with its first letter
		// lowered and cut short with an ellipsis.
		assertEquals(EventTypes.eventTypeNames[2] + ":Biology, final exam, chapter...", rows[0][0]);
		assertEquals("Room 101", rows[0][1]);
		assertEquals("" + (start + 21000), rows[0][2]);
		// With no end chosen the event lasts one hour: 3600000 ms plus the 13 s end mark.
		assertEquals("" + (start + 3613000), rows[0][3]);
		String uri = storedUri(db, exam);
		assertTrue(uri, uri.startsWith(events + "/"));

		editor = edit(exam, term, courseId, 0);
		editor.findViewById(R.id.bt_starttime).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(14, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) editor.findViewById(R.id.et_location)).setText("Hall B");
		editor.findViewById(R.id.inc202_bt_01).performClick();
		rows = ownEvents();
		assertEquals(1, rows.length);
		assertEquals("Hall B", rows[0][1]);
		// Moving the start to 14:30 adds 19800000 ms, 5.5 h, to the old start, so dtstart is start
		// + 19800000 + 21000 = start + 19821000.
		assertEquals("" + (start + 19821000), rows[0][2]);
		// The URI is unchanged, so the existing calendar event was updated rather than replaced.
		assertEquals(uri, storedUri(db, exam));

		// the event list's long-press "sync": an event already there is deleted, then added again
		ListClassNC list = Robolectric.buildActivity(ListClassNC.class,
				new Intent(app, ListClassNC.class).putExtra("mSelectedTermId", term)).setup().get();
		// Menu item 3 syncs the event. Because it is already in the calendar, a second list
		// appears; its item 1 deletes the event and clears the stored link.
		shadowOf(longPress(list)).clickOnItem(3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(0, count(own));
		assertEquals("", storedUri(db, exam));
		// Now unlinked, the same menu item adds the event again and shows the success toast.
		shadowOf(longPress(list)).clickOnItem(3);
		assertEquals(screen.getString(R.string.gcalsync_sync_creation_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, count(own));
		assertTrue(storedUri(db, exam).startsWith(events + "/"));

		// deleted from the list
		shadowOf(longPress(list)).clickOnItem(1);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, count(own));

		// four events saved, three of them of the chosen types; "remove all" takes the app's events only
		AttendanceStore store = new AttendanceStore(app, db);
		// Rows inserted straight through the store are synced at once. Types 0 and 2 are chosen
		// and the type 1 reading is not, so three events appear.
		store.createEvent(0, 1, "Fall", 1, "Biology", start, start + 5400000, 0, "Lab 2", 0f, 0, "", 0f, "");
		store.createEvent(1, 1, "Fall", 1, "Biology", start, start, 0, "", 0f, 0, "", 0f, "Read chapter 4");
		long midterm = store.createEvent(2, 1, "Fall", 2, "Chemistry", start, start, 0, "Room 5", 0f, 0, "", 0f, "Midterm");
		long night = store.createEvent(0, 1, "Fall", 1, "Biology", EditEventTest.at(10, 22), EditEventTest.at(12, 1), 0, "", 0f, 0, "", 0f, "");
		assertEquals(3, count(own));
		assertEquals(EventTypes.eventTypeNames[0] + ":Biology", ownEvents()[0][0]);
		// Remove all reports three removals and leaves the user's event as the only one in the
		// calendar.
		assertTrue(runTool(screen, 1).contains("Total removed: 3"));
		assertEquals(0, count(own));
		assertEquals(1, count(null));
		assertEquals("", storedUri(db, midterm));

		// refresh: an event for every row of the chosen types; the class from 22:00 to 01:00 two days on ends on the next day
		int chosen = (int) DatabaseUtils.longForQuery(db.database, "SELECT count(*) FROM cls WHERE type IN (0,2)", null);
		assertTrue(runTool(screen, 0).contains("Total created: " + chosen));
		assertEquals(chosen, count(own));
		// Refresh rewrote the stored end of the night class from at(12, 1), two days on, to at(11,
		// 1), the next day; its calendar end carries the 13 s mark.
		assertEquals(EditEventTest.at(11, 1), DatabaseUtils.longForQuery(db.database, "SELECT endtime FROM cls WHERE _id = " + night, null));
		rows = ownEvents();
		assertEquals("" + (EditEventTest.at(11, 1) + 13000), rows[rows.length - 1][3]);
		db.close();
	}

	@Test
	public void leavingDuringRemoveAllStillUnlinksTheEvents() throws Exception {
		HostProviders.register();
		Context app = RuntimeEnvironment.getApplication();
		// Sync is switched on through the stored preferences alone, with type 0 and the new
		// calendar, so creating the lab below puts it in the calendar without any screen open.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("sync_cal_id", Integer.parseInt(addCalendar("Personal").getLastPathSegment()))
				.putString("sync_event_type", "0").putBoolean("sync_active", true).commit();
		DBAdapter db = new DBAdapter(app).open();
		long lab = new AttendanceStore(app, db).createEvent(0, 1, "Fall", 1, "Biology", start, start + 5400000, 0, "Lab 2", 0f, 0, "", 0f, "");
		assertEquals(1, count(own));
		ActivityController<PrefCalSync> controller = Robolectric.buildActivity(PrefCalSync.class).setup();
		PrefCalSync screen = controller.get();
		shadowOf(tap(screen, R.id.bt_adminmenu)).clickOnItem(1);
		press(AlertDialog.BUTTON_POSITIVE);
		// The activity is torn down while remove all runs. Joining syncThread waits for the
		// worker, which must still delete the event and clear the link.
		controller.pause().stop().destroy(); // each removal waits 100 ms, so it is still running
		screen.syncThread.join();
		assertEquals(0, count(own));
		assertEquals("", storedUri(db, lab));
		db.close();
	}

	@Test
	public void missingChosenOrVanishedCalendarStopsTheSetupWithAMessage() {
		HostProviders.register();
		PrefCalSync screen = Robolectric.buildActivity(PrefCalSync.class).setup().get();
		// With no calendar in the provider, the calendar button opens a dialog titled No calendar.
		assertEquals("No calendar", shadowOf(tap(screen, R.id.bt_calendar)).getTitle());
		addCalendar("Personal");
		screen = Robolectric.buildActivity(PrefCalSync.class).setup().get();
		// the event types asked for before a calendar is chosen
		assertEquals("No calendar", shadowOf(tap(screen, R.id.bt_eventtype)).getTitle());
		assertFalse(screen.findViewById(R.id.tb_01).isEnabled());
		// Stores a calendar id that no calendar has, so a fresh screen shows it as not chosen and
		// the tools menu reports it as not found.
		screen.prefsEditor.putInt("sync_cal_id", 99).commit();
		screen = Robolectric.buildActivity(PrefCalSync.class).setup().get();
		assertEquals("No calendar chosen", text(screen, R.id.bt_calendar));
		assertEquals("Calendar not found", shadowOf(tap(screen, R.id.bt_adminmenu)).getTitle());
	}
}
