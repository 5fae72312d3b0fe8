/*
 * Opens PrefAccounts dialog 4, the Quizlet login dialog, which onPrepareDialog fills with the
 * saved user name.
 */
package com.britenex.share.mod.pref;

import android.view.View;

final class OpenQuizletDialogListener implements View.OnClickListener
{
	final PrefAccounts accounts;

	OpenQuizletDialogListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(View v)
	{
		accounts.showDialog(4);
	}
}
