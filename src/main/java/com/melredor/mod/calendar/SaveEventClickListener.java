package com.melredor.mod.calendar;

import android.content.DialogInterface;

final class SaveEventClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final MonthActivity activity;

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The title is taken from colorPreview's text, trimmed.
        activity.eventTitle = activity.colorPreview.getText().toString().trim();
        activity.savedColor = activity.colorIndex;
        activity.dbHelper.open();
        // editingId -1 means a new entry: a non-empty title is stored and an empty one is skipped.
        // For an existing entry, an empty title deletes it.
        if(activity.editingId == -1L)
        {
            if(activity.eventTitle.length() > 0)
                activity.colorStore.nextOccurrence(activity.occurrenceId, activity.eventTitle, activity.savedColor);
        } else
        if(activity.eventTitle.length() > 0)
            activity.colorStore.previousOccurrence(activity.occurrenceId, activity.eventTitle, activity.savedColor);
        else
            activity.colorStore.deleteById(activity.occurrenceId);
        activity.dbHelper.close();
        activity.refreshEvents();
        // Removed rather than dismissed, so the next showDialog(3) builds it afresh.
        activity.removeDialog(3);
    }

    SaveEventClickListener(MonthActivity monthactivity)
    {
        super();
        activity = monthactivity;
    }
}
