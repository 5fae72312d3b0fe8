/*
 * Stores the picked index as the item sort order, saves it under expn_item_sort_order, and reloads
 * the items so the new order applies.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class SortOrderListener implements OnClickListener {

	final ListExpnItem item;

	SortOrderListener(ListExpnItem context) {
		this.item = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		item.itemSortOrder = whichButton;

		item.prefsEditor.putInt("expn_item_sort_order", whichButton);
		item.prefsEditor.commit();

		item.loadItems();
		return;
	}
}
