/*
 * Click handler that shows ListClassWk's managed dialog 7 through showDialog, which creates it on
 * first use and reuses it later.
 */
package com.melredor;

import android.view.View;

final class SortDialogClickListener implements View.OnClickListener {
	private final ListClassWk activity;

	SortDialogClickListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.showDialog(7);
	}
}
