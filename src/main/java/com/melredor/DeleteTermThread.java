/*
 * Off the UI thread, calls deleteEventsForClass, deleteCourseWithAttachments and deleteTerm with
 * the selected term id, in that order. Only the count from deleteTerm is stored, and message 1
 * follows.
 */
package com.melredor;

final class DeleteTermThread extends Thread {
	final DeleteTermConfirmListener parent;

	DeleteTermThread(final DeleteTermConfirmListener listener) {
		parent = listener;
	}

	@Override
	public final void run() {
		parent.course.itemStore.deleteEventsForClass(parent.course.selectedTermId);
		parent.course.textConverter.deleteCourseWithAttachments(parent.course.selectedTermId);
		parent.course.deleteResult = parent.course.termStore.deleteTerm(parent.course.selectedTermId);
		parent.course.handler.sendEmptyMessage(1);
	}
}
