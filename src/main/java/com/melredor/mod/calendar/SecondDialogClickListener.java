/*
 * Click handler that asks CalendarActivity to show dialog id 1.
 */
package com.melredor.mod.calendar;

import android.view.View;

final class SecondDialogClickListener
    implements android.view.View.OnClickListener
{
    final CalendarActivity activity;

    SecondDialogClickListener(CalendarActivity calendaractivity)
    {
        activity = calendaractivity;
    }

    public final void onClick(View view)
    {
        activity.showDialog(1);
    }
}
