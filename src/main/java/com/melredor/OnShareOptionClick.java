package com.melredor;

import android.content.DialogInterface;

/** Sends the selected event of ListClassNC by e-mail (0) or to the calendar app (1). */
final class OnShareOptionClick implements DialogInterface.OnClickListener {
	private final ListClassNC activity;

	OnShareOptionClick(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.termStore.shareEvent(which, activity.selectedEvent);
	}
}
