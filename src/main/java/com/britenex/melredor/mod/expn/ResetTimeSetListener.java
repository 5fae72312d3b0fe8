/*
 * Time-set handler for the reset-time picker: it writes the chosen hour and minute into
 * resetTimeMillis through DateTimeUtils.withFields, with -1 for the three leading fields, then
 * marks the date reset (24) and opens confirmation dialog 999.
 */
package com.britenex.melredor.mod.expn;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.britenex.share.util.DateTimeUtils;

final class ResetTimeSetListener implements
		TimePickerDialog.OnTimeSetListener {
	
	final ListExpnItem owner;
	
	ResetTimeSetListener
	(ListExpnItem _owner)
	{
		owner=_owner;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute){
		owner.resetTimeMillis = DateTimeUtils.withFields(owner.resetTimeMillis, -1, -1, -1, hour, minute);
		owner.pendingAction = 24;
		owner.showDialog(999);
	}
}
