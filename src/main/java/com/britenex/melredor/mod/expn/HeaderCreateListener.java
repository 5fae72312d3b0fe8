/*
 * Creates a new list named from the dialog's text field and stamped with the current time. It then
 * requeries the header cursor and refreshes the empty view so the new row appears.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class HeaderCreateListener implements OnClickListener {

	final ListExpnHeader header;

	HeaderCreateListener(ListExpnHeader header) {
		this.header = header;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		String listName = this.header.newListNameField.getText().toString();
		long currentDate = System.currentTimeMillis();
		this.header.listQuery.createHeader(listName, currentDate);
		this.header.listCursor.requery();
		this.header.updateEmptyView();
	}
}
