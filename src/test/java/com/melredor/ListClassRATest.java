/*
 * Fills the database with one term, one course, three events and two attachments, closes it, and
 * only then opens ListClassRA on that term. It then checks which rows the reminder and attachment
 * tabs list, and that a course row hides its attendance box. Finally it switches to another term
 * through the menu's term picker and checks that the reminder tab shows its empty-list text.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.TermStore;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ListClassRA: the reminder tab lists events with a reminder ahead, the attachment tab those with files. */
@RunWith(RobolectricTestRunner.class)
public class ListClassRATest {

	/**
	 * Joins the screen's current items with spaces. A row whose category is 1 prints its course
	 * name and any other prints its note, so the expected "Biology essay" reads as a course row
	 * followed by an event row.
	 */
	static String rows(ListClassRA screen) {
		StringBuilder sb = new StringBuilder();
		for (Object row : screen.items) {
			Assessment item = (Assessment) row;
			sb.append(item.category == 1 ? item.courseName : item.note).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void remindersAndAttachmentsTabs() {
		Context app = RuntimeEnvironment.getApplication();
		DBAdapter db = new DBAdapter(app).open();
		long term = new TermStore(app, db).insertTerm("Fall 2027", 0L, 1L, "");
		CourseRecord course = new CourseRecord();
		course.termId = term;
		course.title = "Biology";
		long courseId = new CourseRepository(app, db).insertCourse(course);
		AttendanceStore events = new AttendanceStore(app, db);
		long quiz = events.createEvent(3, term, "Fall 2027", courseId, "Biology", 5000L, 0L, 0, "", 0f, 0, "", 0f, "quiz");
		long essay = events.createEvent(1, term, "Fall 2027", courseId, "Biology", 6000L, 0L, 0, "", 0f, 0, "", 0f, "essay");
		events.createEvent(4, term, "Fall 2027", courseId, "Biology", 7000L, 0L, 0, "", 0f, 0, "", 0f, "exam");
		// Only the quiz gets a reminder, one hour past the current clock, so it alone lies ahead;
		// the essay and exam keep reminder 0.
		db.database.execSQL("UPDATE cls SET reminder=? WHERE _id=?", new Object[] {System.currentTimeMillis() + 3600000L, quiz});
		// The essay gets a file through its event id and the course through its course id; the
		// exam gets neither, so it belongs in no tab.
		db.insertAttachment(2, essay, 5, "", "", "/sdcard/essay.txt", "essay.txt", "");
		db.insertAttachment(1, courseId, 5, "", "", "/sdcard/syllabus.txt", "syllabus.txt", "");
		db.close();

		ListClassRA screen = Robolectric.buildActivity(ListClassRA.class,
				new Intent(app, ListClassRA.class).putExtra("mSelectedTermId", term)).setup().get();
		// The screen opens on the reminder list; the exam and essay are absent because neither has
		// a reminder ahead.
		assertEquals("quiz", rows(screen));
		screen.findViewById(R.id.tv_tab0).performClick();
		assertEquals("Biology essay", rows(screen));

		// a course row has no attendance box (it would write to an event)
		ListView list = (ListView) screen.findViewById(R.id.lv_01);
		// Row 0 of the attachment list is the course row, built fresh with no recycled view.
		View courseRow = list.getAdapter().getView(0, null, list);
		assertEquals(View.INVISIBLE, courseRow.findViewById(R.id.iv_attend).getVisibility());
		assertEquals("Biology", ((TextView) courseRow.findViewById(R.id.tv_200)).getText().toString());

		// a term with nothing ahead says so
		screen.findViewById(R.id.tv_tab1).performClick();
		// The test's term sits at position 0 or 1 of termList, and other is whichever of those two
		// it is not, so the list is expected to hold at least two terms.
		int other = ((Long) ((HashMap) screen.termList.get(0)).get("id")) == term ? 1 : 0;
		// Menu item 6 brings up the term picker, read back as the latest dialog.
		shadowOf(screen).clickMenuItem(6);
		AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
		terms.getListView().performItemClick(null, other, other);
		// Runs the work the pick posted to the main thread before the empty-list text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.listclass3_nodata_reminder), ((TextView) screen.findViewById(R.id.tv_nodata)).getText().toString());
	}
}
