/*
 * Opens PrefAccounts dialog 1, the Google login dialog, which onPrepareDialog fills with the saved
 * user and password.
 */
package com.britenex.share.mod.pref;

import android.view.View;

final class OpenGoogleDialogListener implements View.OnClickListener
{
	final PrefAccounts accounts;

	OpenGoogleDialogListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(View v)
	{
		accounts.showDialog(1);
	}
}
