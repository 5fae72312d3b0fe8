/*
 * Click handler that shows ListClassWk's managed dialog 1 through showDialog, which creates it on
 * first use.
 */
package com.melredor;

import android.view.View;

final class FilterDialogClickListener implements View.OnClickListener {
	private final ListClassWk activity;

	FilterDialogClickListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.showDialog(1);
	}
}
