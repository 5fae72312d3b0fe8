/*
 * Records each checkbox change in pendingChecked only; nothing is saved until the save listener
 * copies the array.
 */
package com.melredor;

import android.content.DialogInterface;

final class PrefMultiReminderChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
	final PrefMultiReminder reminder;

	PrefMultiReminderChoiceListener(PrefMultiReminder reminder)
	{
		this.reminder = reminder;
	}
	
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) 
	{
		reminder.pendingChecked[which] = isChecked;
	}
}
