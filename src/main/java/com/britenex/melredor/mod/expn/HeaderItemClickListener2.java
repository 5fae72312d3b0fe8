/*
 * Row-click handler for the ListExpnHeader list. It records the clicked row id as the owner's
 * selectedHeaderId and starts ListExpnItem, passing that id under the extra "mSelectedHeaderId".
 */
package com.britenex.melredor.mod.expn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class HeaderItemClickListener2 implements AdapterView.OnItemClickListener
{
	final ListExpnHeader owner;
	
	HeaderItemClickListener2 (final ListExpnHeader owner){
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, View v,
			int index, long id)
	{
		owner.selectedHeaderId = id;
		// launch the page with itemlist
		Intent in = new Intent(owner, ListExpnItem.class);
		in.putExtra("mSelectedHeaderId", owner.selectedHeaderId);
		owner.startActivity(in);
	}
}
