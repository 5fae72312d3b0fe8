/*
 * Deletes the selected attachment once the dialog's button is pressed and shows a toast for
 * success or failure. It then requeries the attachment cursor and refreshes the count.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class AttachDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ListAttach1 attachScreen;
	
	AttachDeleteConfirmListener(ListAttach1 attachScreen) {
    	this.attachScreen = attachScreen;
    }
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
		int deletedRows = attachScreen.db.deleteAttachment(attachScreen.selectedAttachId);
		// A returned row count of zero or less is reported as failure.
		if (deletedRows > 0) Toast.makeText(attachScreen, R.string.share_delete_success, Toast.LENGTH_LONG).show();
		else Toast.makeText(attachScreen, R.string.share_delete_failed, Toast.LENGTH_LONG).show();
		attachScreen.attachCursor.requery();
		attachScreen.updateAttachCount();
	}
}
