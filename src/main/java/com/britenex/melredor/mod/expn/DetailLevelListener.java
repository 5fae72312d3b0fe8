/*
 * Handles a choice from the detail-level dialog: it stores the picked index as the item screen's
 * detail level, saves it under expn_item_detail_level, and reloads the items.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DetailLevelListener implements OnClickListener {

	final ListExpnItem item;

	DetailLevelListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		item.detailLevel = whichButton;
		item.prefsEditor.putInt("expn_item_detail_level", whichButton);
		item.prefsEditor.commit();
		item.loadItems();
		return;
	}
}
