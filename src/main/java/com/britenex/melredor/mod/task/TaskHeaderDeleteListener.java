package com.britenex.melredor.mod.task;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melredor.R;

/**
 * Class to handle when the user decides to delete the selected todo list.
 * 
 */
final class TaskHeaderDeleteListener implements DialogInterface.OnClickListener {

	final ListTaskHeader header;
	
	TaskHeaderDeleteListener( ListTaskHeader passedHeader ) {
		this.header = passedHeader;
	}
	
    /**
     * Removes the todo list from the database.
     * 
     */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String title = "";
		header.taskAdapterHelper.removeHeader( header.selectedHeaderId );
		// Success is judged only by the header count. The item count can be 0 for an empty list.
		if ( header.taskAdapterHelper.headerDeleteCount > 0 ) {
			title = header.taskAdapterHelper.itemDeleteCount + " items deleted with the list";
			// The cursor is requeried only after a delete that removed the header; a failed delete
			// leaves the list as it was.
			header.cursor.requery();		
	    	header.refreshList();		
		} else {
			title = header.getString(R.string.share_delete_failed);
		}
    	Toast.makeText( header, title, Toast.LENGTH_SHORT ).show();	
	}
	
}
