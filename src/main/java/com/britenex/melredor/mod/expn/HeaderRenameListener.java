/*
 * Saves the rename field's text as the selected list's name and keeps it in headerName for later
 * menu titles and exports. It then requeries the list cursor so the new name shows.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class HeaderRenameListener implements OnClickListener {

	final ListExpnHeader header;

	HeaderRenameListener(ListExpnHeader header) {
		this.header = header;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		this.header.headerName = this.header.renameListField.getText().toString();
		this.header.dataStore.setRecordText(this.header.selectedHeaderId, this.header.headerName);
		this.header.listCursor.requery();
	}
}
