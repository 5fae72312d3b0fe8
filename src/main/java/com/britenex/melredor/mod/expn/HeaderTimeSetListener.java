/*
 * Applies a picked hour and minute to the selected list's stored date, saves that date, and
 * requeries the cursor. It relies on selectedDate already holding the value set by the context
 * menu or the date picker.
 */
package com.britenex.melredor.mod.expn;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.britenex.share.util.DateTimeUtils;

final class HeaderTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final ListExpnHeader header;

	HeaderTimeSetListener(ListExpnHeader header) {
		this.header = header;
	}

	// Set list time based on change
	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute) {
		this.header.selectedDate = DateTimeUtils.withFields(
				this.header.selectedDate, -1, -1, -1, hour, minute);
		this.header.dataStore.setRecordZint4(this.header.selectedHeaderId,
				this.header.selectedDate);
		this.header.listCursor.requery();
	}
}
