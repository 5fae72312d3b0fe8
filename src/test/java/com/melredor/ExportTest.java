/*
 * Exports courses as CSV from PrefExport1 to three targets: a file in the export folder, a send
 * intent that attaches that file, and an upload to a local feeds server started before each test.
 * exportCourses drives the screen's two choosers and its export button, then waits for the
 * progress dialog to close; exportFileName is read only after that. The Google sign-in is read
 * from the default shared preferences, which login writes before the screen is built.
 */
package com.melredor;

import static com.melredor.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.share.mod.googleapi.GoogleFeedsServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Export (PrefExport1): to the SD card, by e-mail and to Google Docs (the replacement server). */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
	/**
	 * Root folder of the local server; uploaded documents appear as plain files under it.
	 */
	File host;

	@Before
	public void start() throws Exception {
		host = GoogleFeedsServer.start();
		new File(MyApp.exportDir).mkdirs(); // ListTerm makes the app's folders at start
	}

	static void login(String user, String pass) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("google_user", user).putString("google_pass", pass).commit();
	}

	/**
	 * Clicks a button that opens a list dialog, then taps row item of the latest dialog, which
	 * must be the one that button just opened.
	 */
	static void pick(int button, PrefExport1 screen, int item) {
		screen.findViewById(button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
	}

	/** Courses as CSV to the given target; returns the screen once the export has reported. */
	static PrefExport1 exportCourses(int target) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrefExport1.class).putExtra("mExtraExportTarget", target);
		PrefExport1 screen = Robolectric.buildActivity(PrefExport1.class, intent).setup().get();
		// Row 1 of the first chooser is Courses, as the assertion below checks; row 1 of the
		// second chooser gives the CSV files seen in the test.
		pick(R.id.bt_01, screen, 1);
		pick(R.id.bt_02, screen, 1);
		assertEquals("Courses", Screens.text(screen, R.id.bt_01));
		screen.findViewById(R.id.inc202_bt_01).performClick();
		// The export reports by hiding its progress dialog, so waiting for that is how the caller
		// knows the export ended.
		await(() -> !screen.progressDialog.isShowing());
		return screen;
	}

	@Test
	public void coursesGoToTheSdCardByEmailAndToGoogleDocs() throws Exception {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		for (String title : new String[] { "Geology", "Latin" }) {
			CourseRecord course = new CourseRecord();
			course.termName = "Fall 2040";
			course.title = title;
			new CourseRepository(RuntimeEnvironment.getApplication(), db).insertCourse(course);
		}
		db.close();

		PrefExport1 sd = exportCourses(0);
		File file = new File(MyApp.exportDir, sd.exportFileName);
		// The name is Course_, eight digits, an underscore, six digits and .csv; its first column
		// header is quoted courseId.
		assertTrue(sd.exportFileName, sd.exportFileName.matches("Course_\\d{8}_\\d{6}\\.csv"));
		String csv = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(csv, csv.startsWith("\"courseId\",") && csv.contains("\"Geology\"") && csv.contains("\"Latin\""));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_m_exp1_sdcard_success), ShadowToast.getTextOfLatestToast());

		// The stored default recipient becomes the first EXTRA_EMAIL address of the mail intent.
		PreferenceManager.getDefaultSharedPreferences(sd).edit().putString("default_email_to", "me@example.com").commit();
		PrefExport1 mail = exportCourses(1);
		// The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does,
		// and that send intent holds the exported file as its stream.
		Intent send = shadowOf(mail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("me@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(Uri.fromFile(new File(MyApp.exportDir, mail.exportFileName)), send.getParcelableExtra(Intent.EXTRA_STREAM));

		login("ann@example.com", "pw");
		PrefExport1 docs = exportCourses(2);
		await(() -> !docs.progressDialog.isShowing()); // the upload's own progress
		assertEquals(docs.getString(R.string.share_m_exp1_gdoc_success), ShadowToast.getTextOfLatestToast());
		// The upload lands in a MelreDor folder under docs on the local server, under the same
		// file name as the local export.
		assertTrue(new File(host, "docs/MelreDor/" + docs.exportFileName).isFile());
	}

	@Test
	public void googleExportWithoutLoginAsksForOne() throws Exception {
		// Empty credentials make the export button show a toast asking for a user id and open the
		// sign-in dialog, without exporting.
		login("", "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrefExport1.class).putExtra("mExtraExportTarget", 2);
		PrefExport1 screen = Robolectric.buildActivity(PrefExport1.class, intent).setup().get();
		screen.findViewById(R.id.inc202_bt_01).performClick();
		assertEquals(screen.getString(R.string.share_m_exp1_userid_required), ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dia_et_userid)).setText("a");
		// A user id of just "a" is refused with a toast, so nothing is saved and the stored user
		// stays empty.
		Screens.positive(dialog);
		assertEquals(screen.getString(R.string.share_m_exp1_correct_signin), ShadowToast.getTextOfLatestToast());
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(screen).getString("google_user", ""));
	}
}
