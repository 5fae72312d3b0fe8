/*
 * Applies the sort choice picked in a ListClassWk dialog and saves it to preferences, then reloads
 * the cursor and the empty view.
 */
package com.melredor;

import android.content.DialogInterface;

final class CalendarSortListener implements DialogInterface.OnClickListener {
	private final ListClassWk activity;

	CalendarSortListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which is the clicked item's index in the dialog list, stored unchanged as the sort
		// order.
		activity.sortOrder = which;
		activity.prefsEditor.putInt("sort_order_calendar1", which);
		activity.prefsEditor.commit();

		activity.reloadCursor(); // reset cursor
		activity.updateEmptyView();

	}
}
