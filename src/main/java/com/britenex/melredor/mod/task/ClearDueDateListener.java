/*
 * Clears the selected item's due date from the date picker's delete button by storing 0, which
 * dialog 109 reads as no date, then redraws the list.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class ClearDueDateListener implements DialogInterface.OnClickListener{
	final ListTaskItem owner;
	ClearDueDateListener(ListTaskItem o){
		owner = o;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.selectedDueDate = 0;
		owner.dataStore.setRecordZint4Alt(owner.selectedItemId, owner.selectedDueDate);
		owner.itemAdapter.refresh();
	}
}
