package com.share.mod.googleapi;

import android.content.DialogInterface;

import com.britenex.share.util.DateTimeUtils;

/**
 * Stores the chosen time format. */
final class TimeConfirmListener implements DialogInterface.OnClickListener
{
	final PrefBloggerPost activity;

	TimeConfirmListener(PrefBloggerPost activity){ this.activity = activity; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Here which is the OK button, so the format comes from pendingTimeFormat; it is saved
		// under the key onResume reads.
		activity.timeFormat = activity.pendingTimeFormat;
		activity.prefsEditor.putInt("format_time1", activity.pendingTimeFormat);	// Time format preference
		// commit writes at once, so the stored value matches the new button text.
		activity.prefsEditor.commit();							// Apply pending changes
		activity.timeFormatButton.setText(DateTimeUtils.timeFormats[activity.timeFormat]);	}
}

// End of TimeConfirmListener class
