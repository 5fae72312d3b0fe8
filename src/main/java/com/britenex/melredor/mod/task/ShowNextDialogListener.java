/*
 * Dialog handler that opens managed dialog 102 and then removes dialog 101, so dialog 101 is
 * rebuilt next time.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class ShowNextDialogListener implements DialogInterface.OnClickListener {
	final ListTaskItem item;
	ShowNextDialogListener(ListTaskItem item){
		this.item = item;
	}
	@Override public final void onClick(DialogInterface dialog, int which) {
		this.item.showDialog(102); 
		this.item.removeDialog(101);
	}
}
