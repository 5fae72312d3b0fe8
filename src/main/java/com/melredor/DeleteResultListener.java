/*
 * After confirmation, deletes the events for ListClassWk's selected event id. It shows a success
 * toast when the returned count is above zero and a failure toast otherwise, then reloads the list
 * and updates the empty view.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class DeleteResultListener implements DialogInterface.OnClickListener {
	private final ListClassWk activity;

	DeleteResultListener(final ListClassWk activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (activity.eventDialogs.deleteEventsForRecord(activity.selectedEvent.id) > 0)
			Toast.makeText(activity, R.string.share_delete_success, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activity, R.string.share_delete_failed, Toast.LENGTH_SHORT).show();

		// reset cursor
		activity.reloadCursor();
		activity.updateEmptyView();
	}
}
