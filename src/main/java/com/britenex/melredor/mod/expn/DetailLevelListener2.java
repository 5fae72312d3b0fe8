/*
 * Single-choice handler that takes the picked index as the owner's expnDetailLevel, commits it
 * under "expn_detail_level", then reloads the owner's list so the new level shows.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;

final class DetailLevelListener2 implements DialogInterface.OnClickListener
{
	final ListExpnHeader owner;
	
	DetailLevelListener2 (final ListExpnHeader owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			int which)
	{
		owner.expnDetailLevel = which;
		owner.prefsEditor.putInt("expn_detail_level", which);
		owner.prefsEditor.commit();
		
		owner.reloadList();
	}
}
