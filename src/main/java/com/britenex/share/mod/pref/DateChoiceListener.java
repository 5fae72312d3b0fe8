package com.britenex.share.mod.pref;

import android.content.DialogInterface;

import com.britenex.share.util.DateTimeUtils;

/** Takes the date format ticked in the dialog; onPause stores it. */
final class DateChoiceListener implements DialogInterface.OnClickListener
{
	final PrefDateTimeFormat activity;

	DateChoiceListener(PrefDateTimeFormat activity) { this.activity = activity; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.dateFormatIndex = which;
		activity.dateButton.setText(DateTimeUtils.dateFormats[which]);
	}
}
