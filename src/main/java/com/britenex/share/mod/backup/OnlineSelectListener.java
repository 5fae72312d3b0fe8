/*
 * Applies a choice from the online-backup dialog. Choice 0 is always accepted. Any other choice is
 * accepted only when Dropbox access is active and the helper reports it is linked; otherwise the
 * Dropbox link dialog (id 2) opens and the previous choice stays. An accepted choice updates the
 * button label, the summary text and key_backup_online1, committed at once rather than in onPause.
 */
package com.britenex.share.mod.backup;

import android.content.DialogInterface;
import android.text.Html;

final class OnlineSelectListener implements DialogInterface.OnClickListener {

	/* Attribute. */
	final PrefAutoBackupConfig owner;
	

	OnlineSelectListener(PrefAutoBackupConfig outer) {
		this.owner = outer;
	}
	  
    @Override
    public final void onClick(DialogInterface dialog, int choice) {      
        if (choice == 0) {
    		this.owner.onlineBackup = choice;
    		this.owner.onlineButton.setText(this.owner.onlineLabels[choice]);
            this.owner.summaryText.setText(Html.fromHtml(this.owner.getString(this.owner.onlineSummaryIds[this.owner.onlineBackup])));
            this.owner.prefsEditor.putInt("key_backup_online1", this.owner.onlineBackup);
    		this.owner.prefsEditor.commit();
        } else {
        	/* Online options need an active Dropbox link. */
        	if (this.owner.dropboxActive && this.owner.dropboxHelper.linked) {
        		this.owner.onlineBackup = choice;
        		this.owner.onlineButton.setText(this.owner.onlineLabels[choice]);
                this.owner.summaryText.setText(Html.fromHtml(this.owner.getString(this.owner.onlineSummaryIds[this.owner.onlineBackup])));
                this.owner.prefsEditor.putInt("key_backup_online1", this.owner.onlineBackup);
        		this.owner.prefsEditor.commit();
        	} else {
        		// Nothing is stored here; if the user then links through DropboxLinkListener,
        		// key_backup_online1 becomes 1 whichever non-zero option was picked.
        		this.owner.showDialog(2);
        	}
        }
    }
}
