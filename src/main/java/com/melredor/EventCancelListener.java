/*
 * Finishes the event screen on click without calling any save.
 */
package com.melredor;

import android.view.View;

final class EventCancelListener implements View.OnClickListener{
	final EditEvent1 eventScreen;
	
	EventCancelListener(EditEvent1 eventScreen) {
    	this.eventScreen = eventScreen;
    }
	
    @Override
    public final void onClick(View v) {
		eventScreen.finish();
	}
}
