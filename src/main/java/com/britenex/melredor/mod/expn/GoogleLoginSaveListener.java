/*
 * Save-button handler for the sign-in dialog. It copies the user and password fields into the
 * owner's googleUser and googlePass, and writes both to preferences only when each one is long
 * enough; otherwise it shows a toast.
 */
package com.britenex.melredor.mod.expn;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melredor.R;

final class GoogleLoginSaveListener implements DialogInterface.OnClickListener
{
	final ListExpnHeader owner;
	
	GoogleLoginSaveListener (final ListExpnHeader owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			int which)
	{
		owner.googleUser = owner.userIdField.getText().toString();
		owner.googlePass = owner.passwordField.getText().toString();
		// check if entries are included
		int n1 = owner.googleUser.length();
		int n2 = owner.googlePass.length();
		// Each entry needs at least two characters, so a one-letter name only shows the toast.
		// Even then, the owner's in-memory fields keep whatever was typed.
		if (n1 > 1 && n2 > 1) {
			// save in the preference
			owner.prefsEditor.putString("google_user", owner.googleUser);
			owner.prefsEditor.putString("google_pass", owner.googlePass);
			owner.prefsEditor.commit();
		}
		else Toast.makeText(
				owner, 
				R.string.share_m_exp1_correct_signin, 
				Toast.LENGTH_LONG).show();
	}
}
