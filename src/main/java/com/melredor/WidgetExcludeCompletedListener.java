/*
 * Saves the exclude-completed toggle to PrefWidget and to widget_exclude_completed; unlike the
 * other toggles, it refreshes neither the sample texts nor visibility.
 */
package com.melredor;

import android.widget.CompoundButton;

final class WidgetExcludeCompletedListener implements CompoundButton.OnCheckedChangeListener {
	WidgetExcludeCompletedListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	@Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		widget.excludeCompleted = isChecked;
		widget.prefsEditor.putBoolean("widget_exclude_completed", widget.excludeCompleted);
		widget.prefsEditor.commit();
	}
}
