package com.melredor;

import android.content.DialogInterface;

/** Shows or hides completed events and event types in ListClassNC, and keeps the choice. */
final class OnShowItemChecked implements DialogInterface.OnMultiChoiceClickListener {
	private final ListClassNC activity;

	OnShowItemChecked(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {
		activity.showFlags[which] = isChecked;
		activity.prefsEditor.putBoolean(ListClassNC.showHidePrefKeys[which], isChecked);
		activity.prefsEditor.commit();
		activity.reloadList();
		activity.updateEmptyView();
	}
}
