package com.melredor;

final class DeleteEventsThread extends Thread {
	final ConfirmDeleteEventsListener owner;
	DeleteEventsThread(ConfirmDeleteEventsListener owner){ this.owner = owner; }

	@Override
	public final void run()
	{
		owner.owner.selectedIndex = 0;

		//get a list of the current ids in the array
		int cursorSize = owner.owner.eventCursor.getCount();
		long[] eventIdsCopy = new long[cursorSize];
		int i; long eventId;
		for (i=0; i < cursorSize; i++)
		{
			owner.owner.eventCursor.moveToPosition(i);
			eventId = owner.owner.eventCursor.getLong(0);
			eventIdsCopy[i] = eventId;
		}

		//then actually delete the items.. that way the cursor isn't changing while we do this
		for (i=0; i < cursorSize; i++)
		{
			owner.owner.selectedIndex += owner.owner.eventDialogHelper.deleteEventsForRecord(eventIdsCopy[i]);
		}

		owner.owner.handler.sendEmptyMessage(2);
	}
}
