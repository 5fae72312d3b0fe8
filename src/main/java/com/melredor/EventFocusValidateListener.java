/*
 * Validates field 0 of the event screen when the watched view loses focus. Gaining focus does
 * nothing.
 */
package com.melredor;

import android.view.View;

final class EventFocusValidateListener implements View.OnFocusChangeListener{
	final EditEvent1 eventScreen;
	
	EventFocusValidateListener(EditEvent1 eventScreen) {
    	this.eventScreen = eventScreen;
    }
	
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus)
			eventScreen.validateField(0);
	}
}
