/*
 * Link button of Dropbox dialog 2: it sets and commits the linked flag, then starts Dropbox
 * authentication.
 */
package com.britenex.share.mod.pref;

import android.content.DialogInterface;

final class DropboxLinkListener implements DialogInterface.OnClickListener
{
	final PrefAccounts accounts;

	DropboxLinkListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The flag is saved before authentication, so when the user returns, onResume sees it and
		// calls processAuth.
		accounts.dropboxLinked = true;

		accounts.prefsEditor.putBoolean("key_dropbox_access_active", accounts.dropboxLinked);
		accounts.prefsEditor.commit();

		accounts.dropboxHelper.api.getSession().startAuthentication(accounts); // Start the Dropbox authentication
	}
}
