package com.melredor;

import android.content.DialogInterface;

import com.britenex.melredor.data.EventTypes;

final class WidgetTypeMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	WidgetTypeMultiChoiceListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	@Override public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// displayOptions must be at least as long as eventTypeNames.
		widget.displayOptions[which] = isChecked;
		// rebuild the comma-separated list of checked type indexes
		widget.widgetType = "";
		// Indexes go in ascending order: checking 0, 2 and 3 gives "0,2,3"; none checked gives "".
		for (int i=0, ilen=EventTypes.eventTypeNames.length; i<ilen; i++) {
			if (widget.displayOptions[i]) {
				if (widget.widgetType.length() > 0) widget.widgetType += ",";
				widget.widgetType += i;
			}
		}
		widget.updateTypeLabel();
		widget.prefsEditor.putString("widget_type", widget.widgetType);
		widget.prefsEditor.commit();
	}
}
