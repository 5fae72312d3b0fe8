/*
 * Preference click listener that calls ReportFormat.sendEmail with the preference screen and a
 * null second argument, then returns false.
 */
package com.melredor;

import android.preference.Preference;

import com.britenex.share.util.ReportFormat;

final class ShareAppPrefListener implements Preference.OnPreferenceClickListener {

	final MyPref pref;

	ShareAppPrefListener(MyPref pref) {
		this.pref = pref;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		ReportFormat.sendEmail(pref, null);
        return false;
	}

}
