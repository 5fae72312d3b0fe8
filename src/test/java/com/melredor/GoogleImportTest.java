/*
 * Imports a spreadsheet from the local feeds server through ListImportGDocs1 and hands the
 * download to the CSV import screens, ending with terms in the database. The screen moves through
 * stage 1, the list of spreadsheets after sign-in, and stage 2, one spreadsheet's worksheets. A
 * tap on a worksheet then starts the CSV import on SpreadsheetImporter.importFilePath. Each step
 * runs behind a progress dialog, so the test waits for it to close before the next tap.
 */
package com.melredor;

import static com.melredor.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.mod.csvimport.SpreadsheetImporter;
import com.share.mod.googleapi.FeedEntry;
import com.share.mod.googleapi.GoogleFeedsServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Google spreadsheet import (ListImportGDocs1): its rows end in the CSV import. */
@RunWith(RobolectricTestRunner.class)
public class GoogleImportTest {
	File host;

	@Before
	public void start() throws Exception {
		host = GoogleFeedsServer.start();
	}

	/** Signs in on ListImportGDocs1 through its dialog and waits for the thread's answer. */
	static void signIn(ListImportGDocs1 screen, String user, String pass) throws Exception {
		screen.findViewById(R.id.inc202_bt_02).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dia_et_userid)).setText(user);
		((EditText) dialog.findViewById(R.id.dia_et_password)).setText(pass);
		Screens.positive(dialog);
		// progressDialog can still be null when no work has started, so the wait is skipped then.
		if (screen.progressDialog != null) await(() -> !screen.progressDialog.isShowing());
	}

	@Test
	public void spreadsheetRowsEndInTheCsvImport() throws Exception {
		// A CSV file in the server's sheets folder is listed as a spreadsheet titled with the file
		// name minus its extension; it holds two term rows.
		Files.write(new File(host, "sheets/Plan 2041.csv").toPath(),
				"termTitle,termStartdate,termEnddate\nFall 2041,2041-09-01,2041-12-20\nSpring 2042,2042-01-10,2042-05-20\n".getBytes());
		new File(SpreadsheetImporter.importFilePath).getParentFile().mkdirs();
		ListImportGDocs1 screen = Robolectric.buildActivity(ListImportGDocs1.class).setup().get();
		signIn(screen, "ann", "pw");
		// A user name with no domain part is refused by the server, and the screen shows the
		// server's error text in a toast.
		assertEquals("Error: 403/BadAuthentication", ShadowToast.getTextOfLatestToast());
		signIn(screen, "ann@example.com", "pw");
		await(() -> screen.stage == 1 && !screen.progressDialog.isShowing());

		ListView list = screen.findViewById(R.id.lv_01);
		int sheet = 0;
		while (!"Plan 2041".equals(((FeedEntry) screen.source.spreadsheets.get(sheet)).title)) sheet++;
		list.performItemClick(null, sheet, 0);
		await(() -> screen.stage == 2 && !screen.progressDialog.isShowing());
		assertEquals(2, list.getAdapter().getCount()); // back entry and the one worksheet
		list.performItemClick(null, 1, 1);
		await(() -> !screen.progressDialog.isShowing());
		Intent started = shadowOf(screen).getNextStartedActivity();
		// The worksheet is written to the fixed import path, whose folder was made above, and that
		// path is passed to the CSV import as mSelectedAbsolutePath.
		assertEquals(SpreadsheetImporter.importFilePath, started.getStringExtra("mSelectedAbsolutePath"));

		ListImportFile2 imported = CsvImportTest.preview(started);
		assertEquals("term (2)", Screens.text(imported, R.id.tv_tab0));
		CsvImportTest.importAll(imported);
		DBAdapter db = new DBAdapter(imported).open();
		assertTrue(CsvImportTest.termId(db, "Fall 2041") > 0);
		assertTrue(CsvImportTest.termId(db, "Spring 2042") > 0);
		db.close();
	}
}
