/*
 * Attaches the row picked from the task cursor. The chosen list index moves the cursor, and that
 * row's first column becomes pickedUrl as decimal text. attachPickedItem then runs with code 10,
 * and the attachment cursor is requeried afterwards.
 */
package com.melredor;

import android.content.DialogInterface;

final class AttachFirstSelectListener implements DialogInterface.OnClickListener {
	final ListAttach1 attachScreen;
	
	AttachFirstSelectListener(ListAttach1 attachScreen) {
    	this.attachScreen = attachScreen;
    }
	
    @Override
    public final void onClick(DialogInterface d, int which) {
    	attachScreen.taskCursor.moveToPosition(which);
    	attachScreen.pickedUrl = new StringBuilder().append(
    			attachScreen.taskCursor.getLong(0)).toString();
		attachScreen.attachPickedItem(null, 10);
		attachScreen.attachCursor.requery();
	}
}
