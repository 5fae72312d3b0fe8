/*
 * Time-picker callback that builds pickedMillis from the owner's itemMillis with the chosen hour
 * and minute, passing -1 for year, month and day. It stores the value on the selected item through
 * setRecordZint4 and requeries the item cursor.
 */
package com.britenex.melredor.mod.expn;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.britenex.share.util.DateTimeUtils;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	final ListExpnItem owner;
	
	TimeSetListener (final ListExpnItem owner){
		this.owner = owner;
	}
	
	@Override
	public final void onTimeSet(TimePicker view,
			int hourOfDay, int minute)
	{
		owner.pickedMillis = DateTimeUtils.withFields(owner.itemMillis, -1, -1, -1, hourOfDay, minute);
		owner.dataManager.setRecordZint4(owner.selectedItemId, owner.pickedMillis);
		owner.itemCursor.requery();	
	}
	
}
