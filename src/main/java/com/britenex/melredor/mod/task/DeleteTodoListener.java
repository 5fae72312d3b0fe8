/*
 * Dialog click handler that deletes the item selected in ListTaskItem and, on success, refreshes
 * its list, header and empty view.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melredor.R;

final class DeleteTodoListener implements DialogInterface.OnClickListener {
	final ListTaskItem item;
	DeleteTodoListener(ListTaskItem item){
		this.item = item;
	}
	@Override public final void onClick(DialogInterface dialog, int which) {
		long mTodoItemId =this.item.selectedItemId;
		long deleteCount =this.item.taskQuery.removeItem(mTodoItemId);
		// If zero or fewer rows were removed, the views are not refreshed and a failure toast is
		// shown instead.
		if(deleteCount > 0 ){
			this.item.itemAdapter.refresh();
			this.item.refreshHeader();
			this.item.updateEmptyView();
		}else{
			Toast.makeText(this.item, R.string.share_delete_failed, Toast.LENGTH_LONG).show();
		}
	}
}
