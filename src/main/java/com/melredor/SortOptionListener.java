/*
 * Saves the chosen event sort index under listclasscr_sort_option and reloads the event list with
 * it. Unlike the score sort, this reloads events rather than scores.
 */
package com.melredor;

import android.content.DialogInterface;

final class SortOptionListener implements DialogInterface.OnClickListener {
	final ListClassCr owner;
	SortOptionListener(ListClassCr listClass){ this.owner = listClass; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.sortOption = which;
		owner.prefsEditor.putInt("listclasscr_sort_option", which);
		owner.prefsEditor.commit();
		owner.loadEvents();
		owner.refreshEventListVisibility();
	}
}
