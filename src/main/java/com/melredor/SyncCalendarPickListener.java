/*
 * Opens dialog 0 when the calendar helper holds at least one calendar id, and dialog 3 otherwise.
 */
package com.melredor;

import android.view.View;

// Open dialog
final class SyncCalendarPickListener implements View.OnClickListener
{
	final PrefCalSync sync;
	
	SyncCalendarPickListener(PrefCalSync sync_)
	{
		sync = sync_;
	}
	
	public final void onClick(View view)
    {
		if(sync.calendarHelper.calendarIds != null && sync.calendarHelper.calendarIds.length > 0)
		{
			sync.showDialog(0);
		}
		else
		{
			sync.showDialog(3);
		}
    }
}
