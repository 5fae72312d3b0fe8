/*
 * Combines the picked year, month and day with pickedMillis into itemMillis without saving
 * anything, so the following step can build on that value.
 */
package com.britenex.melredor.mod.expn;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;

final class ItemDateSetListener implements DatePickerDialog.OnDateSetListener {

	final ListExpnItem item;

	ItemDateSetListener(ListExpnItem item) {
		this.item = item;
	}

	// Keep the chosen created date and ask for the time
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		item.itemMillis = DateTimeUtils.withFields(
				item.pickedMillis, year, month, day, -1, -1);
		item.showDialog(110);
	}
}
