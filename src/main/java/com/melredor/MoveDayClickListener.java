/*
 * Click handler that passes the clicked view to ListClassWk.moveDay so that method can tell which
 * view was pressed.
 */
package com.melredor;

import android.view.View;

final class MoveDayClickListener implements android.view.View.OnClickListener {
	private final ListClassWk activity;

	MoveDayClickListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.moveDay(v);
	}
}
