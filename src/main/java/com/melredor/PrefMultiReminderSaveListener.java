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
		reminder.selectedTypes = reminder.pendingTypes.clone();
		
		// Create applies list from boolean array
		reminder.eventTypeList="";
		for(int i=0; i<EventTypes.labels.length; i++)
		{
			if(reminder.selectedTypes[i])
			{
				if(reminder.eventTypeList.length()>0)
				{
					reminder.eventTypeList+=",";
				}
				reminder.eventTypeList+=""+i;
			}
		}
		
    	// Save into prefsEditor
		reminder.prefsEditor.putString("key_rem_multi_event_type", reminder.eventTypeList);
    	reminder.prefsEditor.commit();
    	
    	reminder.refreshEventTypes();
    	reminder.refreshToggleState();
    }
}
