/*
 * Single-choice handler that takes the picked index as the owner's expnSortOrder, commits it under
 * "expn_sort_order", then reloads the owner's list in the new order.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;

final class SortOrderListener2 implements DialogInterface.OnClickListener 
{
	final ListExpnHeader owner;
	
	SortOrderListener2 (final ListExpnHeader owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			int which)
	{
		owner.expnSortOrder = which;
		owner.prefsEditor.putInt("expn_sort_order", which);
		owner.prefsEditor.commit();
		
		owner.reloadList();
	}
}
