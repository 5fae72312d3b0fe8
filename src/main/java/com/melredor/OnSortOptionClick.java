package com.melredor;

import android.content.DialogInterface;

/** Picks the sort order of ListClassNC's current tab, and keeps it per tab. */
final class OnSortOptionClick implements DialogInterface.OnClickListener {
	private final ListClassNC activity;

	OnSortOptionClick(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.sortSelections[activity.tabPosition] = which;
		activity.prefsEditor.putInt("listclassnc_sort_option" + activity.tabPosition, which);
		activity.prefsEditor.commit();
		activity.reloadList();
		activity.updateEmptyView();
		dialog.dismiss();
	}
}
