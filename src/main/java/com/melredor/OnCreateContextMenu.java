/*
 * Builds the long-press menu for one event row. The row's packed position is unpacked and its
 * adapter child is stored as the activity's selected event. Two of the items change their labels
 * with that event's completion flag and calendar link.
 */
package com.melredor;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import com.britenex.melredor.data.Assessment;

/** The long-press menu of an event row of ListClassNC (ids 10-18 of onContextItemSelected). */
final class OnCreateContextMenu implements View.OnCreateContextMenuListener {
	private final ListClassNC activity;

	OnCreateContextMenu(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		final long packed = ((ExpandableListView.ExpandableListContextMenuInfo) menuInfo).packedPosition;
		// group rows have no menu
		if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) return;
		// Group and child indices come from the packed position, and the adapter's child there is
		// kept where the menu's item handling can read it.
		activity.selectedEvent = (Assessment) ((ExpandableListView) v).getExpandableListAdapter().getChild(
				ExpandableListView.getPackedPositionGroup(packed), ExpandableListView.getPackedPositionChild(packed));

		menu.setHeaderTitle(activity.selectedEvent.typeName + " menu");
		menu.add(0, 10, 0, R.string.common_edit);
		menu.add(0, 11, 0, R.string.common_delete);
		// An attended value of 0 offers id 12, and any other value offers id 13.
		if (activity.selectedEvent.attended == 0) menu.add(0, 12, 0, R.string.common_mark_completed);
		else menu.add(0, 13, 0, R.string.common_mark_not_complete);
		// An empty uri gets the create label and any other gets the update label, both under id
		// 17.
		menu.add(0, 17, 0, activity.selectedEvent.uri.length() == 0 ? R.string.gcal_sync_manual_create : R.string.gcal_sync_manual_update);
		menu.add(0, 18, 0, R.string.common_reminder);
		menu.add(0, 15, 0, R.string.common_attachment);
		menu.add(0, 14, 0, R.string.common_send);
		menu.add(0, 16, 0, R.string.common_shortcut);
	}
}
