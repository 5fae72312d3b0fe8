/*
 * Opens the items screen for a tapped list. It passes the row id under the extra mSelectedHeaderId
 * and also stores it as the selected header on the list screen.
 */
package com.britenex.melredor.mod.expn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class HeaderItemClickListener implements OnItemClickListener {

	final ListExpnHeader header;

	HeaderItemClickListener(ListExpnHeader header) {
		this.header = header;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		this.header.selectedHeaderId = id;
		Intent openItem = new Intent(this.header, ListExpnItem.class);
		openItem.putExtra("mSelectedHeaderId", this.header.selectedHeaderId);
		this.header.startActivity(openItem);
	}
}
