/*
 * Click handler that asks CalendarActivity to show dialog id 0. Android's showDialog builds that
 * dialog through the activity's dialog callbacks.
 */
package com.melredor.mod.calendar;

import android.view.View;

final class FirstDialogClickListener
    implements android.view.View.OnClickListener
{
    final CalendarActivity activity;

    FirstDialogClickListener(CalendarActivity calendaractivity)
    {
        activity = calendaractivity;
    }

    public final void onClick(View view)
    {
        activity.showDialog(0);
    }
}
