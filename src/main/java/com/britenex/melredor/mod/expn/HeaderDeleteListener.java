/*
 * Confirms and carries out removal of the selected list through listQuery, then reports the
 * outcome in a short toast.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.melredor.R;

final class HeaderDeleteListener implements OnClickListener {

	final ListExpnHeader header;

	HeaderDeleteListener(ListExpnHeader header) {
		this.header = header;
	}

	// Delete the selected list with its items
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		String msg = "";
		this.header.listQuery.removeHeader(this.header.selectedHeaderId);

		// removeHeader returns nothing, so success is read from removedHeaderCount; for example, a
		// removedItemCount of 4 gives "4 items deleted with the list". The cursor is requeried
		// only on success.
		if (this.header.listQuery.removedHeaderCount > 0) {
			msg = this.header.listQuery.removedItemCount + " items deleted with the list";
			this.header.listCursor.requery();
			this.header.updateEmptyView();
		} else {
			msg = this.header.getString(R.string.share_delete_failed);
		}

		Toast.makeText(this.header, msg, Toast.LENGTH_SHORT).show();
	}
}
