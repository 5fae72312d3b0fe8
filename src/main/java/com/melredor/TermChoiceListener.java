/*
 * Switches the term: the tapped row's "id" in termList becomes termId, then the content and empty
 * state are refreshed and the dialog closed.
 */
package com.melredor;

import android.content.DialogInterface;

import java.util.HashMap;

/** Switches ListClassRA to another term. */
final class TermChoiceListener implements DialogInterface.OnClickListener {
	private final ListClassRA activity;

	TermChoiceListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The map's "id" value must be a Long for this cast to hold.
		activity.termId = ((Long) ((HashMap) activity.termList.get(which)).get("id")).longValue();
		activity.refreshContent();
		activity.updateEmptyState();
		dialog.dismiss();
	}
}
