package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class ListTaskHeaderSortOrderListener implements DialogInterface.OnClickListener {
	final ListTaskHeader header;
	ListTaskHeaderSortOrderListener(ListTaskHeader header){
		this.header = header;
	}
	@Override public final void onClick(DialogInterface dialog, int item) {
		// The index of the clicked option is used directly as the sort order.
		this.header.sortOrder = item;
	    this.header.editor.putInt("todo_sort_order", this.header.sortOrder).commit();
	    this.header.refreshList();
	}
}
