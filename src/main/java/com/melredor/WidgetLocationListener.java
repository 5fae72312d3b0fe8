/*
 * Stores the include-location toggle in PrefWidget and under widget_include_location, commits it,
 * then refreshes the sample texts so the preview matches.
 */
package com.melredor;

import android.widget.CompoundButton;

final class WidgetLocationListener implements CompoundButton.OnCheckedChangeListener {
	WidgetLocationListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	@Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		widget.includeLocation = isChecked;
		widget.prefsEditor.putBoolean("widget_include_location", widget.includeLocation);
		widget.prefsEditor.commit();
		widget.refreshSampleTexts();
	}
}
