/*
 * Saves the event and finishes the screen, running field checks only when eventType is not 0.
 */
package com.melredor;

import android.view.View;

final class EventSaveListener implements View.OnClickListener{
	final EditEvent1 eventScreen;
	
	EventSaveListener(EditEvent1 eventScreen) {
    	this.eventScreen = eventScreen;
    }
	
    @Override
    public final void onClick(View v) {
    	// For eventType 0 nothing is validated. Otherwise field 0 must pass before field 1 is
    	// checked. A failure moves focus to scoreEdit for field 0 and to weightEdit for field 1.
    	if (eventScreen.eventType == 0) {
			eventScreen.saveEvent();
			eventScreen.finish();
		}
		else if (eventScreen.validateField(0)) {
			if (eventScreen.validateField(1)) {
				eventScreen.saveEvent();
				eventScreen.finish();
			}
	    	else eventScreen.weightEdit.requestFocus();
		}
	    else eventScreen.scoreEdit.requestFocus();
	}
}
