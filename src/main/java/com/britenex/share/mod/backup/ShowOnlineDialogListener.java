package com.britenex.share.mod.backup;

import android.view.View;

/** Shows the dialog with the list of online backup options. */
final class ShowOnlineDialogListener implements View.OnClickListener {

	/* Attributes. */
	final PrefAutoBackupConfig owner;
	
	
	ShowOnlineDialogListener(PrefAutoBackupConfig outer) {
		this.owner = outer;
	}
	 
	@Override
	public final void onClick(View v) {		
		// Id 1 is the online option list built in PrefAutoBackupConfig.onCreateDialog.
		this.owner.showDialog(1);
	}
	
}
