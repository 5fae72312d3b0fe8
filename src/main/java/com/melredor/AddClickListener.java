package com.melredor;

import android.view.View;

/** ListClassRA's add icon: the new-event type chooser, dialog 5. */
final class AddClickListener implements View.OnClickListener {
	private final ListClassRA activity;

	AddClickListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.showDialog(5);
	}
}
