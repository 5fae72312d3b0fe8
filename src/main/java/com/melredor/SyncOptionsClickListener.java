/*
 * Requires at least one calendar and a selected calendar that passes checkCalendarId before it
 * opens dialog 2. A status of -3 or -2 shows the error dialog and -1 the setup dialog, while
 * having no calendars at all opens dialog 3.
 */
package com.melredor;

import android.view.View;

final class SyncOptionsClickListener implements View.OnClickListener
{
	final PrefCalSync sync;
	
	SyncOptionsClickListener(PrefCalSync sync_)
	{
		sync = sync_;
	}
	
	public final void onClick(View view)
    {
		if(sync.calendarHelper.calendarIds != null && sync.calendarHelper.calendarIds.length > 0)
		{
			// Negative status values mean the selected calendar can't be used
			switch(sync.calendarHelper.checkCalendarId(sync.calendarId))
			{
				case -3:
					sync.calendarHelper.createCalendarErrorDialog().show();
					break;
				
				case -2:
					sync.calendarHelper.createCalendarErrorDialog().show();
					break;
					
				case -1:
					sync.calendarHelper.createCalendarSetupDialog().show();
					break;
					
				default:
					sync.showDialog(2);
					break;
			}
		}
		else
		{
			sync.showDialog(3);
		}
    }
}
