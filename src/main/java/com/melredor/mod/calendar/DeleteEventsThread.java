package com.melredor.mod.calendar;

final class DeleteEventsThread extends Thread
{
    final ConfirmDeleteClickListener owner;

    /**
     * Deletes off the UI thread, then hands the result back through deleteHandler for the toast
     * and dialog.
     */
    public final void run()
    {
        owner.activity.dbHelper.open();
        owner.activity.deletedCount = owner.activity.eventDeleter.deleteEvents(owner.activity.deleteId);
        owner.activity.dbHelper.close();
        owner.activity.deleteHandler.sendEmptyMessage(0);
    }

    DeleteEventsThread(ConfirmDeleteClickListener confirmdeleteclicklistener)
    {
        super();
        owner = confirmdeleteclicklistener;
    }
}
