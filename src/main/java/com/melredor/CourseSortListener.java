/*
 * Saves the chosen sort option on ListCourse and in preferences, then refreshes the list.
 */
package com.melredor;

import android.content.DialogInterface;

final class CourseSortListener implements DialogInterface.OnClickListener {
	private final ListCourse course;

	CourseSortListener(final ListCourse course) {
		this.course = course;
	}

	// from ListCourse
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which is the dialog item index, stored unchanged as the option.
		course.sortOption = which;
		course.editor.putInt("listcourse_sort_option1", which);
		course.editor.commit();
		course.refreshList();
	}
}
