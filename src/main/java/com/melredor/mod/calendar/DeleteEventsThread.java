package com.melredor.mod.calendar;

final class DeleteEventsThread extends Thread
{
    final ConfirmDeleteClickListener owner;

    /**
     * Deletes off the UI thread, then hands the result back through refreshHandler for the toast
     * and dialog.
     */
    public final void run()
    {
        owner.activity.database.open();
        owner.activity.deletedCount = owner.activity.dialogFactory.deleteEventsForDay(owner.activity.remarkDayMillis);
        owner.activity.database.close();
        owner.activity.refreshHandler.sendEmptyMessage(0);
    }

    DeleteEventsThread(ConfirmDeleteClickListener confirmdeleteclicklistener)
    {
        super();
        owner = confirmdeleteclicklistener;
    }
}
