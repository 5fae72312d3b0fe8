package com.britenex.share.mod.pref;

import android.content.DialogInterface;

import com.britenex.share.util.DateTimeUtils;

/** Takes the time format ticked in the dialog; onPause stores it. */
final class TimeChoiceListener implements DialogInterface.OnClickListener
{
	final PrefDateTimeFormat activity;

	TimeChoiceListener(PrefDateTimeFormat activity) { this.activity = activity; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.timeFormatIndex = which;
		activity.timeButton.setText(DateTimeUtils.timeFormats[which]);
	}
}
