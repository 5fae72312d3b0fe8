package com.britenex.share.mod.pref;

import android.content.DialogInterface;

/** Takes the Google user and password typed in the dialog and validates them; AccountHandler stores them. */
final class GoogleLoginSaveListener implements DialogInterface.OnClickListener
{
	final PrefAccounts accounts;

	GoogleLoginSaveListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		accounts.googleUser = accounts.googleUserInput.getText().toString();
		accounts.googlePass = accounts.googlePassInput.getText().toString();

		accounts.startGoogleValidation();
	}
}
