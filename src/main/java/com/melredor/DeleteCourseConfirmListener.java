/*
 * Confirm button of the delete-course dialog. It shows a cancelable progress dialog on ListCourse
 * and starts DeleteCourseThread2 to delete selectedCourse off the UI thread.
 */
package com.melredor;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DeleteCourseConfirmListener implements DialogInterface.OnClickListener {
	final ListCourse course;

	DeleteCourseConfirmListener(final ListCourse course) {
		this.course = course;
	}

	// from ListCourse : delete course after confirmation
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The reset to -1 comes first, so a count left over from an earlier delete cannot reach
		// the handler.
		course.deleteResult = -1; // error
		final String message = course.getString(R.string.listlabel_deleteing_course);
		course.progressDialog = ProgressDialog.show(course, null, message, true, true);
		final Thread childThread = new DeleteCourseThread2(this);
		childThread.start();
	}
}
