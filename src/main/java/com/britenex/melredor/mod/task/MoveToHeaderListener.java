/*
 * Moves the selected task item under the header picked in the dialog, then requeries the headers
 * and refreshes the item list, header and empty view.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;
import android.util.Log;

import com.britenex.melredor.data.MyApp;

final class MoveToHeaderListener implements DialogInterface.OnClickListener {
	final ListTaskItem item;
	MoveToHeaderListener(ListTaskItem item){
		this.item = item;
	}
	@Override public final void onClick(DialogInterface dialog, int which) {
		// The clicked index selects a row of headerCursor, and that row's first column is read as
		// the target header id.
		this.item.headerCursor.moveToPosition(which);
		long mSelectedHeaderId = this.item.headerCursor.getLong(0);
	  	int count2 =this.item.dataStore.setRecordZint3(this.item.selectedItemId,mSelectedHeaderId);
	  	if(MyApp.debug)Log.e("ListTaskItem","count2:"+count2 +", mSelectedHeaderId:"+ mSelectedHeaderId);
	  	this.item.headerCursor.requery();
	  	this.item.itemAdapter.refresh();
	  	this.item.refreshHeader();
	  	this.item.updateEmptyView();
	}
}
