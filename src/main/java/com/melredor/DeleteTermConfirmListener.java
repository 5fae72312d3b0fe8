/*
 * Confirm handler for deleting the selected term. It shows a cancelable progress dialog and hands
 * the work to DeleteTermThread.
 */
package com.melredor;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DeleteTermConfirmListener implements DialogInterface.OnClickListener {
	final ListCourse course;

	DeleteTermConfirmListener(final ListCourse course) {
		this.course = course;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// -1 remains as the failure value until the thread stores deleteTerm's count.
		course.deleteResult = -1; // error
		final String message = course.getString(R.string.listlabel_deleteing_term);
		course.progressDialog = ProgressDialog.show(course, null, message, true, true);
		final Thread childThread = new DeleteTermThread(this);
		childThread.start();
	}
}
