/*
 * Saves the edited text and new slot of the selected item from the manual-order item dialog. It
 * then shifts the rows between the old slot (originalPosition, set in onPrepareDialog) and the new
 * one, so the zint2 values stay contiguous. Rows are addressed by their itemCursor positions,
 * which are read before the refresh at the end.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.britenex.melredor.data.MyApp;

final class EditItemClickListener implements DialogInterface.OnClickListener{
	final ListTaskItem owner;
	EditItemClickListener(ListTaskItem o){
		owner = o;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		//get new position from textbox
		String subjectIn = owner.itemEdit.getText().toString();
		int numberIn = Integer.parseInt(owner.seqText.getText().toString()) - 1; //to zero based
		
		//update database
		long changedItems;
		// A result of zero or less counts as a failed update, and no other row is renumbered.
		changedItems = owner.dataStore.setRecordTextAndZint2(owner.selectedItemId, subjectIn, numberIn);
		if(changedItems <= 0){
			Toast.makeText(owner, "Failed" + "\nTodo not updated", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(MyApp.debug){Log.e("ListTaskItem", "Trigger Id: " + owner.selectedItemId + " from: " + owner.originalPosition + " to: " + numberIn);}
		
        //update other items
        final int delta = numberIn - owner.originalPosition;
        // Moving up, e.g. from slot 4 to slot 1: rows 1, 2 and 3 get zint2 2, 3 and 4.
        if(delta < 0){ //item being moved up
        	for(int i = numberIn; i < owner.originalPosition; i++){ //inclusive lower, exclusive upper bound
        		owner.itemCursor.moveToPosition(i);
    			long itemId = owner.itemCursor.getLong(0);
    			owner.dataStore.setRecordZint2(itemId, i + 1);
        	}
        }else if(delta > 0){
        	for(int i = numberIn; i > owner.originalPosition; i--){ //exclusive lower, inclusive upper bound
        		owner.itemCursor.moveToPosition(i);
    			long itemId = owner.itemCursor.getLong(0);
    			owner.dataStore.setRecordZint2(itemId, i - 1);
        	}
        }
        
        owner.itemAdapter.refresh();
        owner.updateEmptyView();
        
        owner.removeDialog(101);
	}
}
