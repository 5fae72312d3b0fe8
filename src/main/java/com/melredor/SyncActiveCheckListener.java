/*
 * Stores the sync switch state on the screen and in preferences, then refreshes the toggle and the
 * status text.
 */
package com.melredor;

import android.widget.CompoundButton;

final class SyncActiveCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final PrefCalSync sync;

	SyncActiveCheckListener(PrefCalSync sync_)
	{
		sync = sync_;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		sync.syncActive = isChecked;	
		sync.prefsEditor.putBoolean("sync_active", sync.syncActive);
		sync.prefsEditor.commit();
		sync.updateSyncToggle();
		sync.updateStatusText();
	}
}
