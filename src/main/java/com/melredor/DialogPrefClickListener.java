/*
 * Preference click listener that builds a help dialog of type 6 for the preference screen and
 * shows it.
 */
package com.melredor;

import android.preference.Preference;

import com.britenex.melredor.data.HelpDialog;

final class DialogPrefClickListener implements Preference.OnPreferenceClickListener {

	final MyPref pref;

	DialogPrefClickListener(MyPref pref) {
		this.pref = pref;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        new HelpDialog(pref).createDialog(6).show();
        // Returns false, so this listener does not report the click as handled.
        return false;
	}

}
