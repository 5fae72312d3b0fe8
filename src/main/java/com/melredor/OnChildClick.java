/*
 * Opens the tapped event for editing. The adapter's child at the tapped group and child index
 * becomes the activity's selected event. Its type and id then go to EditEvent1 as extras.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.britenex.melredor.data.Assessment;

/** A tap on an event of ListClassNC opens it in EditEvent1. */
final class OnChildClick implements ExpandableListView.OnChildClickListener {
	private final ListClassNC activity;

	OnChildClick(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(final ExpandableListView parent, final View v, final int group, final int child, final long id) {
		activity.selectedEvent = (Assessment) parent.getExpandableListAdapter().getChild(group, child);
		final Intent intent = new Intent(activity, EditEvent1.class);
		intent.putExtra("mSelectedEventType", activity.selectedEvent.type);
		intent.putExtra("mSelectedClassId", activity.selectedEvent.id);
		activity.startActivity(intent);
		// Returning true marks the click as handled by this listener.
		return true;
	}
}
