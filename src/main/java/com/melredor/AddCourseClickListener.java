/*
 * Opens the EditCourse activity for the term that ListCourse has selected, passing -1 as the
 * course id rather than the id of an existing course.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;

final class AddCourseClickListener implements View.OnClickListener {
	private final ListCourse course;

	AddCourseClickListener(final ListCourse course) {
		this.course = course;
	}

	// from ListCourse
	@Override
	public final void onClick(final View v) {
		final Intent i = new Intent();
		i.setClass(course, EditCourse.class);
		i.putExtra("mSelectedTermId", course.selectedTermId);
		i.putExtra("mSelectedCourseId", -1L);
		course.startActivity(i);
	}
}
