/*
 * Click handler that calls ListClassWk.shiftWeek with -1, the reverse of NextDayClickListener's
 * step of 1.
 */
package com.melredor;

import android.view.View;

final class PreviousDayClickListener implements View.OnClickListener {
	private final ListClassWk activity;

	PreviousDayClickListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.shiftWeek(-1);
	}
}
