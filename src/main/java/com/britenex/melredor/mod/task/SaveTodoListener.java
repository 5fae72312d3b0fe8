/*
 * Handles the save button of the item edit dialog. With no item selected, it adds the typed text
 * as a new item under the current header. Otherwise it renames the selected item.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melredor.R;

final class SaveTodoListener implements DialogInterface.OnClickListener {
	final ListTaskItem item;
	SaveTodoListener(ListTaskItem item){
		this.item = item;
	}
	@Override public final void onClick(DialogInterface dialog, int which) {
		// The value -1 means no existing item is selected, so a new item is created.
		if(this.item.selectedItemId  == -1){
			long mTodoListId = this.item.headerId;
			String mTodoItemName = this.item.itemEdit.getText().toString();
			if(this.item.taskQuery.addItem(mTodoListId, mTodoItemName,0) <= 0){
				Toast.makeText(this.item, R.string.share_creation_failed, Toast.LENGTH_LONG).show();
			}
		}else{
			long mTodoItemId =this.item.selectedItemId;
			String mTodoItemName = this.item.itemEdit.getText().toString();
			if(this.item.taskQuery.updateItem(mTodoItemId, mTodoItemName) <= 0){
				Toast.makeText(this.item, R.string.share_update_failed, Toast.LENGTH_LONG).show();
			}
		}
		// The list and header are refreshed and dialog 101 is removed even when the save failed.
		this.item.itemAdapter.refresh();
		this.item.refreshHeader();
		this.item.removeDialog(101);
	}
}
