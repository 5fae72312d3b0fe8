package com.melredor.mod.calendar;

import android.content.DialogInterface;

final class ReloadClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final MonthActivity activity;

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Deletes the remark only when editing an existing entry. The event list is refreshed
        // in either case.
        if(activity.remarkId != -1L)
        {
            activity.database.open();
            activity.remarkStore.deleteRemark(activity.remarkDayMillis);
            activity.database.close();
        }
        activity.refreshCurrentView();
    }

    ReloadClickListener(MonthActivity monthactivity)
    {
        super();
        activity = monthactivity;
    }
}
