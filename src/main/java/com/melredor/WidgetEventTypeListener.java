/*
 * Stores the include-event-type toggle in PrefWidget and its preferences, committing
 * synchronously, then refreshes the sample texts so the preview follows the change.
 */
package com.melredor;

import android.widget.CompoundButton;

final class WidgetEventTypeListener implements CompoundButton.OnCheckedChangeListener {
	WidgetEventTypeListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	@Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		widget.includeEventType = isChecked;
		widget.prefsEditor.putBoolean("widget_include_event_type", widget.includeEventType);
		widget.prefsEditor.commit();
		widget.refreshSampleTexts();
	}
}
