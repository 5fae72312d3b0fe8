package com.melredor;

import android.view.View;

/** ListClassRA's more icon opens the options menu. */
final class MoreClickListener implements View.OnClickListener {
	private final ListClassRA activity;

	MoreClickListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.openOptionsMenu();
	}
}
