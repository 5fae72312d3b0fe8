package com.britenex.melredor.mod.task;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.britenex.share.util.DateTimeUtils;

/**
 * Class to handle user set action to change todo list date.
 * 
 */
final class TaskHeaderDateListener implements DatePickerDialog.OnDateSetListener {

	final ListTaskHeader header;
	
   	TaskHeaderDateListener( ListTaskHeader passedHeader ) {
		this.header = passedHeader;
	}

    /**
     * Update the database action for the new todo list date.
     * 
     */
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// The -1 arguments keep the hour and minute of listDate; only the date part changes.
		header.listDate = DateTimeUtils.withFields( header.listDate, year, monthOfYear, dayOfMonth, -1, -1 );	
		
		header.database.setRecordZint4( header.selectedHeaderId, header.listDate );
        header.cursor.requery();
    	// The new date is saved before dialog 110 opens, so dismissing that dialog still keeps the
    	// date.
    	header.showDialog( 110 );
		
	}
	
	
}
