/*
 * Handles a tick in ListCourse's multi-choice dialog. It records the state in showCourseInfo,
 * saves only item 0 to preferences, commits and refreshes the list.
 */
package com.melredor;

import android.content.DialogInterface;

final class CourseInfoChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	private final ListCourse course;

	CourseInfoChoiceListener(final ListCourse course) {
		this.course = course;
	}

	// from ListCourse
	@Override
	public final void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {
		// which indexes the array directly, so the array needs a slot for every item in the
		// dialog.
		course.showCourseInfo[which] = isChecked;
		switch (which) {
		case 0:
			course.editor.putBoolean("showhide_courseinfo", isChecked);
			break;
		default:
			break;
		}
		course.editor.commit();
		course.refreshList(); // reset list
	}
}
