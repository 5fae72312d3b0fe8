/*
 * Saves the chosen period position under widget_period and labels the period button from
 * periodNames at that position, so periodNames must follow the dialog's item order.
 */
package com.melredor;

import android.content.DialogInterface;

final class WidgetPeriodSetListener implements DialogInterface.OnClickListener {
	WidgetPeriodSetListener(PrefWidget host) { widget = host; }; private final PrefWidget widget;
	@Override public final void onClick(DialogInterface dialog, int which) {
		widget.period = which;
		widget.prefsEditor.putInt("widget_period", widget.period);
		widget.prefsEditor.commit();
		widget.periodButton.setText(widget.periodNames[widget.period]);
		widget.refreshSampleTexts();
	}
}
