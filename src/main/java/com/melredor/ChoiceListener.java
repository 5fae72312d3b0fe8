/*
 * Passes the index of the clicked dialog item, unchanged, to ListClassWk.exportEvents.
 */
package com.melredor;

import android.content.DialogInterface;

final class ChoiceListener implements DialogInterface.OnClickListener {
	private final ListClassWk activity;

	ChoiceListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.exportEvents(which);
	}
}
