/*
 * Saves the course edit off the UI thread, then posts message 0 to refresh summary, list and
 * scores.
 */
package com.melredor;

final class RefreshThread extends Thread {
	final ListClassCr owner;
	RefreshThread(ListClassCr listClass){ this.owner = listClass; }

	@Override
	public final void run()
	{
		owner.saveCourseEdit();
		owner.handler.sendEmptyMessage(0);
	}
}
