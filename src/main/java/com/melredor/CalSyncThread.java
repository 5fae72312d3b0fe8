/*
 * Removes stale events on a background thread, then posts message 1 to the owning sync screen's
 * handler.
 */
package com.melredor;

final class CalSyncThread extends Thread
{
	final PrefCalSync sync;

	CalSyncThread(PrefCalSync sync_)
	{
		sync = sync_;
	}
	
	@Override
	public final void run()
	{
		sync.removeStaleEvents();
		sync.handler.sendEmptyMessage(1);
	}
}
