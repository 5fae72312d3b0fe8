/*
 * Checks GPA on ListGrade and the editing of grade scale rows on PrefGradeScale against a database
 * that each setup first empties of terms and courses. Grade points are stored in thousandths and
 * units in hundredths, and each GPA is weighted by units. ListGrade keeps its rows in terms as
 * maps: index 0 is the one term and index 1 the prior-terms row. The cumulative GPA counts both
 * rows.
 */
package com.melredor;

import static com.britenex.melredor.mod.task.ListTaskItemTest.idle;
import static com.britenex.melredor.mod.task.ListTaskItemTest.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.TermStore;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Grades and GPA, the grade scale and prior grades, as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class GradesTest {
	private Application app;
	private DBAdapter db;
	private long courseA;

	/** Only this: a scale A=4, B=3; one term with 3 units graded A and 1 unit graded B; a prior 2 units of B. */
	@Before
	public void grades() {
		app = RuntimeEnvironment.getApplication();
		db = new DBAdapter(app).open();
		TermStore terms = new TermStore(app, db);
		CourseRepository courses = new CourseRepository(app, db);
		// Every stored term is deleted with its courses and their attachments, so the GPAs see
		// only the rows added below; listTerms gives maps whose "id" is a Long.
		for (Object term : terms.listTerms()) {
			long id = (Long) ((HashMap) term).get("id");
			courses.deleteCourseWithAttachments(id);
			terms.deleteTerm(id);
		}
		// 4000 and 3000 are the points 4.0 and 3.0 of the described scale.
		db.insertRecordType2("A", 4000);
		db.insertRecordType2("B", 3000);
		long term = terms.insertTerm("Fall", 1000L, 2000L, "");
		// 300 units is the 3 units of the description, and 100 below is 1 unit.
		courseA = course(courses, term, "Biology", 300, "A");
		course(courses, term, "Lab", 100, "B");
		// Record type 7 holds a prior grade outside any term: 2 units of B. It counts only in the
		// cumulative GPA.
		db.insertRecordType7("Old course", 200, "B");
	}

	private static long course(CourseRepository courses, long term, String title, int units, String grade) {
		CourseRecord course = new CourseRecord();
		course.termId = term;
		course.title = title;
		course.unitsValue = units;
		course.grade = grade;
		return courses.insertCourse(course);
	}

	@After
	public void close() {
		db.close();
	}

	private static ListGrade gradeScreen() {
		return Robolectric.buildActivity(ListGrade.class).setup().get();
	}

	private static String termGpa(ListGrade screen) {
		// The gpa value is the text the term row shows, not a number.
		return ((Map<String, String>) screen.terms.get(0)).get("gpa");
	}

	@Test
	public void termAndCumulativeGpaFollowTheScale() {
		ListGrade screen = gradeScreen();
		// (4 × 3 + 3 × 1) / 4 = 15 / 4 = 3.75; the prior grade is left out of the term GPA.
		assertEquals("3.75", termGpa(screen));
		// Cumulative: 21 / 6 = 3.5.
		assertEquals("Prior terms", ((Map<String, String>) screen.terms.get(1)).get("termname"));
		// (4 x 3 + 3 x 1 + 3 x 2) / 6
		assertEquals("Cum.GPA: 3.5", ((TextView) screen.findViewById(R.id.tv_01)).getText().toString());
	}

	@Test
	public void typedGradeIsSavedWhenGradingIsOff() {
		// The test turns the grade system off and then types the grade into the screen's text
		// field instead of picking it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("grade_system_disable", true).commit();
		ListGrade screen = gradeScreen();
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.elv_01);
		list.expandGroup(0);
		// Flat position 1 is the first child of the expanded group 0, the Biology course whose A
		// is changed to B.
		list.performItemClick(null, 1, 0);
		idle();
		screen.gradeEditText.setText("B");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("B", new CourseRepository(app, db).getCourse(courseA).grade);
		// With both courses at B, (3 × 3 + 3 × 1) / 4 = 3, shown as "3".
		assertEquals("3", termGpa(screen));
	}

	@Test
	public void displayOptionsAreKept() {
		ListGrade screen = gradeScreen();
		// Menu item 12 opens the display options list. Item 3 writes no_credit as false, and the
		// true default in the read means the check fails if nothing was written.
		shadowOf(screen).clickMenuItem(12);
		idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("no_credit", true));
	}

	/**
	 * Returns the cursor position of the first row whose second column equals letter, or -1; the
	 * cursor is left wherever the loop stopped.
	 */
	private static int positionOf(Cursor rows, String letter) {
		for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext())
			if (letter.equals(rows.getString(1))) return rows.getPosition();
		return -1;
	}

	private static void add(PrefGradeScale screen, String letter, String point) {
		((EditText) screen.findViewById(R.id.et_lettergrade)).setText(letter);
		((EditText) screen.findViewById(R.id.et_gradepoint)).setText(point);
		screen.findViewById(R.id.iv_add).performClick();
	}

	/** After the "new" dialog was open once, tapping a row edits that row instead of adding one. */
	@Test
	public void editingAScaleRowChangesTheGpaAndAddsNoRow() {
		PrefGradeScale screen = Robolectric.buildActivity(PrefGradeScale.class).setup().get();
		int rows = screen.gradeCursor.getCount();

		// Menu item 0 opens the "new row" dialog, and cancelling it sets up the case the test
		// describes, where the next row tap must edit and not add.
		shadowOf(screen).clickMenuItem(0);
		idle();
		press(AlertDialog.BUTTON_NEGATIVE);

		ListView list = (ListView) screen.findViewById(R.id.lv_01);
		int position = positionOf(screen.gradeCursor, "A");
		// The row view comes from the adapter and the id from the list, so the click handler gets
		// the same arguments a real tap would give.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		idle();
		screen.dialogPointEdit.setText("3.5");
		press(AlertDialog.BUTTON_POSITIVE);

		// The row count is unchanged because A was edited in place; the term GPA is then 13.5 / 4
		// = 3.375, shown as 3.38.
		assertEquals(rows, screen.gradeCursor.getCount());
		// (3.5 x 3 + 3 x 1) / 4
		assertEquals("3.38", termGpa(gradeScreen()));
	}

	@Test
	public void aRowWithoutALetterIsRefused() {
		PrefGradeScale screen = Robolectric.buildActivity(PrefGradeScale.class).setup().get();
		int rows = screen.gradeCursor.getCount();
		// An empty letter is refused with a toast, and the cursor's row count stays the same.
		add(screen, "", "4");
		assertEquals("Enter a letter grade", ShadowToast.getTextOfLatestToast());
		assertEquals(rows, screen.gradeCursor.getCount());
	}
}
