package com.melredor;

import android.view.View;

/** ListClassRA's first tab: courses and events that have attachments. */
final class AttachTabListener implements View.OnClickListener {
	private final ListClassRA activity;

	AttachTabListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.showTab(0);
	}
}
