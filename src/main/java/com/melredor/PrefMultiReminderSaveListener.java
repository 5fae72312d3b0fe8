/*
 * Commits the pending reminder choices and stores the checked event-type indexes in preferences as
 * a comma-separated string, then refreshes the label and the toggle.
 */
package com.melredor;

import android.content.DialogInterface;

import com.britenex.melredor.data.EventTypes;

final class PrefMultiReminderSaveListener implements DialogInterface.OnClickListener
{
	final PrefMultiReminder reminder;

	PrefMultiReminderSaveListener(PrefMultiReminder reminder)
	{
		this.reminder = reminder;
	}

	public final void onClick(DialogInterface dialog, int which)
    {
		// Cloned, so later checkbox changes do not alter the saved choices until the next save.
		reminder.checkedItems = reminder.pendingChecked.clone();
		
		// Create applies list from boolean array
		reminder.eventType="";
		// Builds the list in index order; checks at 0, 2 and 5 give "0,2,5", and no checks give an
		// empty string.
		for(int i=0; i<EventTypes.eventTypeNames.length; i++)
		{
			if(reminder.checkedItems[i])
			{
				if(reminder.eventType.length()>0)
				{
					reminder.eventType+=",";
				}
				reminder.eventType+=""+i;
			}
		}
		
    	// Save into prefsEditor
		reminder.prefsEditor.putString("key_rem_multi_event_type", reminder.eventType);
    	reminder.prefsEditor.commit();
    	
    	reminder.refreshEventLabel();
    	reminder.refreshToggleState();
    }
}
