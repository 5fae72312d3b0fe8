/*
 * Dialog button handler that ignores which button was pressed and tells the owning
 * MultiEventCreator to go to step 0.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;

final class CancelListenerB implements android.content.DialogInterface.OnClickListener {

	final MultiEventCreator owner;

	CancelListenerB(MultiEventCreator owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.goToStep(0);
	}
}
