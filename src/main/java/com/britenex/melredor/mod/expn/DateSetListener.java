/*
 * Date-picker callback that merges the chosen year, month and day into the owner's pickedMillis
 * through DateTimeUtils.withFields, passing -1 for hour and minute, keeps the result in
 * resetTimeMillis and then shows dialog 202.
 */
package com.britenex.melredor.mod.expn;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
	final ListExpnItem owner;
	
	DateSetListener (final ListExpnItem owner){
		this.owner = owner;
	}
	
	@Override
	public final void onDateSet(DatePicker view,
			int year, int monthOfYear, int dayOfMonth)
	{
		owner.resetTimeMillis = DateTimeUtils.withFields(owner.pickedMillis, year, monthOfYear, dayOfMonth, -1, -1);
		owner.showDialog(202); 
	}
}
