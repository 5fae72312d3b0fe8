/*
 * Fetches the Dropbox display name off the UI thread, then posts message 2 so the handler redraws
 * the Dropbox button.
 */
package com.britenex.share.mod.pref;

import com.dropbox.client2.exception.DropboxException;

final class DropboxFetchThread extends Thread
{
	final PrefAccounts accounts;

	DropboxFetchThread(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void run()
	{
		try
		{
			// On a DropboxException the name keeps its old value, empty at first, and message 2 is
			// still sent.
			accounts.dropboxAccountName = accounts.dropboxHelper.api.accountInfo().displayName;
		}
		catch (DropboxException e)
		{
		}

		accounts.handler.sendEmptyMessage(2);
	}
}
