/*
 * Logout button of the Google dialog. It empties the user and password, marks them unvalidated,
 * commits all three values and redraws the Google button.
 */
package com.britenex.share.mod.pref;

import android.content.DialogInterface;

final class GoogleLogoutListener implements DialogInterface.OnClickListener
{
	final PrefAccounts accounts;

	GoogleLogoutListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		accounts.googleUser = "";
		accounts.googlePass = "";

		accounts.googleUserValidated = false;

		accounts.prefsEditor.putString("google_user", accounts.googleUser);
		accounts.prefsEditor.putString("google_pass", accounts.googlePass);
		accounts.prefsEditor.putBoolean("google_user_validated", accounts.googleUserValidated);
		accounts.prefsEditor.commit();

		// Both strings are now empty, so the button turns red.
		accounts.refreshGoogleStatus();
	}
}
