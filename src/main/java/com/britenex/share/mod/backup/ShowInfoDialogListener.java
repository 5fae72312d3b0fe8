/*
 * Click handler for the info icon; it opens dialog 3, the auto-backup info message built in
 * PrefAutoBackupConfig.onCreateDialog.
 */
package com.britenex.share.mod.backup;

import android.view.View;

/** Shows the auto-backup info dialog. */
final class ShowInfoDialogListener implements View.OnClickListener {

	/* Attributes. */
	final PrefAutoBackupConfig owner;
	
	
	ShowInfoDialogListener(PrefAutoBackupConfig outer) {		
		this.owner = outer;
	}
	 
	@Override
	public final void onClick(View v) {
		this.owner.showDialog(3);
	}
	
}
