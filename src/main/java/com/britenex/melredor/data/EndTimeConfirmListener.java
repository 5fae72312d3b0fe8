/*
 * Sets the picked hour and minute on the creator's shared calendar, which createEndTimeDialog
 * loaded with endTime so the old date part is kept, stores the result as endTime and steps the
 * wizard back one dialog.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;
import android.widget.TimePicker;

import java.util.Calendar;

final class EndTimeConfirmListener implements DialogInterface.OnClickListener {
	final MultiEventCreator creator;
	private final TimePicker timePicker;

		
	EndTimeConfirmListener (MultiEventCreator multieventcreator, TimePicker tp){
		creator = multieventcreator;
		timePicker = tp;
	}		
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		timePicker.clearFocus();
		
		creator.calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		creator.calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		creator.endTime = creator.calendar.getTimeInMillis();

		creator.goToStep(-1);
	}
}
