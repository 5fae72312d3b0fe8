/*
 * Clears the selected item's due date by storing 0, which the row view treats as no date and
 * hides, then refreshes the item list.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

/**
 * Class to handle removing the due date.
 * 
 */
final class TaskItemClearDateListener implements DialogInterface.OnClickListener {

	final ListTaskItem item;
	
	TaskItemClearDateListener( ListTaskItem context ) {
		this.item = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		item.selectedDueDate = 0L;
		item.dataStore.setRecordZint4Alt(item.selectedItemId, item.selectedDueDate);
		item.itemAdapter.refresh();
		return;
	}	

	
}
