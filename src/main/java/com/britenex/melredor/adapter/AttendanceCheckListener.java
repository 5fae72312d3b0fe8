/*
 * Writes a checkbox change to the attendance store for the row's bound item, then asks the row's
 * list adapter to refresh.
 */
package com.britenex.melredor.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import com.britenex.melredor.data.MyApp;

final class AttendanceCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ClassDetailView owner;

	AttendanceCheckListener(ClassDetailView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean chk) {
		// The store write runs between opening and closing the row's own database; checked is
		// stored as 1, unchecked as 0.
		owner.database.open();
			owner.attendanceStore.setEventAttendance(owner.itemId, chk ? 1 : 0, owner.itemType);
		owner.database.close();

		owner.listener.refresh();
		
		if (MyApp.debug) Log.e("ClassDetailView", "CompoundButton triggered for Id: " + owner.itemId + ", type: " + owner.itemType);
	}

}
