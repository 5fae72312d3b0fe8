/*
 * Stores a picked color in the preference and field that match the button id given at
 * construction, then commits and updates visibility.
 */
package com.melredor;

import com.britenex.share.mod.colorpickr.OnColorSelectedListener;

final class WidgetTextColorPickListener implements OnColorSelectedListener {
	WidgetTextColorPickListener(PrefWidget host, int buttonId) { widget = host; buttonId_ = buttonId; }; private final PrefWidget widget; private final int buttonId_;
	@Override public final void onColorSelected(int color) {
		// Any other id matches neither case, so nothing is stored, yet the commit and the
		// visibility update still run.
		switch (buttonId_) {
			case R.id.bt_textcolor1: widget.prefsEditor.putInt("widget_textcolor1", color); widget.textColor1 = color; break;
			case R.id.bt_textcolor2: widget.prefsEditor.putInt("widget_textcolor2", color); widget.textColor2 = color; break;
		}
		widget.prefsEditor.commit();
		widget.updateVisibility();
	}
}
