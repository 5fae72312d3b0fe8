/*
 * Applies a picked date to the selected list: the stored date takes the new year, month and day,
 * is saved with setRecordZint4, and the list cursor is requeried.
 */
package com.britenex.melredor.mod.expn;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;

final class HeaderDateSetListener implements DatePickerDialog.OnDateSetListener {

	final ListExpnHeader header;

	HeaderDateSetListener(ListExpnHeader header) {
		this.header = header;
	}

	// Set list date based on change
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		this.header.selectedDate = DateTimeUtils
				.withFields(this.header.selectedDate, year, month, day, -1, -1);
		this.header.dataStore.setRecordZint4(this.header.selectedHeaderId, this.header.selectedDate);
		this.header.listCursor.requery();
		// Dialog 110 is shown only after the date is saved, so the new date is kept even if that
		// dialog is dismissed.
		this.header.showDialog(110);
	}
}
