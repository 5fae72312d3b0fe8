/*
 * Dialog button handler whose onClick is empty, so the click has no effect of its own.
 */
package com.melredor.mod.calendar;

import android.content.DialogInterface;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final MonthActivity activity;

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    CancelClickListener(MonthActivity monthactivity)
    {
        super();
        activity = monthactivity;
    }
}
