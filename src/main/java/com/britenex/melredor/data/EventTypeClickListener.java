/*
 * Handles a tap in the event-type grid. It maps the tapped position to a type code, opens
 * EditEvent1 for a new event (class id -1L) with the stored term, course, time and type, and then
 * removes the dialog registered under the given dialog id.
 */
package com.britenex.melredor.data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melredor.EditEvent1;

final class EventTypeClickListener
	implements AdapterView.OnItemClickListener {
	final AttendanceStore store;
	private final long termId, courseId, time;
	private final int dialogId;
 
	EventTypeClickListener(AttendanceStore store, long termId, long courseId, long time, int dialogId) {
		this.store = store;
		this.termId = termId;
		this.courseId = courseId;		
		this.time = time;
		this.dialogId = dialogId;
	}
 
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		// The position indexes eventTypeCodes directly, so any grid position above 9 throws
		// ArrayIndexOutOfBoundsException.
		int eventType = EventTypes.eventTypeCodes[position];
		Intent iEvt = new Intent(store.context,EditEvent1.class);
		iEvt.putExtra("mSelectedClassId",-1L);
		iEvt.putExtra("mSelectedTermId",termId);
		iEvt.putExtra("mSelectedCourseId", courseId);
		iEvt.putExtra("mSelectedEventType", eventType);
		iEvt.putExtra("mSelectedTime", time);
		((Activity)store.context).startActivity(iEvt);
		((Activity)store.context).removeDialog(dialogId);	
	}
}
