/*
 * Builds the long-press menu for an event row in one of two activities, chosen by which
 * constructor was used: ListClassWk or ListClassCr. Both paths move the owning activity's cursor
 * to the pressed row, load it into a new Assessment stored on that activity and format its dates
 * before adding items. Only the ListClassWk path blanks a stored event uri that eventActions no
 * longer finds and shows a pending reminder time. The item ids differ between the two paths, so
 * each activity's item handling must match its own set.
 */
package com.melredor;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.britenex.melredor.data.Assessment;
import com.britenex.share.util.DateTimeUtils;

final class EventContextMenuListener implements View.OnCreateContextMenuListener {
	/**
	 * Exactly one of activity and owner is non-null, and that one decides which menu is built.
	 */
	private final ListClassWk activity;
	private final ListClassCr owner;

	EventContextMenuListener(final ListClassWk activity) {
		this.activity = activity;
		this.owner = null;
	}

	EventContextMenuListener(final ListClassCr owner) {
		this.activity = null;
		this.owner = owner;
	}

	// reached by long-pressing on a list item
	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (final ClassCastException e) {
			return;
		}
		// The ListClassCr path uses the raw position, while the ListClassWk path below maps it
		// through resolvePosition first.
		if (owner != null) {
			createCourseEventMenu(menu, info.position);
			return;
		}

		// set the selected event as active
		activity.selectedPosition = activity.listAdapter.resolvePosition(info.position);
		activity.cursor.moveToPosition(activity.selectedPosition);
		activity.selectedEvent = new Assessment();
		activity.selectedEvent.loadFromCursor(activity.cursor);
		activity.selectedEvent.formatDates(activity.dateFormat, activity.timeFormat);

		String fileStr = "";
		if (activity.selectedEvent.attachCount > 0)
			fileStr = " (" + activity.selectedEvent.attachCount + ")";

		// A non-empty uri that eventActions no longer finds is blanked in the database and on the
		// record. The sync item below then offers create instead of update.
		if (activity.selectedEvent.uri != null && activity.selectedEvent.uri.length() > 0)
			if (!activity.eventActions.eventExists(activity.selectedEvent.uri)) {
				// clear URI from event to self repair
				activity.eventDatabase.setClassEventUri(activity.selectedEvent.id, "");
				// The shared cursor is requeried so its rows reflect the cleared uri.
				activity.cursor.requery(); // reset cursor
				activity.selectedEvent.uri = "";
			}

		// display reminder presence and date/time
		String remindStr = "";
		// Only a reminder later than now is shown. The suffix holds the short date, the
		// abbreviated weekday and the time in parentheses.
		if (activity.selectedEvent.reminder > System.currentTimeMillis()) {
			final String dateStr = DateTimeUtils.formatShortDate(activity.dateFormat, activity.selectedEvent.reminder);
			remindStr = " (" + dateStr + " " + DateTimeUtils.formatDayOfWeek("EE", activity.selectedEvent.reminder) + ", "
					+ DateTimeUtils.formatTimeWithPattern(activity.timeFormat, activity.selectedEvent.reminder, "h:mm") + ")";
		}

		menu.setHeaderTitle(activity.selectedEvent.typeName + " menu");
		menu.add(0, 0, 0, R.string.common_edit);
		menu.add(0, 1, 0, R.string.common_delete);
		// Type 0 gets attend labels and every other type gets completion labels. Ids 2 and 3 stay
		// the same either way, so the id alone tells mark from unmark.
		if (activity.selectedEvent.type == 0) {
			if (activity.selectedEvent.attended == 0)
				menu.add(0, 2, 0, R.string.common_mark_attend);
			else
				menu.add(0, 3, 0, R.string.common_mark_unattend);
		} else {
			if (activity.selectedEvent.attended == 0)
				menu.add(0, 2, 0, R.string.common_mark_completed);
			else
				menu.add(0, 3, 0, R.string.common_mark_not_complete);
		}

		// Item 17 is added in both branches, and only its label tells create from update.
		if (activity.selectedEvent.uri == null || activity.selectedEvent.uri.length() <= 0)
			menu.add(0, 17, 0, R.string.gcal_sync_manual_create); // not yet synced
		else
			menu.add(0, 17, 0, R.string.gcal_sync_manual_update); // already synced

		menu.add(0, 18, 0, activity.getString(R.string.common_reminder) + remindStr);
		menu.add(0, 15, 0, activity.getString(R.string.common_attachment) + fileStr);
		menu.add(0, 4, 0, R.string.common_send);
		menu.add(0, 16, 0, R.string.common_shortcut);
	}

	// ListClassCr's event list: the ids its onContextItemSelected handles
	private void createCourseEventMenu(final ContextMenu menu, final int position) {
		// The row index and record are kept on ListClassCr, the same way the other path keeps them
		// on ListClassWk.
		owner.cursorPosition = position;
		owner.eventCursor.moveToPosition(position);
		owner.eventInfo = new Assessment();
		owner.eventInfo.loadFromCursor(owner.eventCursor);
		owner.eventInfo.formatDates(owner.dateFormatIndex, owner.timeFormatIndex);

		// Same type 0 test as the other path, choosing attend labels or completion labels.
		final boolean isClass = owner.eventInfo.type == 0;
		// The ids here differ from the ListClassWk path: sync is 4, send is 5, attachment is 6,
		// shortcut is 7 and reminder is 9.
		menu.setHeaderTitle(owner.eventInfo.typeName + " menu");
		menu.add(0, 0, 0, R.string.common_edit);
		menu.add(0, 1, 0, R.string.common_delete);
		if (owner.eventInfo.attended == 0)
			menu.add(0, 2, 0, isClass ? R.string.common_mark_attend : R.string.common_mark_completed);
		else
			menu.add(0, 3, 0, isClass ? R.string.common_mark_unattend : R.string.common_mark_not_complete);
		// uri is read without a null check here, so eventInfo.uri must be non-null on this path.
		menu.add(0, 4, 0, owner.eventInfo.uri.length() == 0 ? R.string.gcal_sync_manual_create : R.string.gcal_sync_manual_update);
		menu.add(0, 5, 0, R.string.common_send);
		menu.add(0, 6, 0, R.string.common_attachment);
		menu.add(0, 7, 0, R.string.common_shortcut);
		menu.add(0, 9, 0, R.string.common_reminder);
	}
}
