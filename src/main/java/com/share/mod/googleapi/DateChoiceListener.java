package com.share.mod.googleapi;

import android.content.DialogInterface;

/** Remembers the date format chosen in the dialog. */
final class DateChoiceListener implements DialogInterface.OnClickListener
{
	final PrefBloggerPost activity;

	DateChoiceListener(PrefBloggerPost activity){ this.activity = activity; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// which is the ticked row index; nothing is stored until OK, so Cancel discards it.
		activity.pendingDateFormat = which;
	}
}
