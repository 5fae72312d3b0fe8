/*
 * Reads the user id and password fields of ListClassWk's sign-in dialog into googleUser and
 * googlePass. It saves both to preferences when each is at least two characters long. Otherwise it
 * shows a toast.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class SignInDialogListener implements DialogInterface.OnClickListener {
	private final ListClassWk activity;

	SignInDialogListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// These fields are set on the activity even when they fail the length check, so a
		// one-character entry still reaches the upload thread, which only tests for non-empty
		// values.
		activity.googleUser = activity.userIdInput.getText().toString();
		activity.googlePass = activity.passwordInput.getText().toString();
		if (activity.googleUser.length() > 1 && activity.googlePass.length() > 1) {
			activity.prefsEditor.putString("google_user", activity.googleUser);
			activity.prefsEditor.putString("google_pass", activity.googlePass);
			activity.prefsEditor.commit();
		} else {
			Toast.makeText(activity, R.string.share_m_exp1_correct_signin, Toast.LENGTH_LONG).show();
		}
	}
}
