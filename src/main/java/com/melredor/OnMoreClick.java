package com.melredor;

import android.view.View;

/** ListClassNC's more icon opens the options menu. */
final class OnMoreClick implements View.OnClickListener {
	private final ListClassNC activity;

	OnMoreClick(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.openOptionsMenu();
	}
}
