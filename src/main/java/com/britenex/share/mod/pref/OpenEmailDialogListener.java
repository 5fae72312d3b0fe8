/*
 * Opens PrefAccounts dialog 0, the email defaults editor, which onPrepareDialog fills with the
 * saved values.
 */
package com.britenex.share.mod.pref;

import android.view.View;

final class OpenEmailDialogListener implements View.OnClickListener
{
	final PrefAccounts accounts;

	OpenEmailDialogListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(View v)
	{
		accounts.showDialog(0);
	}
}
