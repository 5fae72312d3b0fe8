/*
 * Opens PrefWidget's color picker for the clicked button, starting from the current textColor2.
 */
package com.melredor;

import android.view.View;

final class WidgetTextColor2ClickListener implements View.OnClickListener {
	WidgetTextColor2ClickListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	@Override public final void onClick(View textColorButton) {
		widget.showColorPicker(textColorButton, widget.textColor2);
	}
}
