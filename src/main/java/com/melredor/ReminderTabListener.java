package com.melredor;

import android.view.View;

/** ListClassRA's second tab: events whose reminder is still ahead. */
final class ReminderTabListener implements View.OnClickListener {
	private final ListClassRA activity;

	ReminderTabListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.showTab(1);
	}
}
