package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class ListTaskHeaderDetailLevelListener implements DialogInterface.OnClickListener{
	final ListTaskHeader header;
	ListTaskHeaderDetailLevelListener(ListTaskHeader header){
		this.header = header;
	}
	@Override public final void onClick(DialogInterface dialog, int item) {
		// The index of the clicked option is used directly as the level.
		this.header.detailLevel = item;
	    this.header.editor.putInt("todo_detail_level", this.header.detailLevel).commit();
	    this.header.refreshList();
	}
}
