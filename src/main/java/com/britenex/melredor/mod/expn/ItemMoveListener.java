/*
 * Moves the selected item to another list. whichButton is a row index into headerCursor, and that
 * row's column 0 id is written as the item's new list before the view refreshes.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ItemMoveListener implements OnClickListener {

	final ListExpnItem item;

	ItemMoveListener(ListExpnItem item) {
		this.item = item;
	}

	// Moves the selected item to the chosen list
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		item.headerCursor.moveToPosition(whichButton);
		long destHeaderId = item.headerCursor.getLong(0);
		item.dataManager.setRecordZint3(item.selectedItemId, destHeaderId);
		item.itemCursor.requery();
		item.updateTotal();
		item.updateEmptyView();
	}
}
