/*
 * Sleeps four seconds off the calling thread, then tells the store's widget updater that events
 * changed. setEventAttendance starts it.
 */
package com.britenex.melredor.data;

import android.util.Log;

final class WidgetRefreshThread extends Thread {
	final AttendanceStore store;

	WidgetRefreshThread(AttendanceStore this1) {
		store = this1;
	}

	@Override
	public final void run() {
		try { Thread.sleep(4000); }
		catch(InterruptedException ie) {ie.printStackTrace();}
		if (MyApp.debug) {
			Log.e("Event1","Updating events - refreshing widget, triggering");
		}
		store.widgetUpdater.notifyWidgets("Event:update");					
	}
}
