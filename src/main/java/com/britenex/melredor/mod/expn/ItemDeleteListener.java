/*
 * Removes the selected expense. A result above 0 refreshes the cursor, total and empty view, while
 * 0 or less shows a delete-failed toast and leaves the list as it is.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.melredor.R;

final class ItemDeleteListener implements OnClickListener {

	final ListExpnItem item;

	ItemDeleteListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// selectedItemId is set beforehand by the tap or context-menu handler.
		long id = item.selectedItemId;
		long result = item.expnManager.removeItem(id);
		if (result > 0) {
			item.itemCursor.requery();
			item.updateTotal();
			item.updateEmptyView();
		} else {
			String msg = item.getString(R.string.share_delete_failed);
			Toast.makeText(item, msg, Toast.LENGTH_LONG).show();
		}
	}
}
