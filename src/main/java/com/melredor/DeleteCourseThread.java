/*
 * Off the UI thread, deletes the course's events and then the course, keeps deleteCourse's result
 * in selectedIndex, and posts message 1. The handler finishes the screen when that result is
 * positive.
 */
package com.melredor;

final class DeleteCourseThread extends Thread {
	final ConfirmDeleteCourseListener owner;
	DeleteCourseThread(ConfirmDeleteCourseListener owner){ this.owner = owner; }

	@Override
	public final void run()
	{
		owner.owner.eventDialogHelper.deleteEventsForCourse(owner.owner.courseId);
		owner.owner.selectedIndex = owner.owner.courseHelper.deleteCourse(owner.owner.courseId);

		owner.owner.handler.sendEmptyMessage(1);
	}
}
