/*
 * Drives the CSV import screens under Robolectric and checks the database rows the import writes.
 * The write helper puts files under MyApp.externalStorageRoot. ListImportFile1 browses to a file
 * and starts ListImportFile2, and preview opens that screen and waits for its loading dialog to
 * close. The badges and importAll helpers then read each row's status and run the import, and
 * termId and count query the tables with raw SQL. The file-based tests share one CSV in which
 * terms, courses and events link to each other by title.
 */
package com.melredor;

import static com.melredor.Screens.await;
import static com.melredor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.TermData;
import com.britenex.melredor.data.TermStore;
import com.britenex.share.mod.file.FileEntry;
import com.britenex.share.util.ReportFormat;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** CSV import: ListImportFile1 picks the file, ListImportFile2 previews and imports it. */
@RunWith(RobolectricTestRunner.class)
public class CsvImportTest {
	// header in another case and an unknown last column: both harmless
	static final String CSV = "TermTitle,termStartdate,termEnddate,termNote,courseTermTitle,courseTitle,courseLocation,"
			+ "courseInstructor,courseCredit,eventTermTitle,eventCourseTitle,eventType,eventDate,eventStarttime,"
			+ "eventEndtime,eventLocation,eventNote,comment\n"
			+ "Fall 2030,2030-09-01,2030-12-20,first term,Fall 2030,Biology,Hall B,Dr. Reed,3,Fall 2030,Biology,class,2030-09-02,09:00,10:30,Lab 1,bring coat,x\n"
			+ "Spring 2031,2031-01-10,2031-05-20,,Fall 2030,Chemistry,,,4,Fall 2030,Biology,quiz,2030-09-09,10:00,,,,\n"
			+ ",,,,Spring 2031,History,,,,Fall 2030,Chemistry,exam,2030-12-01,13:00,15:00,,,\n"
			+ ",,,,,,,,,Spring 2031,History,assignment,01/20/2031,08:00,,,,\n"
			+ ",,,,,,,,,Spring 2031,History,class,2031_01_21,09_15,,,,\n";

