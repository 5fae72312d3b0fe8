/*
 * Stores the chosen screen mode on ListClassWk and in preferences. It then rebuilds the day tabs,
 * labels and week range text before reloading the cursor and updating the empty view.
 */
package com.melredor;

import android.content.DialogInterface;

final class ScreenModeListener implements DialogInterface.OnClickListener {
	private final ListClassWk activity;

	ScreenModeListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which is the dialog item index, used directly as the mode number.
		activity.screenMode = which;

		// save mode settings
		activity.prefsEditor.putInt("listnotewk_scr_mode", activity.screenMode);
		activity.prefsEditor.commit();
		activity.setupDayTabs();
		activity.updateDayLabels();
		activity.updateWeekRangeText();
		activity.reloadCursor(); // reset cursor
		activity.updateEmptyView();
	}
}
