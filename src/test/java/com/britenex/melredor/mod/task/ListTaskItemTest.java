/*
 * Holds the UI helpers the other screen tests import, together with tests of to-do items on
 * ListTaskItem. The helpers run the looper, press dialog buttons, pick context menu entries, look
 * up rows and check the shortcut. Each helper that clicks runs the main looper afterwards. That
 * way the dialog or list change the click caused exists before the next
 * ShadowDialog.getLatestDialog or list lookup. Items are read straight from the database with
 * record, which returns the columns zint1..zint4 at indexes 0..3.
 */
package com.britenex.melredor.mod.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.DBAdapter;
import com.melredor.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** To-do items, driven through ListTaskItem. */
@RunWith(RobolectricTestRunner.class)
public class ListTaskItemTest {

	public static void idle() {
		// Runs every task queued on the main looper now, without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog shown last. */
	public static void press(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idling after the click lets the dialog's handler run and any next dialog show.
		idle();
	}

	/** Types into the dialog shown last and saves. */
	public static void typeAndSave(int editId, String text) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(editId)).setText(text);
		// The positive button is the one that saves; the text must already be set when it is
		// pressed.
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Long-presses a row and picks a context menu entry, as a user would. */
	public static void contextItem(ListView list, int position, int itemId) {
		// The context menu is shown as an AlertDialog whose adapter holds MenuItems, so entries
		// are matched by item id, not by position.
		list.showContextMenuForChild(row(list, position));
		idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Clicks every entry whose id matches; when none matches, nothing is clicked and no error
		// is raised here.
		for (int i = 0; i < menu.getListView().getCount(); i++) {
			if (((MenuItem) menu.getListView().getAdapter().getItem(i)).getItemId() == itemId) {
				shadowOf(menu).clickOnItem(i);
			}
		}
		idle();
	}

	/** Takes a list row's home-screen shortcut entry; the shortcut must open that list, and the launcher may start it. */
	public static void assertShortcutOpensRow(ListView lists, int at) throws Exception {
		contextItem(lists, at, 105);
		// The shortcut request is the first broadcast the application sent, so no earlier
		// broadcast may be recorded in the test.
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(lists.getItemIdAtPosition(at), target.getLongExtra("mSelectedHeaderId", -1));
		// The shortcut's target activity must be exported, or a launcher could not start it.
		assertTrue(lists.getContext().getPackageManager().getActivityInfo(target.getComponent(), 0).exported);
	}

	/** Position of the row whose label (column 1) is name. */
	public static int find(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			// Column 1 of the row's cursor is compared with the name; the first match wins.
			if (name.equals(((Cursor) list.getItemAtPosition(i)).getString(1))) return i;
		}
		throw new AssertionError(name + " not listed");
	}

	/** The row view at position, scrolled into view. */
	public static View row(ListView list, int position) {
		// Selecting scrolls the row into view so it has a child view; e.g. position 12 with row 10
		// first visible gives child 2.
		list.setSelection(position);
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Makes a list as the lists screen's create dialog does and opens it as a row tap does. */
	static ListTaskItem createAndOpen(String name) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// addHeader returns the new list's id, which the opening intent passes as
		// mSelectedHeaderId.
		long list = new TaskDataManager(RuntimeEnvironment.getApplication(), db).addHeader(name, 0);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ListTaskItem.class)
				.putExtra("mSelectedHeaderId", list);
		return Robolectric.buildActivity(ListTaskItem.class, open).setup().get();
	}

	public static void quickAdd(ListTaskItem item, String text) {
		((EditText) item.findViewById(R.id.et_newtask)).setText(text);
		// The text must be set before the tap, and idle() then lets the list refresh.
		item.findViewById(R.id.iv_add).performClick();
		idle();
	}

	public static String label(Activity a) {
		// The screen's header label carries the counts or totals the tests compare.
		return ((TextView) a.findViewById(R.id.inc003_tv_label)).getText().toString();
	}

	public static Cursor record(Activity a, long id) {
		// Each call opens its own adapter; the cursor is moved to its first row, and for an id
		// with no row there is nothing there to read.
		Cursor c = new DBAdapter(a).open().queryRecordById(new String[] {"zint1", "zint2", "zint3", "zint4"}, id);
		c.moveToFirst();
		return c;
	}

	@Test
	public void tickedItemCountsAndHides() {
		ListTaskItem item = createAndOpen("Shopping");
		quickAdd(item, "Milk");
		quickAdd(item, "Bread");
		quickAdd(item, "Eggs");
		ListView rows = item.findViewById(R.id.lv_01);
		((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_completed)).performClick();
		idle();
		// Ticking one of three items leaves 2 open out of 3.
		assertEquals("2 / 3", label(item));

		shadowOf(item).clickMenuItem(11);
		// Menu entry 11 opens a choice list; item 0 hides ticked items, leaving 2 rows shown.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		idle();
		assertEquals(2, rows.getCount());
	}

	@Test
	public void itemMovesToAnotherList() {
		// A second list is created first so the move dialog has a target other than the current
		// list.
		createAndOpen("Hardware");
		ListTaskItem item = createAndOpen("Groceries");
		quickAdd(item, "Nails");
		long itemId = ((ListView) item.findViewById(R.id.lv_01)).getItemIdAtPosition(0);
		contextItem(item.findViewById(R.id.lv_01), 0, 101);
		AlertDialog targets = (AlertDialog) ShadowDialog.getLatestDialog();
		// The target id is read from the dialog's adapter at the same position that is clicked
		// next.
		long target = targets.getListView().getAdapter().getItemId(0);
		shadowOf(targets).clickOnItem(0);
		idle();
		// Index 2 of the record holds the list id, which must now be the target's; the item then
		// leaves this list's view.
		assertEquals(target, record(item, itemId).getLong(2));
		assertEquals(0, ((ListView) item.findViewById(R.id.lv_01)).getCount());
	}

	@Test
	public void dueDateFromPickersIsStored() {
		ListTaskItem item = createAndOpen("Homework");
		quickAdd(item, "Essay");
		ListView rows = item.findViewById(R.id.lv_01);
		long itemId = rows.getItemIdAtPosition(0);
		// Entry 102 opens a date picker, and accepting it opens a time picker.
		contextItem(rows, 0, 102);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2027, Calendar.MARCH, 5);
		press(DialogInterface.BUTTON_POSITIVE);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(14, 30);
		press(DialogInterface.BUTTON_POSITIVE);

		Calendar due = Calendar.getInstance();
		// The stored due time is read back with the default time zone, the same one the pickers
		// used.
		due.setTimeInMillis(record(item, itemId).getLong(3));
		assertEquals(2027, due.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, due.get(Calendar.MONTH));
		assertEquals(5, due.get(Calendar.DAY_OF_MONTH));
		assertEquals(14, due.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, due.get(Calendar.MINUTE));
		// Once a due date is set, the row shows its due field.
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_due).getVisibility());
	}
}
