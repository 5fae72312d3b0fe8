/*
 * Click handler that opens ListCourse's options menu from a view on the screen.
 */
package com.melredor;

import android.view.View;

final class CourseOptionsMenuClickListener implements View.OnClickListener {
	private final ListCourse course;

	CourseOptionsMenuClickListener(final ListCourse course) {
		this.course = course;
	}

	@Override
	public final void onClick(final View v) {
		course.openOptionsMenu();
	}
}
