/*
 * Sets the pending action to 23, the bulk update that sets every amount, and shows dialog 999 so
 * that the confirm step applies that change.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ItemAmountPromptListener implements OnClickListener {

	final ListExpnItem item;

	ItemAmountPromptListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		item.pendingAction = 23;
		item.showDialog(999);
	}
}