	/**
	 * Creates the folder if needed and writes the text as UTF-8, replacing any file of that name.
	 * An empty dir puts the file at the storage root itself.
	 */
	static File write(String dir, String name, String text) throws Exception {
		File folder = new File(MyApp.externalStorageRoot, dir);
		folder.mkdirs();
		File file = new File(folder, name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/** ListImportFile2 on the file, after its file thread has reported. */
	static ListImportFile2 preview(Intent intent) throws Exception {
		// setup runs the activity through create, start and resume, so the file thread has been
		// started before the wait.
		ListImportFile2 screen = Robolectric.buildActivity(ListImportFile2.class, intent).setup().get();
		await(() -> !screen.loadingDialog.isShowing());
		return screen;
	}

	static Intent fileIntent(File file) {
		return new Intent(RuntimeEnvironment.getApplication(), ListImportFile2.class)
				.putExtra("mSelectedAbsolutePath", file.getPath());
	}

	/** The status badges of the rows of one tab. */
	static String badges(ListImportFile2 screen, int tab) {
		// Maps tab 0, 1 and 2 to the three tab views, so any other index throws. The click swaps
		// the list's adapter to that tab's rows before the adapter is read.
		screen.findViewById(new int[] { R.id.tv_tab0, R.id.tv_tab1, R.id.tv_tab2 }[tab]).performClick();
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.lv_01)).getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each index. The
			// FrameLayout only serves as a parent for inflation.
			TextView badge = adapter.getView(i, null, new FrameLayout(screen)).findViewById(R.id.tv_insertupdate);
			// Joins the badges with single spaces, so two new rows read "New New".
			sb.append(sb.length() > 0 ? " " : "").append(badge.getText());
		}
		return sb.toString();
	}

	/** Import all: the button, then OK in the confirmation; returns the result text. */
	static String importAll(ListImportFile2 screen) throws Exception {
		// Opens the confirmation dialog that the next line accepts.
		screen.findViewById(R.id.inc202_bt_01).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the button's listener runs from the looper
		// The import shows the loading dialog too, so its closing marks the end of the import and
		// the result dialog is then the latest one.
		await(() -> !screen.loadingDialog.isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dia_tv_01)).getText().toString();
	}

	static long termId(DBAdapter db, String title) {
		// Returns -1 when no term has the title, and the first row's id when several do.
		Cursor c = db.rawQuery("SELECT _id FROM trm WHERE title='" + title + "'");
		long id = c.moveToFirst() ? c.getLong(0) : -1;
		c.close();
		return id;
	}

	static int count(DBAdapter db, String sql) {
		Cursor c = db.rawQuery(sql);
		// A COUNT query always yields exactly one row, so the result of moveToFirst is not
		// checked.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void pickedFilePreviewsImportsAndThenUpdates() throws Exception {
		// A non-CSV file sits beside the CSV so the picker can be shown to ignore it.
		File file = write("school", "plan.csv", CSV);
		write("school", "notes.txt", "not a csv");
		ListImportFile1 picker = Robolectric.buildActivity(ListImportFile1.class).setup().get();
		assertEquals(MyApp.externalStorageRoot, text(picker, R.id.tv_currDir));
		ListView files = picker.findViewById(R.id.lv_01);
		// 0 is View.VISIBLE, so this waits until the listing is loaded and the progress bar is
		// hidden.
		await(() -> files.getAdapter() != null && picker.progressBar.getVisibility() != 0);
		files.performItemClick(null, indexOf(picker, "school"), 0);
		await(() -> picker.currentPath.endsWith("school") && picker.progressBar.getVisibility() != 0);
		files.performItemClick(null, indexOf(picker, "notes.txt"), 0);
		// Tapping a file that is not a CSV starts no activity.
		assertEquals(null, shadowOf(picker).getNextStartedActivity());
		files.performItemClick(null, indexOf(picker, "plan.csv"), 0);
		Intent started = shadowOf(picker).getNextStartedActivity();
		assertEquals(file.getPath(), started.getStringExtra("mSelectedAbsolutePath"));
		picker.onBackPressed(); // up to the root, where back leaves
		assertEquals(MyApp.externalStorageRoot, picker.currentPath);

		ListImportFile2 screen = preview(started);
		// Two rows carry a term title and three distinct courses are named, so the tab counts are
		// 2, 3 and 5.
		assertEquals("term (2)", text(screen, R.id.tv_tab0));
		assertEquals("course (3)", text(screen, R.id.tv_tab1));
		assertEquals("event (5)", text(screen, R.id.tv_tab2));
		// The last two events use the dates 01/20/2031 and 2031_01_21 and the time 09_15, and they
		// still count as no error.
		assertEquals("Error (0)", text(screen, R.id.inc202_bt_03));
		assertEquals("New New", badges(screen, 0));
		assertEquals("New New New New New", badges(screen, 2));
		String result = importAll(screen);
		// Newlines are turned into spaces, so the line breaks between sections appear as the
		// double spaces in the expected text.
		assertTrue(result, result.replace("\n", " ").contains("Term created: 2 updated: 0  Course created: 3 updated: 0  Event created: 5"));

		DBAdapter db = new DBAdapter(screen).open();
		long fall = termId(db, "Fall 2030"), spring = termId(db, "Spring 2031");
		TermData term = new TermStore(screen, db).getTerm(fall);
		assertEquals("first term", term.note);
		assertEquals(ReportFormat.isoDateFormat.parse("2030-09-01").getTime(), term.startTime);
		assertEquals(ReportFormat.isoDateFormat.parse("2030-12-20").getTime(), term.endTime);
		ArrayList fallCourses = new CourseRepository(screen, db).listCourses(fall);
		assertEquals(2, fallCourses.size());
		assertEquals(1, new CourseRepository(screen, db).listCourses(spring).size());
		Cursor c = db.rawQuery("SELECT _id, location, instr, unit FROM crs WHERE title='Biology' AND termid=" + fall);
		assertTrue(c.moveToFirst());
		long biology = c.getLong(0);
		assertEquals("Hall B", c.getString(1));
		assertEquals("Dr. Reed", c.getString(2));
		// The credit of 3 is stored as 300 in unit.
		assertEquals(300, c.getInt(3));
		c.close();
		c = db.rawQuery("SELECT starttime, endtime, location, note FROM cls WHERE courseid=" + biology + " AND type=0");
		assertTrue(c.moveToFirst());
		// The class starts at 09:00 on its date, which is 9 × 3,600,000 ms after midnight.
		long start = ReportFormat.isoDateFormat.parse("2030-09-02").getTime() + 9 * 3600000L;
		assertEquals(start, c.getLong(0));
		// 09:00 to 10:30 is 90 minutes, so the end is 90 × 60,000 ms after the start.
		assertEquals(start + 90 * 60000L, c.getLong(1));
		assertEquals("Lab 1", c.getString(2));
		assertEquals("bring coat", c.getString(3));
		c.close();
		// The tables are not cleared between runs, so counts are limited to these two terms.
		assertEquals(5, count(db, "SELECT COUNT(*) FROM cls WHERE termid IN (" + fall + "," + spring + ")"));

		// the same file again: every row is found, so it updates and adds nothing
		ListImportFile2 again = preview(fileIntent(file));
		assertEquals("Update Update", badges(again, 0));
		assertEquals("Update Update Update", badges(again, 1));
		assertEquals("Update Update Update Update Update", badges(again, 2));
		importAll(again);
		assertEquals(5, count(db, "SELECT COUNT(*) FROM cls WHERE termid IN (" + fall + "," + spring + ")"));
		assertEquals(3, count(db, "SELECT COUNT(*) FROM crs WHERE termid IN (" + fall + "," + spring + ")"));
		// A second import must leave a single row per term title.
		assertEquals(1, count(db, "SELECT COUNT(*) FROM trm WHERE title='Fall 2030'"));
		db.close();
	}

	static int indexOf(ListImportFile1 picker, String name) {
		// Returns -1 when the current listing has no entry of that name.
		for (int i = 0; i < picker.fileBrowser.entries.size(); i++) {
			if (name.equals(((FileEntry) picker.fileBrowser.entries.get(i)).name)) return i;
		}
		return -1;
	}

	@Test
	public void leavingTheScreenDuringTheImportStillImportsEveryEvent() throws Exception {
		// The file is written at the storage root and opened directly, without the picker.
		ActivityController<ListImportFile2> controller = Robolectric.buildActivity(ListImportFile2.class, fileIntent(write("", "leave.csv", CSV))).setup();
		ListImportFile2 screen = controller.get();
		await(() -> !screen.loadingDialog.isShowing());
		screen.findViewById(R.id.inc202_bt_01).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause(); // each event takes 100 ms, so the import is still running
		// The loading dialog cannot be used as the signal after the pause, so the test waits on
		// the import thread itself.
		screen.importThread.join();
		DBAdapter db = new DBAdapter(screen).open();
		assertEquals(5, count(db, "SELECT COUNT(*) FROM cls WHERE termid IN (" + termId(db, "Fall 2030") + "," + termId(db, "Spring 2031") + ")"));
		db.close();
	}

	@Test
	public void badDateIsAnErrorAndNothingIsImported() throws Exception {
		// Month 13 and day 45 make the start date invalid.
		File file = write("", "bad.csv", "termTitle,termStartdate\nWinter 2032,2032-13-45\n");
		ListImportFile2 screen = preview(fileIntent(file));
		assertEquals("Error (1)", text(screen, R.id.inc202_bt_03));
		assertEquals("Error", badges(screen, 0));
		// The row's HTML message carries the error code 212.
		assertTrue(screen.importer.terms.get(0).errorMessageHtml.contains("Error:212"));
		// With any row in error the import button is disabled.
		assertFalse(screen.findViewById(R.id.inc202_bt_01).isEnabled());
		// The error button shows a summary dialog listing the codes.
		screen.findViewById(R.id.inc202_bt_03).performClick();
		String summary = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dia_tv_01)).getText().toString();
		assertTrue(summary, summary.contains("Error Code: 212"));
		DBAdapter db = new DBAdapter(screen).open();
		// The row in error never reached the trm table.
		assertEquals(-1, termId(db, "Winter 2032"));
		db.close();
	}

	@Test
	public void fileWithoutColumnNamesIsRefused() throws Exception {
		// No header matches a known column, so the file is refused as a whole rather than row by
		// row.
		File file = write("", "other.csv", "name,when\nWinter 2032,2032-01-05\n");
		ListImportFile2 screen = preview(fileIntent(file));
		assertEquals(-201, screen.importer.errorCode);
		assertEquals("Error (1)", text(screen, R.id.inc202_bt_03));
		assertFalse(screen.findViewById(R.id.inc202_bt_01).isEnabled());
		assertEquals("No term data found.", text(screen, R.id.tv_nodata));
	}
}
