/*
 * Save-button handler for the rename-list dialog: it stores the typed name as the list record's
 * text, then reloads the header and refreshes the total label.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;

final class RenameListListener implements
		DialogInterface.OnClickListener {
	
	final ListExpnItem owner;
	
	RenameListListener
	(ListExpnItem _owner)
	{
		owner=_owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		owner.headerName = owner.renameInput.getText().toString();
		
		//update loaded list name
		owner.dataManager.setRecordText(owner.listId, owner.headerName);
		owner.loadHeader();
		owner.updateTotal();
	}
}
