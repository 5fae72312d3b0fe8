/*
 * Tests the folder picker and the file browser behind it, waiting for their background listings by
 * polling. The static helpers can be reused by other picker tests. awaitListing waits for the
 * progress view to hide, tapRow finds a row by its shown name, and press clicks a dialog button
 * and drains the main looper. The tests cover picking a subfolder, backing out of a base folder
 * outside storage, and the HTML preview of an XML file.
 */
package com.britenex.share.mod.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.share.ShareApp;
import com.melredor.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListFolderPickrTest {

	/** Waits for the picker's background listing to reach the list. */
	public static ListView awaitListing(Activity picker) throws InterruptedException {
		View progress = picker.findViewById(R.id.dirpickr_progress);
		// Up to 400 rounds of 5 ms, about two seconds; each round idles the main looper so results
		// posted from the background listing are delivered. If the progress view still shows when
		// the rounds run out, the list is returned as it stands.
		for (int i = 0; i < 400 && progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (ListView) picker.findViewById(R.id.dirpickr_list);
	}

	/** Taps the row of a picker's list that shows this name. */
	public static void tapRow(ListView list, String name) {
		for (int pos = 0; pos < list.getCount(); pos++) {
			// Rows are built fresh from the adapter rather than read from on-screen children, so
			// rows that were never laid out can still be matched.
			View row = list.getAdapter().getView(pos, null, list);
			if (((TextView) row.findViewById(R.id.folder_list_title)).getText().toString().equals(name)) {
				list.performItemClick(row, pos, pos);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** Presses a button of the dialog shown last. */
	public static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling after the click lets whatever the click posted to the main looper run before the
		// caller checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void picksSubfolderListingFoldersOnly() throws Exception {
		File notes = new File(ShareApp.externalStorageRoot, "docs/notes");
		notes.mkdirs();
		new File(ShareApp.externalStorageRoot, "docs/a.txt").createNewFile();
		ListFolderPickr picker = Robolectric.buildActivity(ListFolderPickr.class).setup().get();
		tapRow(awaitListing(picker), "docs");
		ListView list = awaitListing(picker);
		assertEquals(2, list.getCount()); // back and notes; the file is left out

		// Position 1 is the notes folder, after the back row at 0.
		FileRowView row = (FileRowView) list.getAdapter().getView(1, null, list);
		row.infoButton.performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(notes.getPath(), shadowOf(picker).getResultIntent().getStringExtra("mExtraBaseFolder"));
	}

	@Test
	public void backFromABaseOutsideStorageLeavesAtTheFilesystemRoot() throws Exception {
		File base = Files.createTempDirectory("base").toFile();
		Intent start = new Intent().putExtra("mExtraBaseFolder", base.getPath());
		ListFolderPickr picker = Robolectric.buildActivity(ListFolderPickr.class, start).setup().get();
		// Each pass waits for the current listing and then goes one level up. The 20 passes bound
		// the loop, so a picker that never finishes fails the assertion instead of hanging.
		for (int i = 0; i < 20 && !picker.isFinishing(); i++) {
			awaitListing(picker);
			picker.onBackPressed();
		}
		assertTrue(picker.isFinishing());
	}

	@Test
	public void xmlPreviewShowsItsTags() throws Exception {
		File dir = Files.createTempDirectory("preview").toFile();
		Files.write(new File(dir, "a.xml").toPath(), "<note>A & B</note>".getBytes());
		FileBrowser browser = new FileBrowser(RuntimeEnvironment.getApplication(), "", (byte) 0);
		browser.loadEntries(dir.getPath());
		// Html.fromHtml drops tags it takes as markup, so the XML tags can only reach the plain
		// text if describeEntry escaped them.
		String shown = Html.fromHtml(browser.describeEntry(1)).toString();
		assertTrue(shown, shown.contains("<note>A & B</note>"));
	}
}
