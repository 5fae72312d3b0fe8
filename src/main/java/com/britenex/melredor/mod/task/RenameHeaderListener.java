package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class RenameHeaderListener implements DialogInterface.OnClickListener {
	final ListTaskItem item;
	RenameHeaderListener(ListTaskItem item){
		this.item = item;
	}
	@Override public final void onClick(DialogInterface dialog, int which) {
		this.item.newName = this.item.nameInput.getText().toString();
		this.item.headerManager.renameHeader(this.item.listId,this.item.newName);
		this.item.refreshView();
	}
}
