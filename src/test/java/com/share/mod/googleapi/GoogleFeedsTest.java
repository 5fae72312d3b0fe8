/*
 * Tests DocsApiClient and SpreadsheetImporter against GoogleFeedsServer, which startServer starts
 * before each test. The server's root holds docs/ for folders and uploads and sheets/ for CSV
 * spreadsheets. The tests put input straight into these folders and read the server's results back
 * from disk.
 */
package com.share.mod.googleapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.britenex.melredor.mod.csvimport.SpreadsheetImporter;
import com.britenex.share.IdRes;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Google Docs upload and spreadsheet listing against the replacement server (stubs/host). */
@RunWith(RobolectricTestRunner.class)
public class GoogleFeedsTest {
	File root;

	@Before
	public void startServer() throws Exception {
		root = GoogleFeedsServer.start();
	}

	@Test
	public void uploadGoesIntoTheNamedFolder() throws Exception {
		File folder = new File(root, "docs/MelreDor");
		// This clears any folder left by an earlier run so that the first upload has to create it.
		// The server answers 409 if the directory already exists.
		for (File f : folder.exists() ? folder.listFiles() : new File[0]) f.delete();
		folder.delete();
		File dir = Files.createTempDirectory("export").toFile();
		File grades = new File(dir, "grades.txt");
		Files.write(grades.toPath(), "Math A\n".getBytes());
		File courses = new File(dir, "courses.csv");
		Files.write(courses.toPath(), "Math,Room 1\n".getBytes());

		DocsApiClient first = new DocsApiClient();
		first.uploadToNamedFolder("ann@example.com", "pw", grades, "MelreDor", "text/plain");
		// The error message is passed first, so that a failure shows the client's text.
		assertEquals(first.getErrorMessage(), 0, first.errorCode);
		// a second upload finds the folder the first one made (the server refuses to make it twice)
		DocsApiClient second = new DocsApiClient();
		second.uploadToNamedFolder("ann@example.com", "pw", courses, "MelreDor", "text/csv");
		assertEquals(second.getErrorMessage(), 0, second.errorCode);
		String[] names = folder.list();
		Arrays.sort(names);
		assertEquals(Arrays.asList("courses.csv", "grades.txt"), Arrays.asList(names));
		assertEquals("Math,Room 1\n", new String(Files.readAllBytes(new File(folder, "courses.csv").toPath())));
	}

	@Test
	public void importsASpreadsheetsRows() throws Exception {
		// The Fall note is quoted and holds a comma and doubled quotes. The Spring row ends with
		// an empty note.
		Files.write(new File(root, "sheets/Terms.csv").toPath(),
				"termTitle,termStartdate,termNote\nFall,2026-09-01,\"A, \"\"big\"\" one\"\nSpring,2027-01-10,\n".getBytes());
		SpreadsheetImporter source = new SpreadsheetImporter();
		source.authenticate("ann@example.com", "pw");
		source.fetchSpreadsheets();
		assertEquals(source.errorMessage, 0, source.errorCode);
		FeedEntry sheet = null;
		for (Object o : source.spreadsheets) if ("Terms".equals(((FeedEntry) o).title)) sheet = (FeedEntry) o;
		// The spreadsheet's key is the last path segment of its entry id, which is the URL-encoded
		// file name.
		String key = sheet.id.substring(sheet.id.lastIndexOf("/") + 1);
		source.fetchWorksheets(key);
		// The server gives every spreadsheet exactly one worksheet, titled Sheet1.
		assertEquals(1, source.worksheets.size());
		// the screen puts a back entry first; the adapter shows both rows
		SpreadsheetEntry back = new SpreadsheetEntry();
		back.id = "-1";
		back.title = "<< Back to Spreadsheet list";
		source.worksheets.add(0, back);
		SpreadsheetEntryAdapter adapter = new SpreadsheetEntryAdapter(RuntimeEnvironment.getApplication(), source.worksheets);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// This only checks that the back entry renders; its view is not inspected.
		adapter.getView(0, null, parent);
		TextView title = (TextView) adapter.getView(1, null, parent).findViewById(IdRes.row_title);
		assertEquals("Sheet1", title.getText().toString());

		String worksheet = ((SpreadsheetEntry) source.worksheets.get(1)).id;
		// loadSpreadsheet writes to importFilePath, so that file's folder has to exist first.
		new File(SpreadsheetImporter.importFilePath).getParentFile().mkdirs(); // ListTerm makes it at start
		source.loadSpreadsheet(key, worksheet.substring(worksheet.lastIndexOf("/") + 1));
		assertEquals(source.errorMessage, 0, source.errorCode);
		String[] lines = new String(Files.readAllBytes(new File(SpreadsheetImporter.importFilePath).toPath())).split("\n");
		// The output has a header line and one line per data row.
		assertEquals(3, lines.length);
		// Every field is quoted. The note keeps its comma and has its quotes doubled again.
		assertTrue(lines[1].startsWith("\"Fall\",\"2026-09-01\",\"\",\"A, \"\"big\"\" one\",\"\""));
		assertTrue(lines[2].startsWith("\"Spring\",\"2027-01-10\""));
	}

	/** A refused sign-in uploads nothing; a download without one reports the server's refusal. */
	@Test
	public void refusedSignIn() throws Exception {
		File file = File.createTempFile("grades", ".txt");
		DocsApiClient client = new DocsApiClient();
		// An empty password is refused at sign-in, and the client reports the status and reason in
		// its message.
		client.uploadToNamedFolder("ann@example.com", "", file, "Refused", "text/plain");
		assertEquals("Error code. 403\nBadAuthentication", client.getErrorMessage());
		// No folder was created, which shows the upload never reached the server.
		assertFalse(new File(root, "docs/Refused").exists());

		File imported = new File(SpreadsheetImporter.importFilePath);
		imported.getParentFile().mkdirs();
		// The import file is removed first, so its absence afterwards shows that the failed load
		// wrote nothing.
		imported.delete();
		SpreadsheetImporter source = new SpreadsheetImporter();
		source.authenticate("ann", "pw");
		source.loadSpreadsheet("Terms", "1");
		// The server answers 401 when the Authorization header is missing or carries an empty
		// token.
		assertEquals(401, source.errorCode);
		assertFalse(imported.exists());
	}
}
