/*
 * Sets the picked hour and minute on the creator's shared calendar, which createStartTimeDialog
 * loaded with startTime so the old date part is kept, stores the result as startTime and steps the
 * wizard back one dialog.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;
import android.widget.TimePicker;

import java.util.Calendar;

final class StartTimeConfirmListener implements DialogInterface.OnClickListener {
	final MultiEventCreator creator;
	private final TimePicker timePicker;

		
	StartTimeConfirmListener (MultiEventCreator multieventcreator, TimePicker tp){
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

		creator.goToStep(-1);
	}
}
