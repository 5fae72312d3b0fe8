/*
 * Builds expense items through the ListExpnItem screen. trip() creates a list with
 * ExpenseHeaderWriter and opens the screen with its id in mSelectedHeaderId. It then adds two
 * items with add(), which fills the name and amount fields and taps add. itemIds reads row ids
 * from the list view, and the shared record helper reads zint1..zint4 from the database. There,
 * index 1 holds an amount in hundredths, index 2 the list id and index 3 the item time. The tests
 * cover the total label and the menu actions that reset every amount (23) or every date (24).
 */
package com.britenex.melredor.mod.expn;

import static com.britenex.melredor.mod.task.ListTaskItemTest.idle;
import static com.britenex.melredor.mod.task.ListTaskItemTest.label;
import static com.britenex.melredor.mod.task.ListTaskItemTest.press;
import static com.britenex.melredor.mod.task.ListTaskItemTest.record;
import static com.britenex.melredor.mod.task.ListTaskItemTest.row;
import static com.britenex.melredor.mod.task.ListTaskItemTest.typeAndSave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.melredor.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Expense items, driven through ListExpnItem. */
@RunWith(RobolectricTestRunner.class)
public class ListExpnItemTest {

	/**
	 * Makes a list "Trip" as the lists screen's create dialog does, opens it as a row tap does and
	 * adds Hotel 12.50 and Taxi 7.25.
	 */
	static ListExpnItem trip() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// createHeader returns the new list's row id, which the item screen needs to know which
		// list to show.
		long list = new ExpenseHeaderWriter(RuntimeEnvironment.getApplication(), db).createHeader("Trip", 0);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ListExpnItem.class)
				.putExtra("mSelectedHeaderId", list);
		// setup() runs the screen through create, start and resume, so the add field and button
		// exist before add() uses them.
		ListExpnItem item = Robolectric.buildActivity(ListExpnItem.class, open).setup().get();
		add(item, "Hotel", "12.50");
		add(item, "Taxi", "7.25");
		return item;
	}

	static void add(ListExpnItem item, String name, String amount) {
		((EditText) item.findViewById(R.id.et_newtask)).setText(name);
		((EditText) item.findViewById(R.id.et_amount)).setText(amount);
		// idle() after the tap lets the list and total label update before the caller reads them.
		item.findViewById(R.id.iv_add).performClick();
		idle();
	}

	static long[] itemIds(ListExpnItem item) {
		ListView rows = item.findViewById(R.id.lv_01);
		long[] ids = new long[rows.getCount()];
		// Ids are taken from the list view's adapter in display order, one per shown row.
		for (int i = 0; i < ids.length; i++) ids[i] = rows.getItemIdAtPosition(i);
		return ids;
	}

	@Test
	public void totalShowsWithCurrency() {
		ListExpnItem item = trip();
		// "abc" still adds an item, but with no amount: the sum stays 19.75 while the count
		// becomes 3.
		add(item, "Snack", "abc");
		assertEquals(MyApp.currencySymbol + " 19.75 / 3", label(item));
		TextView amount = row(item.findViewById(R.id.lv_01), 0).findViewById(R.id.tv_03);
		assertTrue(amount.getText().toString().startsWith(MyApp.currencySymbol + " "));
	}

	@Test
	public void resetAllAmounts() {
		ListExpnItem item = trip();
		shadowOf(item).clickMenuItem(23);
		typeAndSave(R.id.et_01, "3,50"); // not a number: the amounts stay
		// After the typed value is saved, one more dialog is shown; this accepts it.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MyApp.currencySymbol + " 19.75 / 2", label(item));
		shadowOf(item).clickMenuItem(23);
		typeAndSave(R.id.et_01, "3");
		press(DialogInterface.BUTTON_POSITIVE);
		// An amount of 3 is stored as 300, so two items total 2 × 3.00 = 6.00.
		for (long id : itemIds(item)) assertEquals(300, record(item, id).getInt(1));
		assertEquals(MyApp.currencySymbol + " 6.00 / 2", label(item));
	}

	@Test
	public void resetAllDatesKeepsItems() {
		ListExpnItem item = trip();
		// The list id (index 2) is read before the reset so the test can check the items stay on
		// the same list.
		long list = record(item, itemIds(item)[0]).getLong(2);
		// Entry 24 opens a date picker, then a time picker, then a dialog whose positive button is
		// pressed last.
		shadowOf(item).clickMenuItem(24);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, Calendar.MAY, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 15);
		press(DialogInterface.BUTTON_POSITIVE);
		press(DialogInterface.BUTTON_POSITIVE);

		// Seconds and milliseconds are left at the current time, so both sides are compared in
		// whole minutes (divided by 60000).
		Calendar expected = Calendar.getInstance();
		expected.set(2026, Calendar.MAY, 1, 9, 15);
		for (long id : itemIds(item)) {
			assertEquals(list, record(item, id).getLong(2));
			assertEquals(expected.getTimeInMillis() / 60000, record(item, id).getLong(3) / 60000);
		}
		// Resetting dates keeps both items rather than removing or copying any.
		assertEquals(2, itemIds(item).length);
	}
}
