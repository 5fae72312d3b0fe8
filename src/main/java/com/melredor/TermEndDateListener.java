/*
 * Stores a picked date into the term's end time and then refreshes the date buttons.
 */
package com.melredor;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;

final class TermEndDateListener implements DatePickerDialog.OnDateSetListener{
	final EditTerm termScreen;
	
	TermEndDateListener(EditTerm termScreen) {
    	this.termScreen = termScreen;
    }
	
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is zero-based. It goes to withFields with the old endTime and the
		// year and day, and -1 fills the last two arguments.
		termScreen.term.endTime = DateTimeUtils.withFields(termScreen.term.endTime, year, month, day, -1, -1);
		termScreen.updateDateButtons();
	}
}
