/*
 * Dialog handler that takes the rename field's text as the header name, writes it to the record
 * with the current header id, and refreshes the header.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class RenameHeaderListener implements DialogInterface.OnClickListener {
	final ListTaskItem item;
	RenameHeaderListener(ListTaskItem item){
		this.item = item;
	}
	@Override public final void onClick(DialogInterface dialog, int which) {
		this.item.headerName = this.item.renameEdit.getText().toString();
		this.item.dataStore.setRecordText(this.item.headerId,this.item.headerName);
		this.item.refreshHeader();
	}
}
