/*
 * Saves the edited name and amount of the selected item, then refreshes the cursor, total and
 * empty view. A result of 0 or less shows an update-failed toast, but the refresh still runs.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.melredor.R;

final class ItemUpdateListener implements OnClickListener {

	final ListExpnItem item;

	ItemUpdateListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		long result = 0;
		String msg;

		long id = item.selectedItemId;
		String itemName = item.updateNameInput.getText().toString();
		double doubleDollars = 0;
		try {
			// Empty amount text saves an amount of 0; unparseable text changes nothing.
			doubleDollars = Double
					.parseDouble(item.updateAmountInput.getText().toString());
		} catch (Exception e) {
			// For example, "12.5" saves 12.5, an empty field saves 0, and "12,5" makes the handler
			// return at once without saving or refreshing.
			if (item.updateAmountInput.getText().length() > 0) {
				return;
			}
		}
		result = item.expnManager.updateItem(id, itemName, doubleDollars);
		if (result <= 0) {
			msg = item.getString(R.string.share_update_failed);
			Toast.makeText(item, msg, Toast.LENGTH_LONG).show();
		}
		item.itemCursor.requery();
		item.updateTotal();
		item.updateEmptyView();
	}
}
