package com.britenex.share.mod.pref;

import android.view.View;

/** Opens the date format dialog. */
final class DateFormatButtonListener implements View.OnClickListener
{
	final PrefDateTimeFormat activity;

	DateFormatButtonListener(PrefDateTimeFormat activity) { this.activity = activity; }

	@Override
	public final void onClick(View v)
	{
		// Id 0 is the date format dialog in PrefDateTimeFormat.onCreateDialog.
		activity.showDialog(0);
	}
}
