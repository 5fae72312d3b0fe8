/*
 * Handles the OK button of a time dialog by copying the picker's hour and minute into the editor's
 * shared calendar, storing that instant as the editor's end time and moving the editor to step 1.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;
import android.widget.TimePicker;

import java.util.Calendar;

final class TimePickerOkListener implements DialogInterface.OnClickListener {
	final MultiEventCreator editor;
	private final TimePicker  picker;
	
	TimePickerOkListener(MultiEventCreator editor, TimePicker picker) {
		this.editor = editor;
		this.picker = picker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // Clearing focus first lets a value still being typed into the picker be committed before
        // hour and minute are read.
        picker.clearFocus();
        editor.calendar.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
        editor.calendar.set(Calendar.MINUTE, picker.getCurrentMinute());
        
        // Date, seconds and milliseconds come from whatever the editor's calendar already held.
        editor.endTime = editor.calendar.getTimeInMillis();
        editor.goToStep(1);
	}
}
