/*
 * Takes the user id and password from the sign-in dialog and saves both to preferences only when
 * each is at least two characters long; otherwise it shows a prompt to sign in correctly.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class PrefExport1GoogleLoginListener implements DialogInterface.OnClickListener
{
	final PrefExport1 export;
	
	PrefExport1GoogleLoginListener(PrefExport1 export)
	{
		this.export = export;
	}
	
	public final void onClick(DialogInterface dialog, int item)
	{
		// The screen's fields take the entered values even when they are too short, because only
		// the preference write is conditional.
		export.googleUser = export.userIdEdit.getText().toString();
		export.googlePass = export.passwordEdit.getText().toString();

		if(export.googleUser.length() > 1 && export.googlePass.length() > 1)
		{
			export.prefsEditor.putString("google_user", export.googleUser);
			export.prefsEditor.putString("google_pass", export.googlePass);
			export.prefsEditor.commit();
		}
		else
		{
			Toast.makeText(export, R.string.share_m_exp1_correct_signin, Toast.LENGTH_LONG).show();
		}
	}
}
