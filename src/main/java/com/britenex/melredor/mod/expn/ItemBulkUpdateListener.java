package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.melredor.R;

/**
 * Confirm handler for the bulk actions, chosen by pendingAction: 24 sets every created date to
 * resetTimeMillis, 23 sets every amount.
 */
final class ItemBulkUpdateListener implements OnClickListener {

	final ListExpnItem item;

	ItemBulkUpdateListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		int result = 0;
		String msg = "";
		// Any other promptMode does nothing.
		if (item.pendingAction == 24) {
			result = item.expnManager.updateItemsDate(item.listId,
					item.resetTimeMillis);
			// result is the count of items changed, shown even when it is 0.
			msg = result + " " + item.getString(R.string.share_items_updated);
			Toast.makeText(item, msg, Toast.LENGTH_LONG).show();
			item.itemCursor.requery();
		} else if (item.pendingAction == 23) {
			double doubleDollars = 0;
			try {
				// Empty text sets every amount to 0; unparseable text changes nothing.
				doubleDollars = Double.parseDouble(item.resetAmountInput.getText()
						.toString());
			} catch (Exception e) {
				if (item.resetAmountInput.getText().length() > 0) {
					return;
				}
			}
			result = item.expnManager.updateItemsAmount(item.listId, doubleDollars);
			msg = result + " " + item.getString(R.string.share_items_updated);
			Toast.makeText(item, msg, Toast.LENGTH_LONG).show();

			item.itemCursor.requery();
			item.updateTotal();
			item.updateEmptyView();
		}
	}
}
