/*
 * Deletes the selected course's events and then the course, storing the course delete count in
 * deleteResult. It sends message 0 afterwards, so the handler reads the final value.
 */
package com.melredor;

final class DeleteCourseThread2 extends Thread {
	final DeleteCourseConfirmListener parent;

	DeleteCourseThread2(final DeleteCourseConfirmListener listener) {
		parent = listener;
	}

	@Override
	public final void run() {
		// the operations below could take a long time
		parent.course.itemStore.deleteEventsForCourse(parent.course.selectedCourse.id);
		parent.course.deleteResult = parent.course.textConverter.deleteCourse(parent.course.selectedCourse.id);
		parent.course.handler.sendEmptyMessage(0);
	}
}
