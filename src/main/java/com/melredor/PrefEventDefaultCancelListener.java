/*
 * Closes the event-defaults screen on click without writing any of its pending choices to
 * preferences.
 */
package com.melredor;

import android.view.View;

final class PrefEventDefaultCancelListener implements View.OnClickListener
{
	final PrefEventDefault eventDefault;
	
	PrefEventDefaultCancelListener(PrefEventDefault eventDefault_)
	{
		eventDefault = eventDefault_;
	}
	
	public final void onClick(View view)
    {
		eventDefault.finish();
    }
}
