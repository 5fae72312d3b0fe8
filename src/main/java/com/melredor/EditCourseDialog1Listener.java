/*
 * Shows managed dialog 1 of EditCourse when a button of another dialog is pressed.
 */
package com.melredor;

import android.content.DialogInterface;

final class EditCourseDialog1Listener implements DialogInterface.OnClickListener {

	final EditCourse course;

	EditCourseDialog1Listener(EditCourse activity) {
		course = activity;
	}

	public final void onClick(final DialogInterface dialog, int which) {
		course.showDialog(1);
	}

}
