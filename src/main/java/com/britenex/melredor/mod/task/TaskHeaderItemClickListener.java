package com.britenex.melredor.mod.task;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Class handles user selecting a task list.
 * 
 */
final class TaskHeaderItemClickListener implements AdapterView.OnItemClickListener {

	final ListTaskHeader header;
	
	TaskHeaderItemClickListener( ListTaskHeader passedHeader ) {
		this.header = passedHeader;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// The adapter row id is the list's record id. It is passed to ListTaskItem under the key
		// "mSelectedHeaderId".
		header.selectedHeaderId = id;
		Intent intent = new Intent( header, ListTaskItem.class );
		intent.putExtra("mSelectedHeaderId", header.selectedHeaderId);
		header.startActivity( intent );	
	}
	
}
