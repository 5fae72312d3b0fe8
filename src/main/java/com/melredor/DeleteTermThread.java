package com.melredor;

final class DeleteTermThread extends Thread {
	final DeleteTermConfirmListener parent;

	DeleteTermThread(final DeleteTermConfirmListener listener) {
		parent = listener;
	}

	@Override
	public final void run() {
		parent.course.eventDao.deleteEventsForTerm(parent.course.termId);
		parent.course.courseDao.deleteCoursesForTerm(parent.course.termId);
		parent.course.deleteResult = parent.course.termDao.deleteTerm(parent.course.termId);
		parent.course.handler.sendEmptyMessage(1);
	}
}
