/*
 * Opens PrefWidget's color picker for the clicked button, starting from the current textColor1.
 */
package com.melredor;

import android.view.View;

final class WidgetTextColor1ClickListener implements View.OnClickListener {
	WidgetTextColor1ClickListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	@Override public final void onClick(View textColorButton) {
		widget.showColorPicker(textColorButton, widget.textColor1);
	}
}
