/*
 * Calls removeAllEvents on the sync screen when the dialog button is pressed; the work runs on the
 * UI thread, not on a background thread.
 */
package com.melredor;

import android.content.DialogInterface;

final class SyncRunListener implements DialogInterface.OnClickListener
{
	final PrefCalSync sync;
	
	SyncRunListener(PrefCalSync sync_)
	{
		sync = sync_;
	}

	public final void onClick(DialogInterface dialog, int which)
    {
		sync.removeAllEvents();
    }
}
