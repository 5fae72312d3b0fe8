/*
 * Stores the multi-reminder switch state on the screen and in preferences, then refreshes the
 * toggle display to match.
 */
package com.melredor;

import android.widget.CompoundButton;

final class PrefMultiReminderCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final PrefMultiReminder reminder;

	PrefMultiReminderCheckListener(PrefMultiReminder reminder)
	{
		this.reminder = reminder;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		reminder.enabled = isChecked;
		
		reminder.prefsEditor.putBoolean("key_rem_multi_enabled", reminder.enabled);
		reminder.prefsEditor.commit();
		
		reminder.refreshToggleState();
	}
}
