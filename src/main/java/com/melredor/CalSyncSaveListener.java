/*
 * Saves the choices from the event-type dialog into the "sync_event_type" preference, then
 * refreshes the label and the sync toggle.
 */
package com.melredor;

import android.content.DialogInterface;

import com.britenex.melredor.data.EventTypes;

final class CalSyncSaveListener implements DialogInterface.OnClickListener {
	
	final PrefCalSync sync;
	
	CalSyncSaveListener(PrefCalSync activity) {
		sync = activity;
	}
	
	public final void onClick(final DialogInterface dialog, int which) {
		// The clone keeps later toggles in savedSelection from changing selectedTypes until the
		// next save.
		sync.selectedTypes = sync.savedSelection.clone();
		sync.eventTypes = "";
		// comma-separated indexes of the selected event types
		for (int i = 0, len = EventTypes.eventTypeNames.length; i < len; i++) {
			if (sync.selectedTypes[i]) {
				if (sync.eventTypes.length() > 0) sync.eventTypes += ",";
				// For example, the selection [true, false, true] builds "0,2", and no selection
				// stores an empty string.
				sync.eventTypes += i;
			}
		}
		sync.prefsEditor.putString("sync_event_type", sync.eventTypes);
		sync.prefsEditor.commit();
		sync.updateEventTypeLabel();
		sync.updateSyncToggle();
	}

}
