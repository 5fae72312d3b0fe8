/*
 * Opens dialog 2 of the multi-reminder screen when the bound view is clicked.
 */
package com.melredor;

import android.view.View;

final class PrefMultiReminderShowDialogListener implements View.OnClickListener
{
	final PrefMultiReminder reminder;

	PrefMultiReminderShowDialogListener(PrefMultiReminder reminder)
	{
		this.reminder = reminder;
	}
	
	public final void onClick(View view)
    {
		reminder.showDialog(2);
    }
}
