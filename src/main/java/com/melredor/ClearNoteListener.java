/*
 * Dialog button for EditCourse that empties the course grade, shows that on the grade button and
 * removes dialog 3 so it is rebuilt.
 */
package com.melredor;

import android.content.DialogInterface;

final class ClearNoteListener implements DialogInterface.OnClickListener {
	private final EditCourse course;

	ClearNoteListener(final EditCourse course) {
		this.course = course;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		course.course.grade = "";
		course.gradeButton.setText(course.course.grade);
		course.removeDialog(3);
	}
}
