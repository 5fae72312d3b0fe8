/*
 * On confirmation, shows a cancelable indeterminate progress dialog and starts DeleteCourseThread.
 * The thread's outcome returns through the handler as message 1.
 */
package com.melredor;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ConfirmDeleteCourseListener implements DialogInterface.OnClickListener {
	final ListClassCr owner;
	ConfirmDeleteCourseListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		// Cleared before the thread starts; the thread then overwrites it with the delete result.
		owner.selectedIndex = -1;
		final String infotext = owner.getString(R.string.listlabel_deleteing_course);
		owner.progressDialog = ProgressDialog.show(owner, null, infotext, true, true);
		new DeleteCourseThread(this).start();
	}
}
