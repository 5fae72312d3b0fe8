package com.melredor;

import android.view.View;

/** ListClassNC's first tab groups the events by type. */
final class OnTab0Click implements View.OnClickListener {
	private final ListClassNC activity;

	OnTab0Click(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.showTab(0);
	}
}
