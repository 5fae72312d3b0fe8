/*
 * Confirms a list rename: the typed text replaces the stored name of the selected list, and the
 * shared cursor is requeried to show it.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class TaskHeaderRenameListener implements DialogInterface.OnClickListener {
	
	final ListTaskHeader header;
	
	TaskHeaderRenameListener( ListTaskHeader passedHeader ) {
		this.header = passedHeader;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		header.listName = header.renameField.getText().toString();
		header.database.setRecordText( header.selectedHeaderId, header.listName );
        header.cursor.requery();
	}
	
	
	
	
}
