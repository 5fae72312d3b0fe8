package com.melredor;

final class DeleteCourseThread2 extends Thread {
	final DeleteCourseConfirmListener parent;

	DeleteCourseThread2(final DeleteCourseConfirmListener listener) {
		parent = listener;
	}

	@Override
	public final void run() {
		// the operations below could take a long time
		parent.course.eventDao.deleteEventsForCourse(parent.course.selectedCourse.courseId);
		parent.course.deleteResult = parent.course.courseDao.deleteCourse(parent.course.selectedCourse.courseId);
		parent.course.handler.sendEmptyMessage(0);
	}
}
