/*
 * Attaches the row picked from the expense cursor. The chosen index moves the cursor, and that
 * row's first column becomes pickedUrl as decimal text. attachPickedItem runs with code 11, and
 * the attachment cursor is requeried afterwards.
 */
package com.melredor;

import android.content.DialogInterface;

final class AttachSecondSelectListener implements DialogInterface.OnClickListener {
	final ListAttach1 attachScreen;
	
	AttachSecondSelectListener(ListAttach1 attachScreen) {
    	this.attachScreen = attachScreen;
    }
	
    @Override
    public final void onClick(DialogInterface d, int which) {
    	attachScreen.expenseCursor.moveToPosition(which);
    	attachScreen.pickedUrl = new StringBuilder().append(
    			attachScreen.expenseCursor.getLong(0)).toString();
		attachScreen.attachPickedItem(null, 11);
		attachScreen.attachCursor.requery();
	}
}
