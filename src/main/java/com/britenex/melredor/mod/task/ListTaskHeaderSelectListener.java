/*
 * Dialog handler that passes the picked option index unchanged to the header screen's export
 * routine.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class ListTaskHeaderSelectListener implements DialogInterface.OnClickListener {
	final ListTaskHeader header;
	ListTaskHeaderSelectListener(ListTaskHeader header){
		this.header = header;
	}
	@Override public final void onClick(DialogInterface dialog, int item) {
		header.exportWithOption(item);
	}
}
