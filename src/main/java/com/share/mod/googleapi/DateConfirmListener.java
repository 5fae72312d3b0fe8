package com.share.mod.googleapi;

import android.content.DialogInterface;

import com.britenex.share.util.DateTimeUtils;

/**
 * Stores the chosen date format. */
final class DateConfirmListener implements DialogInterface.OnClickListener
{
	final PrefBloggerPost activity;

	DateConfirmListener(PrefBloggerPost activity){ this.activity = activity; }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Here which is the OK button, so the format comes from pendingDateFormat; it is saved
		// under the key onResume reads.
		activity.dateFormat = activity.pendingDateFormat;
		activity.prefsEditor.putInt("format_date1", activity.pendingDateFormat);	// Date format preference
		// commit writes at once, so the stored value matches the new button text.
		activity.prefsEditor.commit();							// Apply pending changes
		activity.dateFormatButton.setText(DateTimeUtils.dateFormats[activity.dateFormat]);
	}
}

// End of DateConfirmListener class
