/*
 * Runs the event sync of the owning sync screen on a background thread, then posts message 0 to
 * that screen's handler.
 */
package com.melredor;

final class CalSyncStartThread extends Thread
{
	final PrefCalSync sync;
	
	CalSyncStartThread(PrefCalSync sync_)
	{
		sync = sync_;
	}
	
	@Override
	public final void run()
	{
		sync.syncEvents();
		sync.handler.sendEmptyMessage(0);
	}
}
