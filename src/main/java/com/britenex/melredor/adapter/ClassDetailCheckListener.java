package com.britenex.melredor.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import com.britenex.melredor.data.MyApp;

/**
 * Saves the attendance of a row when its check box changes.
 */
final class ClassDetailCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * The ids are read from the view when the event fires, so the values from the latest bindData
	 * are used.
	 */
	final ClassDetailView2 view;
	
	ClassDetailCheckListener(ClassDetailView2 view) {
		  this.view = view;
	}
	
	/**
	 * Each change opens the database, saves 1 or 0 and closes it. Then the list reloads through
	 * the view's refresher.
	 */
	@Override
	public final void onCheckedChanged (CompoundButton buttonView, boolean value) {
		// Open database
		view.database.open();
		// Apply the changes to the specific item 
		view.attendanceStore.setEventAttendance(view.classId, value ? 1 : 0, view.classType);
		// Close database
		view.database.close();
		// Notify list control about the change
		view.refresher.reloadActivity();
		// Debug
		if (MyApp.debug)
			Log.e("ClassDetailView2", "CompoundButton triggered for Id: " + view.classId + ", type: "+ view.classType);
	}
	
}
