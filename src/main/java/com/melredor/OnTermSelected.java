/*
 * Switches the shown term: the tapped row indexes termList, and that map's "id" becomes the
 * selected term before the list reloads.
 */
package com.melredor;

import android.content.DialogInterface;

import java.util.HashMap;

/** Switches ListClassNC to another term. */
final class OnTermSelected implements DialogInterface.OnClickListener {
	private final ListClassNC activity;

	OnTermSelected(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.selectedTermId = ((Long) ((HashMap) activity.termList.get(which)).get("id")).longValue();
		// Reset to -1 so reloadList re-expands no group left from the old term.
		activity.expandedGroup = -1;
		activity.reloadList();
		activity.updateEmptyView();
		dialog.dismiss();
	}
}
