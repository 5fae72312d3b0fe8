package com.melredor;

import android.view.View;

/** ListClassRA's term icon: the term choice, dialog 6. */
final class MailClickListener implements View.OnClickListener {
	private final ListClassRA activity;

	MailClickListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.showDialog(6);
	}
}
