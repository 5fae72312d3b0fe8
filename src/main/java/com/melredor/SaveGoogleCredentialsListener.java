/*
 * Copies the user name and password from the dialog fields into the owner, where the Google upload
 * thread reads them. They are persisted to preferences only when both are longer than one
 * character.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class SaveGoogleCredentialsListener implements DialogInterface.OnClickListener {
	final ListClassCr owner;
	SaveGoogleCredentialsListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.googleUser = owner.editGoogleUser.getText().toString();
		owner.googlePass = owner.editGooglePass.getText().toString();

		// "ab" with "cd" passes, but a one-character entry fails. The owner fields keep the typed
		// values even when the check fails.
		final boolean isValid = owner.googleUser.length() > 1 && owner.googlePass.length() > 1;
		if (isValid){
			//and save it to the preferences
			owner.prefsEditor.putString("google_user", owner.googleUser);
			owner.prefsEditor.putString("google_pass", owner.googlePass);
			owner.prefsEditor.commit();
		}
		else{
			Toast.makeText(owner, R.string.share_m_exp1_correct_signin, Toast.LENGTH_LONG).show();
		}
	}
}
