package com.britenex.share.mod.pref;

import android.view.View;

/** Opens the time format dialog. */
final class TimeFormatButtonListener implements View.OnClickListener
{
	final PrefDateTimeFormat activity;

	TimeFormatButtonListener(PrefDateTimeFormat activity) { this.activity = activity; }

	@Override
	public final void onClick(View v)
	{
		// Id 2 is the time format dialog in PrefDateTimeFormat.onCreateDialog.
		activity.showDialog(2);
	}
}
