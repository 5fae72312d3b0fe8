/*
 * Deletes the whole current list with all its items and closes the item screen on success. The
 * outcome is read from removedHeaderCount and removedItemCount after removeHeader; for example, 3
 * removed items give a toast that starts with 3.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.melredor.R;

final class ItemDeleteSubitemsListener implements OnClickListener {

	final ListExpnItem item;

	ItemDeleteSubitemsListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		long result = 0;
		String msg = "";
		long selectedHeaderId = item.listId;
		item.expnManager.removeHeader(selectedHeaderId);
		result = item.expnManager.removedHeaderCount;
		if (result > 0) {
			msg = item.expnManager.removedItemCount + " " + item.getString(R.string.share_items_deleted);
			Toast.makeText(item, msg, Toast.LENGTH_LONG).show();
			// The screen is finished because the list it shows no longer exists.
			item.finish();
		} else {
			msg = item.getString(R.string.share_delete_failed);
			Toast.makeText(item, msg, Toast.LENGTH_LONG).show();
		}
	}
}
