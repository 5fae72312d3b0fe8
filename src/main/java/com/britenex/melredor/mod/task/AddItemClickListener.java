/*
 * Saves a new item from the manual-order item dialog and makes room for it at the chosen slot. It
 * reads the text and position from the dialog, inserts through taskQuery, then rewrites zint2 on
 * the rows of itemCursor between the entered slot and originalPosition, which onPrepareDialog sets
 * to the item count for a new item. It then refreshes the list and discards dialog 101.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.britenex.melredor.data.MyApp;

final class AddItemClickListener implements DialogInterface.OnClickListener{
	final ListTaskItem owner;
	AddItemClickListener(ListTaskItem o){
		owner = o;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		//get new position from textbox
		String subjectIn = owner.itemEdit.getText().toString();
		// seqText shows a one-based slot; subtracting one gives the zero-based value kept in
		// zint2.
		int numberIn = Integer.parseInt(owner.seqText.getText().toString()) - 1; //to zero based
		
		//update database
		long itemId = owner.taskQuery.addItem(owner.headerId, subjectIn, numberIn);
		
		// An id of zero or less counts as a failed insert, and no other row is renumbered.
		if(itemId <= 0){
			Toast.makeText(owner, "Failed" + "\nTodo not created", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(MyApp.debug){Log.e("ListTaskItem", "Trigger Id: " + owner.selectedItemId + " from: " + owner.originalPosition + " to: " + numberIn);}
		
		//update other items
		long itemIdTmp;
		
    	// Example: five items, so originalPosition is 5; entering 3 gives numberIn 2, and rows 2,
    	// 3 and 4 get zint2 3, 4 and 5, leaving slot 2 to the new item.
    	if(numberIn < owner.originalPosition){
    		for(int i = numberIn; i < owner.originalPosition; i++){ //inclusive lower, exclusive upper bound
    			owner.itemCursor.moveToPosition(i);
    			itemIdTmp = owner.itemCursor.getLong(0);
    			owner.dataStore.setRecordZint2(itemIdTmp, i + 1);
    		}
    	}
    	else if(numberIn > owner.originalPosition){
    		for(int i = numberIn; i > owner.originalPosition; i--){ //exclusive lower, inclusive upper bound
    			owner.itemCursor.moveToPosition(i);
    			itemIdTmp = owner.itemCursor.getLong(0);
    			owner.dataStore.setRecordZint2(itemIdTmp, i - 1);
    		}
    	}
		
        //refresh
        owner.itemAdapter.refresh();
        owner.updateEmptyView();
        
        owner.removeDialog(101);
	}
}
