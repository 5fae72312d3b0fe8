/*
 * Saves a row's checkbox change, storing 1 for checked and 0 for unchecked in the item's zint1. It
 * then updates the strike-through and refreshes through the adapter.
 */
package com.britenex.melredor.mod.task;

import android.util.Log;
import android.widget.CompoundButton;

/**
 * Class to handle task item check event.
 * 
 */
final class TaskItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final TaskItemRowView itemView;
	
	TaskItemCheckListener( TaskItemRowView passedItemView ) {
		this.itemView = passedItemView;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// The row's database is opened only for this write and closed after it.
		itemView.database.open();
    	int newVal = (isChecked) ? 1 : 0;	
    	Log.e( "TodoItemDetailAdapter", "Id: " + itemView.itemId );
    	itemView.database.setRecordZint1( itemView.itemId, newVal );  	
		itemView.setStrikeThrough(isChecked);
		itemView.database.close();
		itemView.adapter.refresh();
		
	}
}
