/*
 * Saves the include-today-date toggle and commits it, then updates visibility.
 */
package com.melredor;

import android.widget.CompoundButton;

final class WidgetTodayDateListener implements CompoundButton.OnCheckedChangeListener {
	WidgetTodayDateListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	@Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		widget.includeTodayDate = isChecked;
		widget.prefsEditor.putBoolean("widget_include_today_date", widget.includeTodayDate);
		widget.prefsEditor.commit();
		// The header button is enabled only while today's date is included, so turning the toggle
		// off disables it.
		widget.headerButton.setEnabled(widget.includeTodayDate);
		widget.updateVisibility();
	}
}
