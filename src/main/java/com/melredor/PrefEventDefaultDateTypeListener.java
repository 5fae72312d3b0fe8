/*
 * Stores the index picked in the date-type dialog and shows the matching label on the date button.
 */
package com.melredor;

import android.content.DialogInterface;

final class PrefEventDefaultDateTypeListener implements DialogInterface.OnClickListener
{
	final PrefEventDefault eventDefault;
	
	PrefEventDefaultDateTypeListener(PrefEventDefault eventDefault_)
	{
		eventDefault = eventDefault_;
	}
	
	public final void onClick(DialogInterface dialog, int item)
    {
		eventDefault.defaultDateType = item;
		// The item index is also an index into itemLabels, so the dialog items and the labels must
		// share one order.
		eventDefault.dateButton.setText(eventDefault.itemLabels[eventDefault.defaultDateType]);
    }
}
