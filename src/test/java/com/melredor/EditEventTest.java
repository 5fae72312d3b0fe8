/*
 * Tests EditEvent1 by opening it with intents whose extras select the event, term, course, type
 * and time. The at helper builds exact local times in March 2027 so that saved start times can be
 * compared. Saved values are read back with queryClassById by column name. A separate test sets
 * defaults in PrefEventDefault and checks that a new event picks them up.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** EditEvent1: an exam is saved with each field in its column, reopened, and moved. */
@RunWith(RobolectricTestRunner.class)
public class EditEventTest {
	static long at(int day, int hour) {
		Calendar c = Calendar.getInstance();
		// clear zeroes every field first, so seconds and milliseconds are 0 and only the day and
		// hour differ between calls.
		c.clear();
		c.set(2027, Calendar.MARCH, day, hour, 0);
		return c.getTimeInMillis();
	}

	static EditEvent1 open(long id, int type, long time) {
		// Id -1 opens the editor for a new event. Term and course -1 leave the choice to the
		// editor.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEvent1.class)
				.putExtra("mSelectedClassId", id).putExtra("mSelectedTermId", -1L)
				.putExtra("mSelectedCourseId", -1L).putExtra("mSelectedEventType", type)
				.putExtra("mSelectedTime", time);
		return Robolectric.buildActivity(EditEvent1.class, intent).setup().get();
	}

	static String text(EditEvent1 screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	static void type(EditEvent1 screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	@Test
	public void examIsSavedReopenedAndMoved() {
		// Type 4 is the exam type checked below. The extra 1234 ms do not survive, because the
		// saved start is exactly at(10, 9).
		EditEvent1 screen = open(-1, 4, at(10, 9) + 1234);
		type(screen, R.id.et_location, "Hall B");
		type(screen, R.id.et_scoree, "42");
		type(screen, R.id.et_scorep, "50");
		type(screen, R.id.et_scorel, "curved");
		type(screen, R.id.et_weight, "25");
		type(screen, R.id.et_note, "bring a calculator");
		screen.findViewById(R.id.inc202_bt_01).performClick();
		// Saving assigns the new id to the screen's event.
		long id = screen.event.id;
		assertTrue(screen.isFinishing());

		DBAdapter db = new DBAdapter(screen).open();
		Cursor c = db.queryClassById(new String[] {"type", "starttime", "location", "note", "score", "zint2", "ztxt2", "weight"}, id);
		assertTrue(c.moveToFirst());
		assertEquals(4, c.getInt(0));
		assertEquals(at(10, 9), c.getLong(1));
		assertEquals("Hall B", c.getString(2));
		assertEquals("bring a calculator", c.getString(3));
		assertEquals(42f, c.getFloat(4), 0f);
		// The possible score of 50 is stored as 5000 in zint2.
		assertEquals(5000, c.getInt(5));
		assertEquals("curved", c.getString(6));
		assertEquals(25f, c.getFloat(7), 0f);
		c.close();

		// Reopening by id loads the stored values into the fields.
		EditEvent1 again = open(id, 4, 0);
		assertEquals("Hall B", text(again, R.id.et_location));
		assertEquals("bring a calculator", text(again, R.id.et_note));
		assertEquals("42", text(again, R.id.et_scoree));
		assertEquals("50", text(again, R.id.et_scorep));
		assertEquals("curved", text(again, R.id.et_scorel));
		assertEquals("25", text(again, R.id.et_weight));

		// its attachments are the event's
		again.findViewById(R.id.ib_attach).performClick();
		Intent attach = shadowOf(again).getNextStartedActivity();
		assertEquals(ListAttach1.class.getName(), attach.getComponent().getClassName());
		assertEquals(id, attach.getLongExtra("mExtraObjId", 0));

		// the start-time button opens the start-time picker; 14:30 moves the exam
		again.findViewById(R.id.bt_starttime).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Only the time changes, so the moved start keeps 10 March.
		picker.updateTime(14, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The picker's listener runs from the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		again.findViewById(R.id.inc202_bt_01).performClick();
		c = db.queryClassById(new String[] {"starttime"}, id);
		c.moveToFirst();
		// 14:30 is at(10, 14) plus 30 × 60,000 ms.
		assertEquals(at(10, 14) + 30 * 60000L, c.getLong(0));
		c.close();
		db.close();
	}

	@Test
	public void weightThatIsNotANumberIsRefused() {
		EditEvent1 screen = open(-1, 1, at(11, 9));
		// A weight that does not parse as a number makes the save fail.
		type(screen, R.id.et_weight, "B+");
		screen.findViewById(R.id.inc202_bt_01).performClick();
		assertEquals(screen.getString(R.string.editor_invalid_weight), ShadowToast.getTextOfLatestToast());
		// The refused weight is reset to "0.0" in the field.
		assertEquals("0.0", text(screen, R.id.et_weight));
		// The id stays -1, so nothing was written.
		assertEquals(-1, screen.event.id);
	}

	@Test
	public void defaultsSetInPrefEventDefaultReachTheEditor() {
		PrefEventDefault defaults = Robolectric.buildActivity(PrefEventDefault.class).setup().get();
		((CheckBox) defaults.findViewById(R.id.cb_complete)).setChecked(true);
		defaults.findViewById(R.id.bt_date).performClick();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		choice.getListView().performItemClick(null, 0, 0); // next class of the course
		shadowOf(Looper.getMainLooper()).idle();
		// Saves the defaults before the editor reads them.
		defaults.findViewById(R.id.inc202_bt_01).performClick();

		// The default start depends on the clock, so the editor is bracketed by the times just
		// before and after it opens.
		long before = System.currentTimeMillis();
		EditEvent1 screen = open(-1, 1, at(11, 9));
		long after = System.currentTimeMillis();
		assertTrue(((CheckBox) screen.findViewById(R.id.cb_attend)).isChecked());
		DBAdapter db = new DBAdapter(screen).open();
		String schedule = new CourseRepository(screen, db).getCourse(screen.event.courseId).schedule;
		db.close();
		// The start must lie between the next class times computed at those two instants for the
		// course's schedule.
		assertTrue(screen.event.startTime >= CourseRepository.nextClassTime(before, schedule, 0));
		assertTrue(screen.event.startTime <= CourseRepository.nextClassTime(after, schedule, 0));
	}
}
