/*
 * Handles the positive button of the Dropbox link dialog. It marks Dropbox access active on the
 * owning activity and in shared preferences, then starts Dropbox authentication with the activity
 * as the context.
 */
package com.britenex.share.mod.backup;

import android.content.DialogInterface;

final class DropboxLinkListener implements DialogInterface.OnClickListener {
	
	/* Attribute. */
	final PrefAutoBackupConfig owner;

	DropboxLinkListener(PrefAutoBackupConfig outer) {
		this.owner = outer;
	}
  
    @Override
    public final void onClick(DialogInterface di, int which) {
    	
    	/* Turn on Dropbox online backup and start linking. */
    	this.owner.dropboxActive = true;
		/* Commit dropboxActive = true to prefs. */
		this.owner.prefsEditor.putInt("key_backup_online1", 1);
		this.owner.prefsEditor.putBoolean("key_dropbox_access_active", this.owner.dropboxActive);
		this.owner.prefsEditor.commit();
		
    	// Preferences are committed before authentication starts. When the user returns, onResume
    	// therefore reads online backup 1 with access active and calls processAuth to finish the
    	// link.
    	this.owner.dropboxHelper.api.getSession().startAuthentication(this.owner);
    }
}
