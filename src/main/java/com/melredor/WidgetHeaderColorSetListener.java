/*
 * Stores the clicked list position itself as the header color, so the third entry stores 2, both
 * in PrefWidget and under widget_headercolor, then updates visibility.
 */
package com.melredor;

import android.content.DialogInterface;

final class WidgetHeaderColorSetListener implements DialogInterface.OnClickListener {
	WidgetHeaderColorSetListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	@Override public final void onClick(DialogInterface dialog, int which) {
		widget.headerColor = which;
		widget.prefsEditor.putInt("widget_headercolor", widget.headerColor);
		widget.prefsEditor.commit();
		widget.updateVisibility();
	}
}
