package com.melredor;

import android.view.View;

/** ListClassNC's add icon: the new-event type chooser, dialog 0. */
final class OnAddClick implements View.OnClickListener {
	private final ListClassNC activity;

	OnAddClick(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.showDialog(0);
	}
}
