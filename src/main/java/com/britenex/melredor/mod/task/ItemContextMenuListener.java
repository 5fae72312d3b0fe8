/*
 * Builds the long-press menu for an item row. It first records the pressed row's id and position
 * and loads its text and due date from itemCursor, as ItemClickListener does for taps.
 * ListTaskItem.onContextItemSelected answers the four entries, and their menu ids map to different
 * dialog ids.
 */
package com.britenex.melredor.mod.task;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.melredor.R;

final class ItemContextMenuListener implements View.OnCreateContextMenuListener{
	final ListTaskItem owner;
	ItemContextMenuListener(ListTaskItem o){
		owner = o;
	}
    @Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		// Menu info that is not list-row info returns before any entry is added, so the menu stays
		// empty.
		try {
             info = (AdapterView.AdapterContextMenuInfo) menuInfo;
             owner.selectedItemId = info.id;
             owner.selectedPosition = info.position;
        } catch (ClassCastException e) {
             return;
        }
		
		//get text
		owner.itemCursor.moveToPosition(owner.selectedPosition);
		owner.selectedItemText = owner.itemCursor.getString(1);
		owner.selectedDueDate = owner.itemCursor.getLong(6); //grab due date
    	menu.setHeaderTitle(owner.selectedItemText);
    	menu.add(0, 100, Menu.NONE, R.string.share_edit);
    	menu.add(0, 103, Menu.NONE, R.string.share_delete);
    	menu.add(0, 101, Menu.NONE, R.string.share_m_task_move_item_to_other);
    	menu.add(0, 102, Menu.NONE, R.string.share_change_due_date);
	}
}
