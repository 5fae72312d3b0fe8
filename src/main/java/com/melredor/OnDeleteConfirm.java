/*
 * Runs when the delete confirmation is accepted. It deletes by the selected event's id and shows
 * the success toast only when the repository reports more than zero rows. The list and its empty
 * view are then refreshed.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

/** Deletes the selected event of ListClassNC, with its attachments, alarm and calendar entry. */
final class OnDeleteConfirm implements DialogInterface.OnClickListener {
	private final ListClassNC activity;

	OnDeleteConfirm(final ListClassNC activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (activity.eventRepo.deleteEventsForRecord(activity.selectedEvent.id) > 0)
			Toast.makeText(activity, R.string.share_delete_success, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activity, R.string.share_delete_failed, Toast.LENGTH_SHORT).show();
		activity.refreshList();
		activity.updateEmptyView();
	}
}
