/*
 * Builds the long-press menu for an expense item. It loads the pressed row's id, name, amount and
 * created time into the item screen, then adds edit, delete, move and change-created entries with
 * ids 100, 103, 101 and 102.
 */
package com.britenex.melredor.mod.expn;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.widget.AdapterView.AdapterContextMenuInfo;

import com.britenex.share.util.ReportFormat;
import com.melredor.R;

final class ItemContextMenuListener implements OnCreateContextMenuListener {

	final ListExpnItem item;

	ItemContextMenuListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenuInfo menuInfo) {
		AdapterContextMenuInfo info;
		// If the menu info is of another type, the method returns with nothing selected and no
		// entries added.
		try {
			info = (AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			return;
		}

		item.selectedPosition = info.position;
		item.itemCursor.moveToPosition(item.selectedPosition);
		item.selectedItemId = item.itemCursor.getLong(0);
		item.updateName = item.itemCursor.getString(1);
		long ldollars = item.itemCursor.getLong(3);
		item.updateAmount = ReportFormat.fromCents(ldollars);
		// The created-date picker starts from pickedMillis, so it must be loaded here before the
		// change-created entry is chosen.
		item.pickedMillis = item.itemCursor.getLong(5);
		menu.setHeaderTitle(item.updateName);
		menu.add(Menu.NONE, 100, Menu.NONE,
				R.string.share_edit);
		menu.add(Menu.NONE, 103, Menu.NONE,
				R.string.share_delete);
		menu.add(Menu.NONE, 101, Menu.NONE,
				R.string.share_m_task_move_item_to_other);
		menu.add(Menu.NONE, 102,
				Menu.NONE, R.string.share_change_created);
	}
}
