/*
 * On confirmation, shows a cancelable progress dialog and starts DeleteEventsThread. The deleted
 * count returns through selectedIndex, and the handler receives message 2.
 */
package com.melredor;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ConfirmDeleteEventsListener implements DialogInterface.OnClickListener {
	final ListClassCr owner;
	ConfirmDeleteEventsListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		// Cleared before the thread starts; the thread resets it to 0 and adds each deletion
		// count.
		owner.selectedIndex = -1;
		final String infoText = owner.getString(R.string.listclasscr_deleting_events);
		owner.progressDialog = ProgressDialog.show(owner, null, infoText, true, true);
		new DeleteEventsThread(this).start();
	}
}
