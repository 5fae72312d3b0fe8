/*
 * Dialog click handler that ignores which button was pressed and always asks the owning attachment
 * screen to show dialog 1.
 */
package com.melredor;

import android.content.DialogInterface;

final class AttachMenuListener implements DialogInterface.OnClickListener {
	final ListAttach1 owner;
	AttachMenuListener(ListAttach1 attach){ this.owner = attach; }

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		owner.showDialog(1);
	}
}
