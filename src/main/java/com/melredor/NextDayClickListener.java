/*
 * Click handler that calls ListClassWk.shiftWeek with 1. PreviousDayClickListener makes the same
 * call with -1.
 */
package com.melredor;

import android.view.View;

final class NextDayClickListener implements View.OnClickListener {
	private final ListClassWk activity;

	NextDayClickListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.shiftWeek(1);
	}
}
