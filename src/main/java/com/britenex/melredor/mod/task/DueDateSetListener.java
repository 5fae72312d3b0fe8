/*
 * Builds newDueDate from selectedDueDate and the picked year, month and day through
 * DateTimeUtils.withFields, then opens time dialog 110, so a due date is set in two steps.
 */
package com.britenex.melredor.mod.task;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;

final class DueDateSetListener implements DatePickerDialog.OnDateSetListener{	
	final ListTaskItem owner;
	DueDateSetListener(ListTaskItem o){
		owner = o;
	}
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		owner.newDueDate = DateTimeUtils.withFields(owner.selectedDueDate, year, monthOfYear, dayOfMonth, -1, -1);
		owner.showDialog(110);
	}

}
