/*
 * Worker started by startGoogleValidation. It builds a new DocsApiClient and authenticates only
 * when the user and password are both non-empty. It then posts message 1 so the handler can read
 * the client's token.
 */
package com.britenex.share.mod.pref;

import com.share.mod.googleapi.DocsApiClient;

final class GoogleValidateThread extends Thread
{
	final PrefAccounts accounts;

	GoogleValidateThread(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void run()
	{
		accounts.googleClient = new DocsApiClient();
		if (accounts.googleUser.length() > 0 && accounts.googlePass.length() > 0) accounts.googleClient.authenticate(accounts.googleUser, accounts.googlePass);
		accounts.handler.sendEmptyMessage(1);
	}
}
