/*
 * Dialog button listener that brings the user back to the term list from the preference screen.
 */
package com.melredor;

import android.content.DialogInterface;
import android.content.Intent;

final class ReturnToTermsListener implements DialogInterface.OnClickListener {

	final MyPref pref;

	ReturnToTermsListener(MyPref pref) {
		this.pref = pref;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
        // The intent is built with the base context, but the preference activity starts it, so the
        // clear-top flag acts on this task.
        Intent termprefIntent = new Intent(pref.getBaseContext(), ListTerm.class);
        termprefIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Start activity clears all intervening activities if already running
        pref.startActivity(termprefIntent);
	}

}
