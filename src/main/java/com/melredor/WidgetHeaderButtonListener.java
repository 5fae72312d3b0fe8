/*
 * Shows PrefWidget's dialog 2, reusing it if it was already created, since it is not removed
 * first.
 */
package com.melredor;

import android.view.View;

final class WidgetHeaderButtonListener implements View.OnClickListener {
	WidgetHeaderButtonListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	@Override public final void onClick(View view) { widget.showDialog(2); }
}
