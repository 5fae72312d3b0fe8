/*
 * Opens EditEvent1 for the tapped row of ListClassWk's event list. The adapter position is mapped
 * through resolvePosition to a cursor row. That row is loaded into a new Assessment kept as
 * selectedEvent, with its dates formatted. The event's type and id are then sent as intent extras.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.britenex.melredor.data.Assessment;

final class EventItemClickListener2 implements AdapterView.OnItemClickListener {
	private final ListClassWk activity;

	EventItemClickListener2(final ListClassWk activity) {
		this.activity = activity;
	}

	// #################################### From ListClassWk ####################################
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		// reached by clicking on list item
		// bring up Edit Event activity on selected event
		activity.selectedPosition = activity.listAdapter.resolvePosition(position);
		activity.cursor.moveToPosition(activity.selectedPosition);
		activity.selectedEvent = new Assessment();
		activity.selectedEvent.loadFromCursor(activity.cursor);
		activity.selectedEvent.formatDates(activity.dateFormat, activity.timeFormat);

		final Intent i = new Intent();
		i.setClass(activity, EditEvent1.class);
		i.putExtra("mSelectedEventType", activity.selectedEvent.type);
		// The extra is named mSelectedClassId but carries the event record id, so EditEvent1 must
		// read this same key.
		i.putExtra("mSelectedClassId", activity.selectedEvent.id);
		activity.startActivity(i);
	}
}
