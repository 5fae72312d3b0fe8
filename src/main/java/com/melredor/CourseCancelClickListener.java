/*
 * Closes the host EditCourse on click without validating or saving the course.
 */
package com.melredor;

import android.view.View;

final class CourseCancelClickListener implements View.OnClickListener {
	CourseCancelClickListener(EditCourse host) { course = host; }; private final EditCourse course;
	@Override public final void onClick(View arg0) { course.finish(); }
}
