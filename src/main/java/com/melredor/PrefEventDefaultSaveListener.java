/*
 * Copies the two checkbox states into the screen's fields, writes them and the chosen date type to
 * preferences, and then closes the screen.
 */
package com.melredor;

import android.view.View;

final class PrefEventDefaultSaveListener implements View.OnClickListener
{
	final PrefEventDefault eventDefault;
	
	PrefEventDefaultSaveListener(PrefEventDefault eventDefault_)
	{
		eventDefault = eventDefault_;
	}
	
	public final void onClick(View view)
    {
		// Save defaults
		eventDefault.attendance = eventDefault.attendCheck.isChecked();
		eventDefault.completion = eventDefault.completeCheck.isChecked();
		
		// Save to prefsEditor
		eventDefault.prefsEditor.putBoolean("attendance", eventDefault.attendance);
		eventDefault.prefsEditor.putBoolean("completion", eventDefault.completion);
		eventDefault.prefsEditor.putInt("default_date_type", eventDefault.defaultDateType);
		// commit writes synchronously and runs before finish, so the saved values are stored by
		// the time the screen closes.
		eventDefault.prefsEditor.commit();
		
		eventDefault.finish();
    }
}
