/*
 * Passes the index of the tapped dialog item straight to the owner's sendEvents.
 */
package com.melredor;

import android.content.DialogInterface;

final class SelectOptionListener implements DialogInterface.OnClickListener {
	final ListClassCr owner;
	SelectOptionListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		owner.sendEvents(which);
	}
}
