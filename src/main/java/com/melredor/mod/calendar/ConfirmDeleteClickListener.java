/*
 * On confirmation, shows an indeterminate, cancelable progress dialog and starts
 * DeleteEventsThread. That thread deletes the events for remarkDayMillis in the background and
 * then signals refreshHandler.
 */
package com.melredor.mod.calendar;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melredor.R;

final class ConfirmDeleteClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final MonthActivity activity;

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String s = activity.getString(R.string.listclasscr_deleting_events);
        // The dialog is kept on the activity so that DeleteResultHandler can dismiss it once the
        // thread reports back.
        activity.progressDialog = ProgressDialog.show(activity, null, s, true, true);
        (new DeleteEventsThread(this)).start();
    }

    ConfirmDeleteClickListener(MonthActivity monthactivity)
    {
        super();
        activity = monthactivity;
    }
}
