/*
 * Tests EditTerm by creating a term, renaming it, and opening an id that has no term. JUnit makes
 * a new instance per test, so each test opens its own database handle, and the @After method
 * closes it. termTitled finds a term by scanning every row that queryTerms returns.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.TermData;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Terms made and renamed through EditTerm. */
@RunWith(RobolectricTestRunner.class)
public class EditTermTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final DBAdapter db = new DBAdapter(app).open();

	@After
	public void closeDatabase() {
		db.close();
	}

	private EditTerm editor(long termId) {
		return Robolectric.buildActivity(EditTerm.class,
				new Intent(app, EditTerm.class).putExtra("mSelectedTermId", termId)).setup().get();
	}

	private TermData termTitled(String title) {
		Cursor c = db.queryTerms(TermData.columns);
		TermData term = null;
		// Column 1 is taken as the title. If several terms match, the last one wins, and null is
		// returned when none does.
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			if (title.equals(c.getString(1))) {
				term = new TermData();
				term.load(c);
			}
		}
		c.close();
		return term;
	}

	@Test
	public void termIsCreatedAndItsRenameReachesItsCourses() {
		// -1 opens the editor for a new term.
		EditTerm create = editor(-1L);
		((EditText) create.findViewById(R.id.et_title)).setText("Spring 2028");
		((EditText) create.findViewById(R.id.et_note)).setText("second year");
		create.findViewById(R.id.btn_startdate).performClick();
		// Lets the click's work on the main looper finish so the date picker is the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2028, Calendar.FEBRUARY, 1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		create.findViewById(R.id.inc202_bt_01).performClick();
		assertTrue(create.isFinishing());

		TermData term = termTitled("Spring 2028");
		assertEquals("second year", term.note);
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(term.startTime);
		// Only year and month are checked, because the exact instant depends on the editor's
		// handling of time of day.
		assertEquals(2028, start.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, start.get(Calendar.MONTH));

		CourseRecord course = new CourseRecord();
		course.termId = term.id;
		course.termName = term.title;
		course.title = "Geology";
		// The course stores the term's name as well as its id, which is what the rename must
		// update.
		long courseId = new CourseRepository(app, db).insertCourse(course);

		EditTerm rename = editor(term.id);
		EditText title = (EditText) rename.findViewById(R.id.et_title);
		assertEquals("Spring 2028", title.getText().toString());
		title.setText("Spring 2028 (abroad)");
		rename.findViewById(R.id.inc202_bt_01).performClick();
		Cursor c = db.queryCourseById(CourseRecord.columns, courseId);
		c.moveToFirst();
		// Saving the rename also rewrote the term name held by the course.
		assertEquals("Spring 2028 (abroad)", new CourseRecord(c).termName);
		c.close();
	}

	@Test
	public void aTermThatIsGoneIsReportedAndTheEditorCloses() {
		// No term has this id, so the editor reports it and finishes straight away.
		EditTerm missing = editor(987654L);
		assertEquals("Requested term not found", ShadowToast.getTextOfLatestToast());
		assertTrue(missing.isFinishing());
	}
}
