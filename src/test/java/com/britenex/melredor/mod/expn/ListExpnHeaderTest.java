/*
 * Checks the expense lists screen using the Trip list that ListExpnItemTest.trip builds, with
 * Hotel 12.50 and Taxi 7.25. That item screen is finished before ListExpnHeader is opened. Rows
 * are found by their label with the helpers shared from ListTaskItemTest. The tests cover a list's
 * own total, CSV export through context entry 104, and the home-screen shortcut.
 */
package com.britenex.melredor.mod.expn;

import static com.britenex.melredor.mod.task.ListTaskItemTest.assertShortcutOpensRow;
import static com.britenex.melredor.mod.task.ListTaskItemTest.contextItem;
import static com.britenex.melredor.mod.task.ListTaskItemTest.find;
import static com.britenex.melredor.mod.task.ListTaskItemTest.idle;
import static com.britenex.melredor.mod.task.ListTaskItemTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.MyApp;
import com.melredor.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Expense lists, driven through ListExpnHeader. */
@RunWith(RobolectricTestRunner.class)
public class ListExpnHeaderTest {

	@Test
	public void listShowsItsOwnTotal() {
		// The item screen is finished so the lists screen opened next is the one under test.
		ListExpnItemTest.trip().finish();
		ListExpnHeader header = Robolectric.buildActivity(ListExpnHeader.class).setup().get();
		ListView lists = header.findViewById(R.id.lv_01);
		TextView total = row(lists, find(lists, "Trip")).findViewById(R.id.tv_notecount);
		// 12.50 + 7.25 = 19.75 over 2 items, shown with the currency symbol.
		assertEquals(MyApp.currencySymbol + " 19.75 / 2", total.getText().toString());
	}

	@Test
	public void csvExportHoldsItems() throws Exception {
		ListExpnItemTest.trip().finish();
		// The export directory is created first so the export has somewhere to write its file.
		new File(MyApp.exportDir).mkdirs();
		ListExpnHeader header = Robolectric.buildActivity(ListExpnHeader.class).setup().get();
		ListView lists = header.findViewById(R.id.lv_01);
		contextItem(lists, find(lists, "Trip"), 104);
		// Entry 104 opens a dialog of formats; item 1 is the one that writes the CSV checked
		// below.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent sent = null;
		// Polls up to 100 times, 50 ms apart (about five seconds), running the looper each time,
		// until the screen starts an activity.
		for (int i = 0; i < 100 && sent == null; i++) {
			Thread.sleep(50);
			idle();
			sent = shadowOf(header).getNextStartedActivity();
		}
		// The started intent carries the share intent in EXTRA_INTENT, and that intent carries the
		// file's Uri in EXTRA_STREAM.
		Intent share = sent.getParcelableExtra(Intent.EXTRA_INTENT);
		File csv = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		String text = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
		// Each line quotes the list name, the item's position and name, and the amount with no
		// trailing zero: 12.5, not 12.50.
		assertTrue(text, text.contains("\"Trip\",\"1\",\"Hotel\",\"12.5\""));
		assertTrue(text, text.contains("\"Trip\",\"2\",\"Taxi\",\"7.25\""));
	}

	@Test
	public void shortcutOpensTheList() throws Exception {
		ListExpnItemTest.trip().finish();
		ListExpnHeader header = Robolectric.buildActivity(ListExpnHeader.class).setup().get();
		ListView lists = header.findViewById(R.id.lv_01);
		assertShortcutOpensRow(lists, find(lists, "Trip"));
	}
}
