package com.melredor.mod.calendar;

import android.content.DialogInterface;

final class SaveEventClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final MonthActivity activity;

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The title is taken from remarkTitleEdit's text, trimmed.
        activity.remarkText = activity.remarkTitleEdit.getText().toString().trim();
        activity.remarkType = activity.selectedRemark;
        activity.database.open();
        // remarkId -1 means a new entry: a non-empty title is stored and an empty one is skipped.
        // For an existing entry, an empty title deletes it.
        if(activity.remarkId == -1L)
        {
            if(activity.remarkText.length() > 0)
                activity.remarkStore.insertRemark(activity.remarkDayMillis, activity.remarkText, activity.remarkType);
        } else
        if(activity.remarkText.length() > 0)
            activity.remarkStore.updateRemark(activity.remarkDayMillis, activity.remarkText, activity.remarkType);
        else
            activity.remarkStore.deleteRemark(activity.remarkDayMillis);
        activity.database.close();
        activity.refreshCurrentView();
        // Removed rather than dismissed, so the next showDialog(3) builds it afresh.
        activity.removeDialog(3);
    }

    SaveEventClickListener(MonthActivity monthactivity)
    {
        super();
        activity = monthactivity;
    }
}
