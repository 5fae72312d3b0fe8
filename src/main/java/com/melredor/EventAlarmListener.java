package com.melredor;

import android.view.View;

import com.britenex.melredor.mod.alarm.ReminderAlarms;

/**
 * Opens the reminder picker for the event's id, using a fresh ReminderAlarms on each click.
 */
final class EventAlarmListener implements View.OnClickListener{
	final EditEvent1 eventScreen;
	
	EventAlarmListener(EditEvent1 eventScreen) {
    	this.eventScreen = eventScreen;
    }
	
    @Override
    public final void onClick(View v) {
    	new ReminderAlarms(eventScreen).openPicker(eventScreen.event.id);
	}
}
