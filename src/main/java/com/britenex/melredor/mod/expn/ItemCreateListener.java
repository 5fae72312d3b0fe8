/*
 * Adds a new expense to the current list from the name and amount inputs, stamped with the current
 * time. It then refreshes the cursor, the total and the empty view.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.melredor.R;

final class ItemCreateListener implements OnClickListener {

	final ListExpnItem item;

	ItemCreateListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		long result = 0;
		String msg;
		long selectedHeaderId = item.listId;
		String itemName = item.newExpenseNameInput.getText().toString();
		double doubleDollars = 0;
		// An empty or unparseable amount leaves doubleDollars at 0, so the item is still created,
		// with an amount of 0.
		try {
			doubleDollars = Double
					.parseDouble(item.newExpenseAmountInput.getText().toString());
		} catch (Exception e) {
		}
		long createdDate = System.currentTimeMillis();
		result = item.expnManager.createItem(selectedHeaderId, itemName,
				doubleDollars, createdDate);
		// A result of 0 or less from createItem is treated as failure; the refresh below runs
		// either way.
		if (result <= 0) {
			msg = item.getString(R.string.share_creation_failed);
			Toast.makeText(item, msg, Toast.LENGTH_LONG).show();
		}
		item.itemCursor.requery();
		item.updateTotal();
		item.updateEmptyView();
	}
}
