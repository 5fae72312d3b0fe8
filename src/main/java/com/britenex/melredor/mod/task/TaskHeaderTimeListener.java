package com.britenex.melredor.mod.task;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.britenex.share.util.DateTimeUtils;

/**
 * Class to handle user set action to change todo list time.
 * 
 */
final class TaskHeaderTimeListener implements TimePickerDialog.OnTimeSetListener {

	final ListTaskHeader header;
	
   	TaskHeaderTimeListener( ListTaskHeader passedHeader ) {
		this.header = passedHeader;
	}
	
    /**
     * Update the database action for the new todo list time.
     * 
     */
	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// The -1 arguments keep the date part of listDate, including a date just set by
		// TaskHeaderDateListener.
		header.listDate = DateTimeUtils.withFields( header.listDate, -1, -1, -1, hourOfDay, minute );
		header.database.setRecordZint4Alt( header.selectedHeaderId, header.listDate );
		// A requery is needed so the list shows the stored time.
		header.cursor.requery();
		return;
	}	
}
