package com.britenex.melredor.mod.task;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens ListTaskItem for the clicked list, passing its record id under the key
 * "mSelectedHeaderId", the same as TaskHeaderItemClickListener.
 */
final class TaskHeaderListClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final ListTaskHeader header;
	
	TaskHeaderListClickListener( ListTaskHeader passedHeader ) {
		this.header = passedHeader;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		header.selectedHeaderId = id;
		Intent intent = new Intent( header, ListTaskItem.class );
		intent.putExtra("mSelectedHeaderId", header.selectedHeaderId);
		header.startActivity( intent );	
	}
	
    
}
