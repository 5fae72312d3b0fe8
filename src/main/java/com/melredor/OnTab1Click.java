package com.melredor;

import android.view.View;

/** ListClassNC's second tab groups the events by course. */
final class OnTab1Click implements View.OnClickListener {
	private final ListClassNC activity;

	OnTab1Click(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.showTab(1);
	}
}
