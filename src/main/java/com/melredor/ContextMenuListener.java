/*
 * Builds the long-press menu of a ListClassRA row and records the pressed row in selectedPos and
 * selectedEvent, which the handler of the chosen item then reads.
 */
package com.melredor;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.britenex.melredor.data.Assessment;

/**
 * The long-press menu of a row of ListClassRA (ids of onContextItemSelected). A course row offers
 * edit, attachments and shortcut; the other actions write to events.
 */
final class ContextMenuListener implements View.OnCreateContextMenuListener {
	private final ListClassRA activity;

	ContextMenuListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		// The row is stored before the menu shows, since the chosen item id alone does not say
		// which row it was for.
		activity.selectedPos = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		activity.selectedEvent = (Assessment) activity.items.get(activity.selectedPos);
		final Assessment item = activity.selectedEvent;

		menu.setHeaderTitle(item.typeName + " menu");
		menu.add(0, 10, 0, R.string.common_edit);
		if (item.category == 2) {
			menu.add(0, 11, 0, R.string.common_delete);
			// Type 0 reads as attend or unattend, other types as completed or not complete, and
			// attended picks which of the pair is offered.
			if (item.attended == 0) menu.add(0, 12, 0, item.type == 0 ? R.string.common_mark_attend : R.string.common_mark_completed);
			else menu.add(0, 13, 0, item.type == 0 ? R.string.common_mark_unattend : R.string.common_mark_not_complete);
			// An empty uri means no calendar entry yet, so create is offered instead of update.
			menu.add(0, 17, 0, item.uri.length() == 0 ? R.string.gcal_sync_manual_create : R.string.gcal_sync_manual_update);
			menu.add(0, 18, 0, R.string.common_reminder);
			menu.add(0, 14, 0, R.string.common_send);
		}
		menu.add(0, 15, 0, R.string.common_attachment);
		menu.add(0, 16, 0, R.string.common_shortcut);
	}
}
