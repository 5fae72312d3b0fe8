/*
 * Stores the chosen sort option in the activity and in the preferences, then reloads the items and
 * closes the dialog.
 */
package com.melredor;

import android.content.DialogInterface;

/** Picks the sort order of ListClassRA's events, and keeps it. */
final class SortChoiceListener implements DialogInterface.OnClickListener {
	private final ListClassRA activity;

	SortChoiceListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.sortOption = which;
		// A fixed key ending in 0, where ListClassNC appends its tab index instead.
		activity.prefsEditor.putInt("listclassra_sort_option0", which);
		activity.prefsEditor.commit();
		activity.reloadItems();
		dialog.dismiss();
	}
}
