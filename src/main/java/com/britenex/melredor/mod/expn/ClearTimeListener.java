/*
 * Dialog button handler that zeroes the owner's pickedMillis, stores that zero for the selected
 * item through setRecordZint4, then requeries the item cursor.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;

final class ClearTimeListener implements DialogInterface.OnClickListener
{
	final ListExpnItem owner;
	
	ClearTimeListener (final ListExpnItem owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			int which)
	{
		owner.pickedMillis = 0L;
		owner.dataManager.setRecordZint4(owner.selectedItemId, owner.pickedMillis);
		owner.itemCursor.requery();
	}
}
