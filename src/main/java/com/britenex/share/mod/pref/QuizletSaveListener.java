/*
 * Save button of the Quizlet dialog. It stores the typed user name in PrefAccounts, commits it
 * under quizlet_user and sets the Quizlet button to "User: " plus the name, as onResume does.
 */
package com.britenex.share.mod.pref;

import android.content.DialogInterface;

final class QuizletSaveListener implements DialogInterface.OnClickListener
{
	final PrefAccounts accounts;

	QuizletSaveListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		accounts.quizletUser = accounts.quizletInput.getText().toString();

		accounts.prefsEditor.putString("quizlet_user", accounts.quizletUser);
		accounts.prefsEditor.commit();

		String buttonText = "User: " + accounts.quizletUser;
		accounts.quizletButton.setText(buttonText);
	}
}
