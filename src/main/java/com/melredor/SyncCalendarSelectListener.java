/*
 * Applies the picked calendar. The id and name at the chosen index become current, the id is saved
 * to preferences and passed to the helper, and the label and toggle are redrawn.
 */
package com.melredor;

import android.content.DialogInterface;

final class SyncCalendarSelectListener implements DialogInterface.OnClickListener
{
	final PrefCalSync sync;
	
	SyncCalendarSelectListener(PrefCalSync sync_)
	{
		sync = sync_;
	}
	
	public final void onClick(DialogInterface dialog, int item)
    {
		// Ids and names are read at the same index, so the helper's two arrays must stay aligned.
		sync.calendarId        = sync.calendarHelper.calendarIds[item];
        sync.calendarName      = sync.calendarHelper.calendarNames[item];
        sync.prefsEditor.putInt("sync_cal_id", sync.calendarId);
        sync.prefsEditor.commit();
        sync.calendarHelper.setCalendarId(sync.calendarId);
        sync.updateCalendarLabel();
        sync.updateSyncToggle();
    }
}
