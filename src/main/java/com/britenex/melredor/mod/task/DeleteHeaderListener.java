/*
 * Dialog handler that removes the current header, then reads the query's delete counters: if a
 * header was deleted it toasts the item count and finishes the activity, otherwise it toasts a
 * failure.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melredor.R;

final class DeleteHeaderListener implements DialogInterface.OnClickListener {
	final ListTaskItem item;
	DeleteHeaderListener(ListTaskItem item){
		this.item = item;
	}
	@Override public final void onClick(DialogInterface dialog, int which) {
		long mTodoListId = this.item.headerId;
		
		this.item.taskQuery.removeHeader(mTodoListId);
		if(this.item.taskQuery.headerDeleteCount > 0){
			String message= this.item.taskQuery.itemDeleteCount+" "+this.item.getString(R.string.share_items_deleted);
			Toast.makeText(this.item, message, Toast.LENGTH_LONG).show();
			this.item.finish();
		}else{
			Toast.makeText(this.item, R.string.share_delete_failed, Toast.LENGTH_LONG).show();
		}
	}
}
