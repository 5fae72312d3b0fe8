package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Deletes the selected attachment. A row count of zero shows the failure toast.
 */
final class AttachDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ListAttach1 attachScreen;
	
	AttachDeleteConfirmListener(ListAttach1 attachScreen) {
    	this.attachScreen = attachScreen;
    }
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
		int deletedRows = attachScreen.db.deleteAttachment(attachScreen.selectedAttachId);
		// Toast duration 1 equals Toast.LENGTH_LONG.
		if (deletedRows > 0) Toast.makeText(attachScreen, R.string.share_delete_success, 1).show();
		else Toast.makeText(attachScreen, R.string.share_delete_failed, 1).show();
		// The list is requeried whether or not the delete succeeded.
		attachScreen.attachCursor.requery();
		attachScreen.updateAttachCount();
	}
}
