package com.britenex.share.mod.backup;

import android.view.View;

/** Shows the dialog with the list of backup intervals. */
final class ShowIntervalDialogListener implements View.OnClickListener {

	/* Attributes. */
	final PrefAutoBackupConfig owner;
	
	
	ShowIntervalDialogListener(PrefAutoBackupConfig outer) {
		this.owner = outer;
	}
	 
	@Override
	public final void onClick(View v) {		
		// Id 0 is the interval list dialog built in PrefAutoBackupConfig.onCreateDialog.
		this.owner.showDialog(0);
	}
	
}
