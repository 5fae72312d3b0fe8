/*
 * Runs when the delete dialog is confirmed. It deletes through reminderStore, shows a success
 * toast only when the returned count is above 0, and rebuilds the list either way.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

/** Deletes the selected event of ListClassRA, with its attachments, alarm and calendar entry. */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final ListClassRA activity;

	DeleteConfirmListener(final ListClassRA activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (activity.reminderStore.deleteEventsForRecord(activity.selectedEvent.id) > 0)
			Toast.makeText(activity, R.string.share_delete_success, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activity, R.string.share_delete_failed, Toast.LENGTH_SHORT).show();
		// reloadItems runs before updateEmptyState, so the empty view reflects the list without
		// the deleted row.
		activity.reloadItems();
		activity.updateEmptyState();
	}
}
