package com.melredor;

import android.content.DialogInterface;

/** Sends the selected event of ListClassRA by e-mail (0) or to the calendar app (1). */
final class ShareOptionListener implements DialogInterface.OnClickListener {
	private final ListClassRA activity;

	ShareOptionListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.classStore.shareEvent(which, activity.selectedEvent);
	}
}
