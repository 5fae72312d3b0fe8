/*
 * Delete-button handler of the reset-time picker: it sets resetTimeMillis to zero, marks
 * pendingAction as the date reset (24) and opens confirmation dialog 999.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;

final class ResetTimeClearListener implements
		DialogInterface.OnClickListener {
	
	final ListExpnItem owner;
	
	ResetTimeClearListener
	(ListExpnItem _owner)
	{
		owner=_owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		owner.resetTimeMillis = 0;
		owner.pendingAction = 24;
		owner.showDialog(999);
	}
}
