/*
 * Builds the long-press menu for a list header. It records the pressed header's id, position, name
 * and date on the header screen, then adds six list actions with ids 100 to 105, titled with the
 * list name.
 */
package com.britenex.melredor.mod.expn;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.widget.AdapterView.AdapterContextMenuInfo;

import com.melredor.R;

final class HeaderContextMenuListener implements OnCreateContextMenuListener {

	final ListExpnHeader header;

	HeaderContextMenuListener(ListExpnHeader header) {
		this.header = header;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenuInfo menuInfo) {
		AdapterContextMenuInfo info;
		// If the menu info is of another type, the method returns before any field is set or any
		// item is added.
		try {
			info = (AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			return;
		}

		// The rename, delete, date and export handlers later read these fields, so they must be
		// set before any menu action is picked.
		this.header.selectedHeaderId = info.id;
		this.header.selectedHeaderPosition = info.position;
		this.header.listCursor.moveToPosition(this.header.selectedHeaderPosition);
		this.header.headerName = this.header.listCursor.getString(1);
		this.header.selectedDate = this.header.listCursor.getLong(2);
		menu.setHeaderTitle(this.header.headerName);
		menu.add(Menu.NONE, 100, Menu.NONE,
				R.string.share_m_task_rename_list);
		menu.add(Menu.NONE, 101, Menu.NONE,
				R.string.share_m_task_delete_list);
		menu.add(Menu.NONE, 102,
				Menu.NONE, R.string.share_m_task_change_listdate);
		menu.add(Menu.NONE, 103,
				Menu.NONE, R.string.share_m_task_duplicate_list);
		menu.add(Menu.NONE, 104, Menu.NONE,
				R.string.share_send);
		menu.add(Menu.NONE, 105,
				Menu.NONE, R.string.share_home_screen_shortcut);
	}
}
