package com.melredor.mod.calendar;

import android.content.DialogInterface;

final class ReloadClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final MonthActivity activity;

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Deletes the occurrence only when editing an existing entry. The event list is refreshed
        // in either case.
        if(activity.editingId != -1L)
        {
            activity.dbHelper.open();
            activity.colorStore.deleteById(activity.occurrenceId);
            activity.dbHelper.close();
        }
        activity.refreshEvents();
    }

    ReloadClickListener(MonthActivity monthactivity)
    {
        super();
        activity = monthactivity;
    }
}
