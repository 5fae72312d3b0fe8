package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

/**
 * Class to handle todo list create action.
 * 
 */
final class TaskHeaderCreateListener implements DialogInterface.OnClickListener {
	
	final ListTaskHeader header;
	
	TaskHeaderCreateListener( ListTaskHeader passedHeader ) {
		this.header = passedHeader;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		String titleValue = header.newListNameField.getText().toString();
		// A new list's due time starts at the moment it is created. The title is stored as typed,
		// even if empty.
		long currentTime = System.currentTimeMillis();
		header.taskAdapterHelper.addHeader(titleValue, currentTime);
    	// The cursor is requeried before refreshList so the new list appears.
    	header.cursor.requery();
     	header.refreshList();
		
	}
	
	
}
