package com.melredor;

import android.view.View;

final class WidgetTypeButtonListener implements View.OnClickListener {
	WidgetTypeButtonListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	/**
	 * Dialog ids are per activity, so this 1 (the event types) is PrefWidget's, not PrefTheme2's.
	 */
	@Override public final void onClick(View view) { widget.showDialog(1); }
}
