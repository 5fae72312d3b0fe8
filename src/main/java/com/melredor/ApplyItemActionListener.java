/*
 * Passes the index of the tapped dialog item, together with the owner's selected event in
 * eventInfo, to the settings helper's shareEvent.
 */
package com.melredor;

import android.content.DialogInterface;

final class ApplyItemActionListener implements DialogInterface.OnClickListener {
	final ListClassCr owner;
	ApplyItemActionListener(ListClassCr listClass){ this.owner = listClass; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		owner.settingsHelper.shareEvent(which, owner.eventInfo);
	}
}
