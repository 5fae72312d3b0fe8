/*
 * Dialog handler that removes managed dialog 101, so Android rebuilds it the next time it is
 * shown.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ListTaskItem item;
	DismissDialogListener(ListTaskItem item){
		this.item = item;
	}
	@Override public final void onClick(DialogInterface dialog, int which) {	this.item.removeDialog(101);}
}
