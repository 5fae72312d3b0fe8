package com.britenex.melredor.mod.expn;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.melredor.R;

/**
 * This class handles the long-press on an item in the list.
 */
final class HeaderContextMenuListener2 implements View.OnCreateContextMenuListener
{
	final ListExpnHeader owner;
	
	HeaderContextMenuListener2 (final ListExpnHeader owner){
		this.owner = owner;
	}
	
	@Override
	public final void onCreateContextMenu(final ContextMenu menu, 
			final View v, final ContextMenu.ContextMenuInfo menuInfo)
	{
		AdapterView.AdapterContextMenuInfo info = null;
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} 
		catch (ClassCastException e) {
			return;
		}
		// get the header id from the position
        owner.selectedHeaderId = info.id;
        owner.selectedHeaderPosition = info.position;
        // get the header name from the cursor
        owner.listCursor.moveToPosition(owner.selectedHeaderPosition);
        owner.headerName = owner.listCursor.getString(1);
        owner.selectedDate = owner.listCursor.getLong(2);
        // add menu items
        // add the header name to the top
        menu.setHeaderTitle(owner.headerName);
        
        menu.add(0, 100, 0, R.string.share_m_task_rename_list);
        menu.add(0, 101, 0, R.string.share_m_task_delete_list);
        menu.add(0, 102, 0, R.string.share_m_task_change_listdate);
        menu.add(0, 103, 0, R.string.share_m_task_duplicate_list);
        menu.add(0, 104, 0, R.string.share_send);
        menu.add(0, 105, 0, R.string.share_home_screen_shortcut);
	}
}
