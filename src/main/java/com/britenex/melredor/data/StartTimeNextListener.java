/*
 * Saves the picked hour and minute as startTime through the creator's shared calendar, which still
 * holds the date of the previous startTime, then advances the wizard by one or two steps depending
 * on EventTypes.hasEndTime for the chosen type.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;
import android.widget.TimePicker;

import java.util.Calendar;

final class StartTimeNextListener implements DialogInterface.OnClickListener {
	final MultiEventCreator creator;
	private final TimePicker timePicker;

		
	StartTimeNextListener (MultiEventCreator multieventcreator, TimePicker tp){
		creator = multieventcreator;
		timePicker = tp;
	}


	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Clearing focus commits a value still being typed into the picker before it is read.
		timePicker.clearFocus();

		creator.calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		creator.calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		creator.startTime = creator.calendar.getTimeInMillis();
		
		// types without an end time skip the end time step and last one hour
		if( EventTypes.hasEndTime[creator.eventType] ==1) creator.goToStep(1);
		else {
			creator.endTime = creator.startTime + 3600000L;
			creator.goToStep(2);
		}
	}
}
