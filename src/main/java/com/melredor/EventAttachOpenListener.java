package com.melredor;

import android.content.Intent;
import android.view.View;

/**
 * Opens the attachment list for this event, passing object type 2 and the event's id as the
 * object id.
 */
final class EventAttachOpenListener implements View.OnClickListener{
	final EditEvent1 eventScreen;
	
	EventAttachOpenListener(EditEvent1 eventScreen) {
    	this.eventScreen = eventScreen;
    }
	
    @Override
    public final void onClick(View v) {
    	// open attachment screen
		Intent intent = new Intent();
		intent.setClass(eventScreen, ListAttach1.class);
		intent.putExtra("mExtraObjType", 2);
		intent.putExtra("mExtraObjId", eventScreen.event.id);
		eventScreen.startActivity(intent);
	}
}
