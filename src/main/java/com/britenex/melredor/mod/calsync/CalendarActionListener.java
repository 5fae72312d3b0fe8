/*
 * Carries out the choice made in the dialog shown for an event already in the device calendar.
 * Item 0 rewrites that event from the owner's current event fields, and item 1 deletes it and
 * clears the stored URI in the database. Each path shows a success or failure toast.
 */
package com.britenex.melredor.mod.calsync;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.melredor.R;
import com.britenex.melredor.data.MyApp;

final class CalendarActionListener implements DialogInterface.OnClickListener {
	final CalendarSync owner;
	
	CalendarActionListener(CalendarSync owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which){
		// res1 stays -1 for any other index, and res2 is only set by the delete path.
		int res1 = -1;
		int res2 = 0;
        switch (which){
	    	case 0:
				//update
	    		res1 = owner.updateEvent(owner.eventUri, owner.title, owner.note, owner.location, owner.startTime, owner.endTime, owner.eventType);
                // updateEvent returns the number of rows changed, or -1 when no calendar is
                // chosen, so only a positive count is reported as success.
                if (res1 > 0){
                    Toast.makeText(owner.context, R.string.gcalsync_sync_update_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(owner.context, R.string.gcalsync_sync_update_failed, Toast.LENGTH_SHORT).show();
                }
		    	break;
	    	case 1:
				//delete
                res1 = owner.deleteEvent(owner.eventUri);
                // The stored URI is cleared even when the delete fails or removes no row, so the
                // next sync inserts a new event.
                res2 = owner.eventDb.setClassEventUri(owner.eventId, "");
                if (res1 > 0){
                	Toast.makeText(owner.context, R.string.gcalsync_sync_delete_success, Toast.LENGTH_SHORT).show();
                } else {
                	Toast.makeText(owner.context, R.string.gcalsync_sync_delete_failed, Toast.LENGTH_SHORT).show();
                }
		    	break;
        }
        if (MyApp.debug) Log.e("GoogleCalendar", "update count: "+res1+"/"+res2);
	}
}
