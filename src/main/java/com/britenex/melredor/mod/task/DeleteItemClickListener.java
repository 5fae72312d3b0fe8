package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

/**
 * Neutral button of the manual-order editor. It hands the item over to the delete confirmation.
 */
final class DeleteItemClickListener implements DialogInterface.OnClickListener{
	final ListTaskItem owner;
	DeleteItemClickListener(ListTaskItem o){
		owner = o;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//non dismiss dialog, close original one after this
		owner.showDialog(102);
		owner.removeDialog(101);
	}
}
