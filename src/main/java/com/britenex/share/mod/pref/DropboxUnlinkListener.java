/*
 * Unlink button of Dropbox dialog 3: it clears and commits the linked flag, logs the helper out
 * and redraws the button.
 */
package com.britenex.share.mod.pref;

import android.content.DialogInterface;

final class DropboxUnlinkListener implements DialogInterface.OnClickListener
{
	final PrefAccounts accounts;

	DropboxUnlinkListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		accounts.dropboxLinked = false;
		
		accounts.prefsEditor.putBoolean("key_dropbox_access_active", accounts.dropboxLinked);
		accounts.prefsEditor.commit();

		accounts.dropboxHelper.logOut();
		// With dropboxLinked false, refreshDropboxStatus shows the red not-linked text whatever
		// the helper reports.
		accounts.refreshDropboxStatus();
	}
}
