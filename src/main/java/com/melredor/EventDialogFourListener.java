/*
 * Shows dialog id 4 of the event screen on each click.
 */
package com.melredor;

import android.view.View;

final class EventDialogFourListener implements View.OnClickListener{
	final EditEvent1 eventScreen;
	
	EventDialogFourListener(EditEvent1 eventScreen) {
    	this.eventScreen = eventScreen;
    }
	
    @Override
    public final void onClick(View v) {
		eventScreen.showDialog(4);
	}
}
