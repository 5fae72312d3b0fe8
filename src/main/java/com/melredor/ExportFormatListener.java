/*
 * Passes the chosen dialog item index and ListClassWk's selectedEvent to
 * exportFormatter.shareEvent. selectedEvent must already be set, as the context menu and row taps
 * do.
 */
package com.melredor;

import android.content.DialogInterface;

final class ExportFormatListener implements DialogInterface.OnClickListener {
	private final ListClassWk activity;

	ExportFormatListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.exportFormatter.shareEvent(which, activity.selectedEvent);
	}
}
