/*
 * Exercises terms, courses and events against the database the app creates under Robolectric.
 * open() gives each test a fresh open DBAdapter and close() closes it, and every store in a test
 * shares that one adapter. Terms go through insert, list, update, read and delete, and each
 * change's row count is checked. A course is written and read back field by field. An event is
 * checked through a raw queryClassById cursor, then deleted twice. The last test builds a real
 * Activity and reads the calendar intent that ShareExporter starts.
 */
package com.britenex.melredor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Terms, courses and events through the data layer, on the database the app creates. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private Application app;
	/**
	 * Set in open() and closed in close(); the stores built in a test take this adapter rather
	 * than opening their own.
	 */
	private DBAdapter db;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		db = new DBAdapter(app).open();
	}

	@After
	public void close() {
		db.close();
	}

	/**
	 * Finds a term's title by a linear scan of the maps listTerms returns, or gives null when no
	 * map matches. The id is autoboxed to Long, so equals only matches when the map holds a Long
	 * under "id".
	 */
	private static String titleOf(ArrayList terms, long id) {
		for (Object term : terms) {
			if (((HashMap) term).get("id").equals(id)) return (String) ((HashMap) term).get("title");
		}
		return null;
	}

	@Test
	public void termsAreCreatedChangedListedAndDeleted() {
		TermStore terms = new TermStore(app, db);
		// The count is taken first so the test holds whatever rows the created database already
		// has; the same count is expected back after the delete.
		int before = terms.listTerms().size();
		long id = terms.insertTerm("Fall 2027", 1000L, 2000L, "first");
		// insertTerm returns the new row id, so a value of 0 or less means nothing was stored.
		assertTrue(id > 0);
		assertEquals("Fall 2027", titleOf(terms.listTerms(), id));

		// updateTerm returns the number of rows changed: exactly 1 for an existing id.
		assertEquals(1, terms.updateTerm(id, "Spring 2028", 3000L, 4000L, "second"));
		TermData term = terms.getTerm(id);
		assertEquals("Spring 2028", term.title);
		assertEquals("second", term.note);
		assertEquals(3000L, term.startTime);
		assertEquals(4000L, term.endTime);

		assertEquals(1, terms.deleteTerm(id));
		assertEquals(before, terms.listTerms().size());
		// A term that is gone: nothing to delete, and getTerm gives a new, unsaved term.
		assertEquals(0, terms.deleteTerm(id));
		assertEquals(-1, terms.getTerm(id).id);
	}

	@Test
	public void insertedCourseReadsBackFieldByField() {
		CourseRepository courses = new CourseRepository(app, db);
		CourseRecord course = new CourseRecord();
		course.termId = 77;
		course.termName = "Term";
		course.title = "Biology";
		course.location = "Hall B";
		course.instructor = "Dr. Reed";
		course.email = "reed@example.org";
		course.web = "example.org/bio";
		course.phone = "555-0100";
		course.officeHour = "Mon 3pm";
		course.gpaExcluded = 1;
		course.unitsValue = 350;
		course.grade = "B+";
		// The schedule is an opaque string to this test: it only has to come back unchanged from
		// getCourse.
		course.schedule = "_ M _ W _ _ _=36000000=39600000";
		course.note = "lab on Fridays";
		course.color = 0xff336699;
		long id = courses.insertCourse(course);

		CourseRecord read = courses.getCourse(id);
		assertEquals(id, read.id);
		assertEquals(77, read.termId);
		assertEquals("Term", read.termName);
		assertEquals("Biology", read.title);
		assertEquals("Hall B", read.location);
		assertEquals("Dr. Reed", read.instructor);
		assertEquals("reed@example.org", read.email);
		assertEquals("example.org/bio", read.web);
		assertEquals("555-0100", read.phone);
		assertEquals("Mon 3pm", read.officeHour);
		assertEquals(1, read.gpaExcluded);
		assertEquals(350, read.unitsValue);
		assertEquals("B+", read.grade);
		assertEquals(course.schedule, read.schedule);
		assertEquals("lab on Fridays", read.note);
		assertEquals(0xff336699, read.color);
		// Term 77 has no other courses here, so this inserted course must be the only one listed
		// for it.
		assertEquals(1, courses.listCourses(77).size());

		// An id with no row gives an empty, unsaved course.
		assertEquals(-1, courses.getCourse(id + 1000).id);
	}

	@Test
	public void eventIsCreatedAndDeleted() {
		AttendanceStore events = new AttendanceStore(app, db);
		// Type 4 goes in first and comes back through column "type"; the start is 5000 and the end
		// is 8600000.
		long id = events.createEvent(4, 1, "Term", 2, "Biology", 5000L, 8600000L, 0, "Hall B",
				0f, 0, "", 0f, "final exam");
		assertTrue(id > 0);
		// The projection order fixes the cursor indexes read below: type is 0, coursename 1,
		// location 2 and note 3.
		Cursor c = db.queryClassById(new String[] { "type", "coursename", "location", "note" }, id);
		assertTrue(c.moveToFirst());
		assertEquals(4, c.getInt(0));
		assertEquals("Biology", c.getString(1));
		assertEquals("Hall B", c.getString(2));
		assertEquals("final exam", c.getString(3));
		c.close();

		// deleteEventsForRecord returns how many rows it removed; the cursor that follows confirms
		// the row is gone.
		assertEquals(1, events.deleteEventsForRecord(id));
		c = db.queryClassById(new String[] { "_id" }, id);
		assertFalse(c.moveToFirst());
		c.close();
		// Deleting it again finds no row and removes nothing.
		assertEquals(0, events.deleteEventsForRecord(id));
	}

	@Test
	public void eventSharedToCalendarWithoutEndLastsAnHour() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Assessment event = new Assessment();
		// Start and end are equal, so the event has no length of its own.
		event.startTime = event.endTime = 7200000L;
		new ShareExporter(activity).shareEvent(1, event);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		// The begin time is passed through unchanged, and the end is one hour later: 7200000 +
		// 3600000 = 10800000 ms.
		assertEquals(7200000L, sent.getLongExtra("beginTime", 0));
		assertEquals(7200000L + 3600000L, sent.getLongExtra("endTime", 0));
	}
}
