/*
 * Clears the selected item's created date by storing 0, which the item adapter shows as an empty
 * date, then requeries the item cursor.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ItemClearDateListener implements OnClickListener {

	final ListExpnItem item;

	ItemClearDateListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// clear date
		item.pickedMillis = 0;
		item.dataManager.setRecordZint4(item.selectedItemId, item.pickedMillis);
		item.itemCursor.requery();
	}
}
