package com.melredor;

import android.view.View;

final class WidgetPeriodButtonListener implements View.OnClickListener {
	WidgetPeriodButtonListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	/**
	 * No removeDialog first, so a previously created dialog 0 (the period choice) is reused.
	 */
	@Override public final void onClick(View view) { widget.showDialog(0); }
}
