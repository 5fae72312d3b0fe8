/*
 * Dialog button handler for a ListExpnItem owner: zeroes its resetTimeMillis, sets pendingAction
 * to 24, then asks the owner to show dialog 999.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;

final class ClearDateListener implements DialogInterface.OnClickListener
{
	final ListExpnItem owner;
	
	ClearDateListener (final ListExpnItem owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			int which)
	{
		owner.resetTimeMillis = 0L;
		owner.pendingAction = 24;
		owner.showDialog(999);      
	}
}
