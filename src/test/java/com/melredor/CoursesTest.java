/*
 * Builds courses directly through CourseRepository and AttendanceStore on the app's own database.
 * It checks how ListCourse shows and acts on them and how EditCourse stores them. Every test works
 * inside one term created when the test instance is built. The helpers start a screen with that
 * term and a course id, type into fields, read back the single stored course, fetch the newest
 * dialog after draining the main looper, and count a course's events. Row menus are driven by
 * calling the list's context-menu listener and onContextItemSelected directly. Screens.await waits
 * for background work, judged by a progress dialog or the screen finishing.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.TermStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Courses through EditCourse and the course list (ListCourse), on the database the app creates. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a fresh instance for each test, so each test opens its own connection here and
	 * adds its own term; closeDatabase closes the connection afterwards.
	 */
	private final DBAdapter db = new DBAdapter(app).open();
	/**
	 * The term is inserted with 0 as both its start and end.
	 */
	private final long termId = new TermStore(app, db).insertTerm("Fall 2027", 0L, 0L, "");

	@After
	public void closeDatabase() {
		db.close();
	}

	/**
	 * A course id of -1 means no chosen course: the editor then starts empty and saves a new
	 * course, and the list shows the whole term.
	 */
	private <T extends Activity> T start(Class<T> screen, long courseId) {
		Intent intent = new Intent(app, screen).putExtra("mSelectedTermId", termId)
				.putExtra("mSelectedCourseId", courseId);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Fails unless the term holds exactly one course, then reads that course into a CourseRecord
	 * through the record's own column list.
	 */
	private CourseRecord onlyCourse() {
		Cursor c = db.queryCoursesByTerm(CourseRecord.columns, termId, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		CourseRecord course = new CourseRecord(c);
		c.close();
		return course;
	}

	private static Dialog lastDialog() {
		// Idling first lets a dialog whose showing was posted to the main looper appear before the
		// newest one is taken.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private long addCourse(String title, String email) {
		CourseRecord course = new CourseRecord();
		course.termId = termId;
		course.termName = "Fall 2027";
		course.title = title;
		course.email = email;
		course.phone = "555-0100";
		// The web value has no scheme, and the phone and web values give the call and browse
		// actions something to use.
		course.web = "example.org/" + title;
		return new CourseRepository(app, db).insertCourse(course);
	}

	private long addEvent(long courseId, String courseName, int attended) {
		// Every event is of type 0 and runs from 1000 to 2000 ms; only the attended flag varies.
		return new AttendanceStore(app, db).createEvent(0, termId, "Fall 2027", courseId, courseName,
				1000L, 2000L, attended, "", 0f, 0, "", 0f, "");
	}

	private static int countEvents(DBAdapter db, long courseId) {
		Cursor c = db.queryClassesByCourse(new String[] { "_id" }, courseId);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Long-presses list row 0 through the list's own context-menu listener and picks an item. */
	private static void contextItem(ListCourse screen, int itemId) {
		// Calls the list's own context-menu listener with menu info for position 0, then hands the
		// chosen item to onContextItemSelected, standing in for a long press on row 0.
		ListView list = (ListView) screen.findViewById(R.id.lv_01);
		ContextMenuBuilder menu = new ContextMenuBuilder(screen);
		shadowOf(list).getOnCreateContextMenuListener().onCreateContextMenu(menu, list,
				new AdapterView.AdapterContextMenuInfo(null, 0, 0));
		screen.onContextItemSelected(menu.findItem(itemId));
	}

	@Test
	public void aCourseShowsWithItsTitleColourAndSchedule() {
		CourseRecord course = new CourseRecord();
		course.termId = termId;
		course.title = "Biology";
		// Opaque cyan in ARGB; the title's left drawable is expected to carry exactly this colour.
		course.color = 0xFF00FFFF;
		// One schedule slot, Monday and Wednesday from 9:00 to 10:00, with times in milliseconds
		// from midnight: 9 × 3,600,000 and 10 × 3,600,000.
		course.schedule = CourseRepository.buildScheduleString(new String[] { "_ M _ W _ _ _" },
				new long[] { 9 * 3600000L }, new long[] { 10 * 3600000L });
		new CourseRepository(app, db).insertCourse(course);
		ListCourse list = start(ListCourse.class, -1L);
		ListView rows = (ListView) list.findViewById(R.id.lv_01);
		View row = rows.getAdapter().getView(0, null, rows);
		TextView title = (TextView) row.findViewById(R.id.tv_100);
		assertEquals("Biology", title.getText().toString());
		assertEquals(0xFF00FFFF, ((ShapeDrawable) title.getCompoundDrawables()[0]).getPaint().getColor());
		// The row is expected to show the formatted schedule with every "_ " removed.
		String schedule = new CourseRepository(app, db).formatSchedule(course.schedule).replaceAll("_ ", "");
		assertTrue(textOf(row).contains(schedule));
	}

	@Test
	public void aCourseWithOnlyAnInstructorShowsItsDetails() {
		CourseRecord course = new CourseRecord();
		course.termId = termId;
		course.title = "Logic";
		course.instructor = "Dr. Reed";
		new CourseRepository(app, db).insertCourse(course);
		ListView rows = (ListView) start(ListCourse.class, -1L).findViewById(R.id.lv_01);
		View row = rows.getAdapter().getView(0, null, rows);
		// tb_200 shows even when the instructor is the only detail set.
		assertEquals(View.VISIBLE, row.findViewById(R.id.tb_200).getVisibility());
	}

	@Test
	public void deletingACourseRemovesItsEvents() throws InterruptedException {
		long id = addCourse("Physics", "");
		addEvent(id, "Physics", 1);
		addEvent(id, "Physics", 0);
		ListCourse list = start(ListCourse.class, -1L);
		ListView rows = (ListView) list.findViewById(R.id.lv_01);
		String row = textOf(rows.getAdapter().getView(0, null, rows));
		// One of two events attended gives "1/2 (50%)", and both count under the name of type 0.
		assertTrue(row, row.contains("1/2 (50%)") && row.contains(EventTypes.eventTypeNames[0] + ":2"));
		contextItem(list, 11);
		((AlertDialog) lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits until the delete's progress dialog has been created and is no longer showing.
		Screens.await(() -> list.progressDialog != null && !list.progressDialog.isShowing());

		assertEquals(0, db.queryCoursesByTerm(CourseRecord.columns, termId, null).getCount());
		assertEquals(0, countEvents(db, id));
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_nodata).getVisibility());
	}

	@Test
	public void courseActionsCarryTheCoursesValues() throws Exception {
		addCourse("History", "smith@example.org");
		ListCourse list = start(ListCourse.class, -1L);

		contextItem(list, 12);
		Intent mail = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The mail action puts the course's address first in EXTRA_EMAIL and its title as the
		// subject.
		assertEquals("smith@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("History", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		contextItem(list, 13);
		assertEquals("tel:555-0100", shadowOf(list).getNextStartedActivity().getDataString());
		contextItem(list, 14);
		assertEquals("http://example.org/History", shadowOf(list).getNextStartedActivity().getDataString());

		contextItem(list, 16);
		// Item 16 sends an INSTALL_SHORTCUT broadcast whose target opens ListClassCr, and the
		// target must be exported so a launcher can start it.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("History", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("com.melredor.ListClassCr", target.getComponent().getClassName());
		assertTrue(app.getPackageManager().getActivityInfo(target.getComponent(), 0).exported);
	}

	@Test
	public void exportWritesTheTermsCoursesAndMailsTheFile() throws Exception {
		addCourse("Art", "");
		addCourse("Music", "");
		// The export folder is created first so the screen has somewhere to write.
		new File(MyApp.exportDir).mkdirs();
		ListCourse list = start(ListCourse.class, -1L);
		shadowOf(list).clickMenuItem(4);
		((AlertDialog) lastDialog()).getListView().performItemClick(null, 0, 0);
		// Row 0 of the export dialog writes the term's courses to a CSV named after the term, on
		// background work tracked by the progress dialog.
		Screens.await(() -> list.progressDialog != null && !list.progressDialog.isShowing());

		String csv = new String(Files.readAllBytes(new File(MyApp.exportDir, "Fall 2027.csv").toPath()), "UTF-8");
		assertTrue(csv.contains("\"Art\"") && csv.contains("\"Music\""));
		Intent chooser = shadowOf(list).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The space in the term name is percent-encoded as %20 in the stream URI.
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Fall%202027.csv"));
	}

	@Test
	public void theTermIsEditedOrDeletedFromItsCourseList() throws InterruptedException {
		long id = addCourse("Geology", "");
		addEvent(id, "Geology", 0);
		ListCourse list = start(ListCourse.class, -1L);
		// Item 2 opens EditTerm for the current term; item 3 deletes the term after a
		// confirmation, and the list then finishes.
		shadowOf(list).clickMenuItem(2);
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(EditTerm.class.getName(), edit.getComponent().getClassName());
		assertEquals(termId, edit.getLongExtra("mSelectedTermId", 0));

		shadowOf(list).clickMenuItem(3);
		((AlertDialog) lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.await(list::isFinishing);
		// getTerm returns a record with id -1 for a term that no longer exists.
		assertEquals(-1, new TermStore(app, db).getTerm(termId).id);
		assertEquals(0, db.queryCourseById(CourseRecord.columns, id).getCount());
		// Deleting the term also removes its courses and their events.
		assertEquals(0, countEvents(db, id));
	}

	@Test
	public void gridAndSortChoicesAreKept() {
		long art = addCourse("Art", "");
		long music = addCourse("Music", "");
		// Only Music is updated with 400 in that position, which gives the sort chosen below
		// something to order by; Art keeps the insert's default.
		db.updateCourse(music, termId, "Fall 2027", "Music", "", "", "", "", "", "", 0, 400, "", "", "", 0);
		ListCourse list = start(ListCourse.class, -1L);
		// Menu item 12 row 0 switches to the grid, and menu item 11 row 2 picks the order. A
		// second screen then shows that both choices were saved.
		shadowOf(list).clickMenuItem(12);
		((AlertDialog) lastDialog()).getListView().performItemClick(null, 0, 0);
		shadowOf(list).clickMenuItem(11);
		((AlertDialog) lastDialog()).getListView().performItemClick(null, 2, 2);

		list = start(ListCourse.class, -1L);
		GridView grid = (GridView) list.findViewById(R.id.gv_01);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.lv_01).getVisibility());
		// Under the kept sort order Music comes before Art.
		assertEquals(music, grid.getAdapter().getItemId(0));
		assertEquals(art, grid.getAdapter().getItemId(1));
	}

	private static String textOf(View view) {
		// A TextView gives its text plus a newline, a group joins its children's texts and turns
		// every newline into ", ", and other views give an empty string. Example: a group of
		// TextViews "a" and "b" builds "a\nb\n" and returns "a, b, ".
		if (view instanceof TextView) return ((TextView) view).getText() + "\n";
		StringBuilder sb = new StringBuilder();
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) sb.append(textOf(group.getChildAt(i)));
		}
		return sb.toString().replace("\n", ", ");
	}

	@Test
	public void courseMadeInTheEditorIsStoredFieldByField() {
		// Two grade-scale rows: "A" is inserted second, with the larger 4000, and the grade dialog
		// is expected to list it first.
		db.insertRecordType2("B", 3000);
		db.insertRecordType2("A", 4000);
		EditCourse editor = start(EditCourse.class, -1L);
		// fields and texts pair up index by index; the last pair, the unit "3.5", is checked
		// separately.
		int[] fields = { R.id.et_title, R.id.et_location, R.id.et_instr, R.id.et_email, R.id.et_web,
				R.id.et_phone, R.id.et_office_hour, R.id.et_note, R.id.et_unit };
		String[] texts = { "Biology", "Hall B", "Dr. Reed", "reed@example.org", "example.org/bio", "555-0100",
				"Tue 2pm", "lab on Fridays", "3.5" };
		for (int i = 0; i < fields.length; i++) type(editor, fields[i], texts[i]);
		// A single click on this box is expected to store gpaExcluded as 1.
		editor.findViewById(R.id.cb_includegpa).performClick();

		// colour: full saturation and value in the square, then hue 180 (cyan) on the strip
		editor.findViewById(R.id.iv_color).performClick();
		Dialog picker = lastDialog();
		// Both touches are placed in pixels from 240 times the picker's unit dimension: the full
		// width on the square, and half of it on the hue strip.
		float size = 240f * app.getResources().getDimension(R.dimen.color_picker_unit);
		picker.findViewById(R.id.satView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, size, 0f, 0));
		picker.findViewById(R.id.hueTouchArea).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, size / 2, 0));
		((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// grade: the first (highest) row of the grade scale
		editor.findViewById(R.id.bt_grade).performClick();
		GridView grades = (GridView) lastDialog().findViewById(R.id.gv_01);
		grades.performItemClick(null, 0, 0);

		// the "+" opens slot 0: Monday and Wednesday, 9:00 to 10:30
		editor.findViewById(R.id.ib_plus).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.tr_schedule0).getVisibility());
		editor.findViewById(R.id.btn_schedule0).performClick();
		AlertDialog days = (AlertDialog) lastDialog();
		// List rows 1 and 3 of the day dialog give M and W in the stored pattern.
		days.getListView().performItemClick(null, 1, 1);
		days.getListView().performItemClick(null, 3, 3);
		days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TimePickerDialog from = (TimePickerDialog) lastDialog();
		from.updateTime(9, 0);
		from.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TimePickerDialog to = (TimePickerDialog) lastDialog();
		to.updateTime(10, 30);
		to.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// This button saves the course and finishes the editor.
		editor.findViewById(R.id.inc202_bt_01).performClick();
		assertTrue(editor.isFinishing());

		CourseRecord course = onlyCourse();
		assertEquals(Arrays.asList(texts).subList(0, 8), Arrays.asList(course.title, course.location,
				course.instructor, course.email, course.web, course.phone, course.officeHour, course.note));
		assertEquals("Fall 2027", course.termName);
		assertEquals("A", course.grade);
		assertEquals(1, course.gpaExcluded);
		// "3.5" is stored as 350, in hundredths of a unit.
		assertEquals(350, course.unitsValue);
		assertEquals(0xFF00FFFF, course.color);
		// The schedule stores the day pattern and then the start time, separated by "=".
		String[] slot = course.schedule.split("=");
		assertEquals("_ M _ W _ _ _", slot[0]);
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(Long.parseLong(slot[1]));
		assertEquals(9, start.get(Calendar.HOUR_OF_DAY));
	}


	@Test
	public void editingACourseRenamesItAndItsEvents() {
		CourseRecord chemistry = new CourseRecord();
		chemistry.termId = termId;
		chemistry.title = "Chemistry";
		long id = new CourseRepository(app, db).insertCourse(chemistry);
		long event = new AttendanceStore(app, db).createEvent(0, termId, "Fall 2027", id, "Chemistry",
				1000L, 2000L, 0, "", 0f, 0, "", 0f, "");
		EditCourse editor = start(EditCourse.class, id);
		assertEquals("Chemistry", ((EditText) editor.findViewById(R.id.et_title)).getText().toString());
		type(editor, R.id.et_title, "Organic Chemistry");
		// Saving with the new title also rewrites the course name stored on the course's events.
		editor.findViewById(R.id.inc202_bt_01).performClick();

		assertEquals("Organic Chemistry", onlyCourse().title);
		Cursor c = db.queryClassById(new String[] { "coursename" }, event);
		c.moveToFirst();
		assertEquals("Organic Chemistry", c.getString(0));
		c.close();
	}


	@Test
	public void aCreditThatIsNoNumberIsRefused() {
		EditCourse editor = start(EditCourse.class, -1L);
		type(editor, R.id.et_title, "Latin");
		type(editor, R.id.et_unit, "three");
		editor.findViewById(R.id.inc202_bt_01).performClick();

		// "three" is not a number, so saving stops with a toast, the editor stays open and no
		// course is stored.
		assertFalse(editor.isFinishing());
		assertEquals(app.getString(R.string.listgrade_invalid_unit), ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.queryCoursesByTerm(CourseRecord.columns, termId, null).getCount());
	}
}
