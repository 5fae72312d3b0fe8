/*
 * Deletes the records of the selected event by id. It toasts success when the helper returns a
 * positive count, and failure otherwise.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class DeleteEventListener implements DialogInterface.OnClickListener {
	final ListClassCr owner;
	DeleteEventListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		//a positive count means the event was deleted
		if (owner.eventDialogHelper.deleteEventsForRecord(owner.eventInfo.id) > 0)
		{
			Toast.makeText(owner, R.string.share_delete_success, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(owner, R.string.share_delete_failed, Toast.LENGTH_SHORT).show();
		}
		// The summary, list and scores are refreshed whether or not the delete succeeded.
		owner.updateSummary();
		owner.refreshEventListVisibility();
		owner.updateScores();
	}
}
