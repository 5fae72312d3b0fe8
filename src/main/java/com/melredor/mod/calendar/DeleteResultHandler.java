/*
 * Receives message 0 from DeleteEventsThread on its looper's thread. It closes the progress dialog
 * and reports how the delete went.
 */
package com.melredor.mod.calendar;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melredor.R;

final class DeleteResultHandler extends Handler
{
    final MonthActivity activity;

    /**
     * Reads deletedCount after DeleteEventsThread sets it. A count of 0 or less shows the failure
     * toast.
     */
    public final void handleMessage(Message message)
    {
        // progressDialog must already be set; ConfirmDeleteClickListener sets it before starting
        // the thread.
        activity.progressDialog.dismiss();
        if(activity.deletedCount > 0)
        {
            // Example toast: "Success\n3 events deleted". Only a success refreshes the view,
            // through refreshAfterAnimation.
            Toast.makeText(activity, (new StringBuilder("Success\n")).append(activity.deletedCount).append(" events deleted").toString(), Toast.LENGTH_LONG).show();
            activity.refreshAfterAnimation();
            return;
        } else
        {
            Toast.makeText(activity, R.string.share_delete_failed, Toast.LENGTH_LONG).show();
            return;
        }
    }

    DeleteResultHandler(MonthActivity monthactivity)
    {
        super();
        activity = monthactivity;
    }
}
