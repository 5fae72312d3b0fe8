/*
 * Passes the index picked in the check/uncheck dialog, with the list's header id, to
 * setRecordZint1ByGroup and shows the returned change count in a toast. It then reloads the items
 * and the header summary so that both show the new zint1 values.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melredor.R;

final class CheckItemsListener implements DialogInterface.OnClickListener{
	final ListTaskItem owner;
	CheckItemsListener(ListTaskItem o){
		owner = o;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		long headerId = owner.headerId;
		int change = owner.dataStore.setRecordZint1ByGroup(headerId, which);
		String msg = new StringBuilder(Integer.toString(change)).append(" ").append(owner.getString(R.string.share_items_updated)).toString();
		Toast.makeText(owner, msg, Toast.LENGTH_LONG).show();
		
		owner.refreshItems();
    	owner.refreshHeader();
	}
}
