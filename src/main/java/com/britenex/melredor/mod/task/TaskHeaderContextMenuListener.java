package com.britenex.melredor.mod.task;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.britenex.share.util.DateTimeUtils;
import com.melredor.R;

/**
 * Class to handle setup to open context menu for a todo list.
 * 
 */
final class TaskHeaderContextMenuListener implements View.OnCreateContextMenuListener {
	
	final ListTaskHeader header;
	
	TaskHeaderContextMenuListener( ListTaskHeader passedHeader ) {
		this.header = passedHeader;
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		
		AdapterView.AdapterContextMenuInfo info;
		
		// Only AdapterView rows supply AdapterContextMenuInfo; for any other menuInfo the method
		// returns and adds no items.
		try {
			 info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			return;
		}
		
		header.selectedHeaderId = info.id;
		header.selectedPosition = info.position;
		// The shared cursor must be moved to the pressed position before columns 1 to 4 are read
		// by index.
		header.cursor.moveToPosition(info.position);
 	    header.listName = header.cursor.getString(1);
 	    header.listDate = header.cursor.getLong(2);
 	    header.reminderSet = header.cursor.getInt(3);
 	    header.pendingDate = header.cursor.getLong(4);

    	String listDate = "";
    	if ( header.pendingDate > System.currentTimeMillis() ) {
    		listDate = DateTimeUtils.formatShortDate(header.dateFormat, header.pendingDate);   
		    listDate = " (" + listDate + " " + DateTimeUtils.formatDayOfWeek("EE", header.pendingDate) + ", " + DateTimeUtils.formatTime(header.timeFormat, header.pendingDate) + ")";
    	}
    	contextMenu.setHeaderTitle(header.listName + listDate);
    	// Ids 100 to 105 come back through MenuItem.getItemId when an entry is chosen.
    	contextMenu.add(0, 100, 0, R.string.share_m_task_rename_list);
    	contextMenu.add(0, 101, 0, R.string.share_m_task_delete_list);
    	contextMenu.add(0, 102, 0, R.string.share_m_task_change_listdate);
    	contextMenu.add(0, 103, 0, R.string.share_m_task_duplicate_list);
    	contextMenu.add(0, 104, 0, R.string.share_send);
    	contextMenu.add(0, 105, 0, R.string.share_home_screen_shortcut);
    	return;
	}
}
