/*
 * Opens dialog 0 of the event-defaults screen when the bound view is clicked.
 */
package com.melredor;

import android.view.View;

final class PrefEventDefaultDialogListener implements View.OnClickListener
{
	final PrefEventDefault eventDefault;
	
	PrefEventDefaultDialogListener(PrefEventDefault eventDefault_)
	{
		eventDefault = eventDefault_;
	}
	
	public final void onClick(View view)
    {
		eventDefault.showDialog(0);
    }
}
