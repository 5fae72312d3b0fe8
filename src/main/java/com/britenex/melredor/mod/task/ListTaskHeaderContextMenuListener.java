/*
 * Builds the long-press menu for a row in the ListTaskHeader list. It stores the row id and
 * position on ListTaskHeader and copies cursor columns 1 to 4 into its name, date, reminder and
 * pending-date fields. The title is the name, plus the pending time if that time is still ahead,
 * and six actions follow.
 */
package com.britenex.melredor.mod.task;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.melredor.R;
import com.britenex.share.util.DateTimeUtils;

final class ListTaskHeaderContextMenuListener implements View.OnCreateContextMenuListener{
	final ListTaskHeader header;
	ListTaskHeaderContextMenuListener(ListTaskHeader header){
		this.header = header;
	}
	@Override public final void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info;
        try {
             info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException e) {
            // Menu info from a non-adapter view has no row, so no menu is built.
            return;
        }
        
        this.header.selectedHeaderId = info.id;
        this.header.selectedPosition = info.position;
        // The cursor must sit on the pressed row before the column reads below.
        this.header.cursor.moveToPosition(this.header.selectedPosition);
        this.header.listName =this.header.cursor.getString(1);
        this.header.listDate =this.header.cursor.getLong(2);
        this.header.reminderSet =this.header.cursor.getInt(3);
        this.header.pendingDate =this.header.cursor.getLong(4);
        String headerText = "";
        // A past or zero pending date leaves the title as the bare name; a future one adds "
        // (short date, weekday, time)" in the screen's date and time formats.
        if(this.header.pendingDate > System.currentTimeMillis()){
        	String shortDate = DateTimeUtils.formatShortDate(this.header.dateFormat, this.header.pendingDate);
        	headerText = " ("+ shortDate +" "+DateTimeUtils.formatDayOfWeek("EE",this.header.pendingDate)+", "+ DateTimeUtils.formatTime(this.header.timeFormat, this.header.pendingDate) +")";
        }
        menu.setHeaderTitle(this.header.listName + headerText);  
        // Item ids 100 to 105 identify each action when an item is picked.
        menu.add(0, 100, 0, R.string.share_m_task_rename_list);
        menu.add(0, 101, 0, R.string.share_m_task_delete_list);
        menu.add(0, 102, 0, R.string.share_m_task_change_listdate);
        menu.add(0, 103, 0, R.string.share_m_task_duplicate_list);
        menu.add(0, 104, 0, R.string.share_send);
        menu.add(0, 105, 0, R.string.share_home_screen_shortcut);
	}
}
