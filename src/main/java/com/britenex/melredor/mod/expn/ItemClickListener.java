/*
 * On a tap, records the item's position, id, name and amount from its cursor row, then shows
 * dialog 101. The update handler later saves against selectedItemId.
 */
package com.britenex.melredor.mod.expn;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.britenex.share.util.ReportFormat;

final class ItemClickListener implements OnItemClickListener {

	final ListExpnItem item;

	ItemClickListener(ListExpnItem item) {
		this.item = item;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		item.selectedPosition = position;
		item.itemCursor.moveToPosition(item.selectedPosition);
		item.selectedItemId = item.itemCursor.getLong(0);
		item.updateName = item.itemCursor.getString(1);
		long ldollars = item.itemCursor.getLong(3);
		// Column 3 holds the amount as a long, which fromCents converts into updateAmount.
		item.updateAmount = ReportFormat.fromCents(ldollars);
		item.showDialog(101);
	}
}
