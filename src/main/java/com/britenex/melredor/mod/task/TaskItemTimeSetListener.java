package com.britenex.melredor.mod.task;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.britenex.share.util.DateTimeUtils;

/**
 * Class to handle user setting due date for item.
 * 
 */
final class TaskItemTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final ListTaskItem item;
	
	TaskItemTimeSetListener( ListTaskItem context ) {
		this.item = context;
	}
	
    /**
     * Event to handle when the user clicks to set due time of the item.
     * 
     */
	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// The -1 arguments keep the date part of pickedDate; only the hour and minute come from
		// the picker.
		item.selectedDueDate = DateTimeUtils.withFields( item.newDueDate, -1, -1, -1, hourOfDay, minute );
		// The value is stored before refresh() so that the requeried cursor already shows the new
		// due time.
		item.dataStore.setRecordZint4Alt(item.selectedItemId, item.selectedDueDate);
		item.itemAdapter.refresh();
		return;
	}	
}
