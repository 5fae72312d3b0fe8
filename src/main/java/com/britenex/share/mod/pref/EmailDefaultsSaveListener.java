/*
 * Save button of the email defaults dialog. It copies the three inputs into PrefAccounts, commits
 * them to preferences and rewrites the email button's text.
 */
package com.britenex.share.mod.pref;

import android.content.DialogInterface;

final class EmailDefaultsSaveListener implements DialogInterface.OnClickListener
{
	final PrefAccounts accounts;

	EmailDefaultsSaveListener(PrefAccounts accounts) { this.accounts = accounts; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// These inputs exist because onCreateDialog case 0 built them together with this
		// listener's dialog.
		accounts.defaultEmailTo = accounts.emailToInput.getText().toString();
		accounts.defaultEmailCc = accounts.emailCcInput.getText().toString();
		accounts.defaultEmailSubject = accounts.emailSubjectInput.getText().toString();

		accounts.prefsEditor.putString("default_email_to", accounts.defaultEmailTo);
		accounts.prefsEditor.putString("default_email_cc", accounts.defaultEmailCc);
		accounts.prefsEditor.putString("default_email_subject", accounts.defaultEmailSubject);
		accounts.prefsEditor.commit();

		// Same format as onResume. With to set to x and cc and subject empty, the button reads
		// "Email to: x", "Email cc: " and "Subject : " on three lines.
		String emailText = "Email to: " + accounts.defaultEmailTo + "\n" + "Email cc: " + accounts.defaultEmailCc + "\n" + "Subject : " + accounts.defaultEmailSubject;
		accounts.emailButton.setText(emailText);
	}
}
