package com.melredor;

import android.content.DialogInterface;

/**
 * The typed web address becomes pickedUrl and is attached as a bookmark (type 7).
 */
final class AttachUrlListener implements DialogInterface.OnClickListener {
	final ListAttach1 attachScreen;

	AttachUrlListener(ListAttach1 attachScreen) {
		this.attachScreen = attachScreen;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		attachScreen.pickedUrl = attachScreen.urlText.getText().toString().trim();
		attachScreen.attachPickedItem(null, 7);
		attachScreen.attachCursor.requery();
	}
}
