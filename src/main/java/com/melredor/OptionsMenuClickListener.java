/*
 * Click handler that opens ListClassWk's options menu from a view, like the course list's listener
 * does for ListCourse.
 */
package com.melredor;

import android.view.View;

final class OptionsMenuClickListener implements View.OnClickListener {
	private final ListClassWk activity;

	OptionsMenuClickListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.openOptionsMenu();
	}
}
