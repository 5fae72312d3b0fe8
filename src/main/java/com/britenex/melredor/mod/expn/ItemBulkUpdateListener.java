package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.melredor.R;

/**
 * Confirm handler for the bulk actions, chosen by promptMode: 24 moves every item to
 * targetHeaderId, 23 sets every amount.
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
		if (item.promptMode == 24) {
			result = item.expnWriter.moveAllItems(item.selectedHeaderId,
					item.targetHeaderId);
			// result is the count of items changed, shown even when it is 0.
			msg = result + " " + item.getString(R.string.share_items_updated);
			Toast.makeText(item, msg, Toast.LENGTH_LONG).show();
			item.itemCursor.requery();
		} else if (item.promptMode == 23) {
			double doubleDollars = 0;
			try {
				// Empty or unparseable text sets every amount to 0.
				doubleDollars = Double.parseDouble(item.promptAmountEdit.getText()
						.toString());
			} catch (Exception e) {
			}
			result = item.expnWriter.setAllAmounts(item.selectedHeaderId, doubleDollars);
			msg = result + " " + item.getString(R.string.share_items_updated);
			Toast.makeText(item, msg, Toast.LENGTH_LONG).show();

			item.itemCursor.requery();
			item.refreshData();
			item.refreshViews();
		}
	}
}
