/*
 * Turns worker-thread results into UI updates for PrefAccounts. It handles message 1 after Google
 * validation and message 2 after the Dropbox name fetch. It is created with the activity, so it
 * runs on the main thread, where widgets may be changed.
 */
package com.britenex.share.mod.pref;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
final class AccountHandler extends Handler
{
	final PrefAccounts accounts;
	
	AccountHandler(PrefAccounts accounts) { this.accounts = accounts; }
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
		{
			// startGoogleValidation showed this dialog before starting the thread, so it is not
			// null here.
			accounts.progressDialog.dismiss();

			if (accounts.googleClient.authToken != null && accounts.googleClient.authToken.length() > 0)
			{
				accounts.googleUserValidated = true;
				Toast.makeText(accounts, "Good!\nUserid and password validated", Toast.LENGTH_LONG).show();
			}
			else
			{
				accounts.googleUserValidated = false;
				Toast.makeText(accounts, "Failed!\nUserid and password validation failed", Toast.LENGTH_LONG).show();
			}

			// The credentials and the verdict are saved whether validation passed or failed.
			// Message codes other than 1 and 2 are ignored.
			accounts.prefsEditor.putString("google_user", accounts.googleUser);
			accounts.prefsEditor.putString("google_pass", accounts.googlePass);
			accounts.prefsEditor.putBoolean("google_user_validated", accounts.googleUserValidated);
			accounts.prefsEditor.commit();

			accounts.refreshGoogleStatus();
			break;
		}
		case 2:
			accounts.refreshDropboxStatus();
			break;
		}
	}
}
