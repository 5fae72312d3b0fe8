/*
 * Dialog button handler that only shows dialog 102, chaining one dialog into the next.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ItemShowCreatedDialogListener implements OnClickListener {

	final ListExpnItem item;

	ItemShowCreatedDialogListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		item.showDialog(102);
	}
}
