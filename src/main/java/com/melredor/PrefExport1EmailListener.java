/*
 * Reads the To and Cc fields of the email dialog into the screen's defaults and stores both in
 * preferences.
 */
package com.melredor;

import android.content.DialogInterface;

final class PrefExport1EmailListener implements DialogInterface.OnClickListener
{
	final PrefExport1 export;
	
	PrefExport1EmailListener(PrefExport1 export)
	{
		this.export = export;
	}
	
	public final void onClick(DialogInterface dialog, int item)
	{
		export.defaultEmailTo = export.emailToEdit.getText().toString();
		export.defaultEmailCc = export.emailCcEdit.getText().toString();
		
		// Store result in sharedPrefs
		export.prefsEditor.putString("default_email_to", export.defaultEmailTo);
		export.prefsEditor.putString("default_email_cc", export.defaultEmailCc);
		// Values are saved as entered, empty strings included; nothing is validated here.
		export.prefsEditor.commit();
	}
}
