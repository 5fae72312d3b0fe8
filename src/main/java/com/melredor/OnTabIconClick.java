package com.melredor;

import android.view.View;

/** ListClassNC's term icon: the term choice, dialog 6. */
final class OnTabIconClick implements View.OnClickListener {
	private final ListClassNC activity;

	OnTabIconClick(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.showDialog(6);
	}
}
