/*
 * Validates EditCourse field 0 when it loses focus; the boolean result is ignored here, unlike in
 * the save click.
 */
package com.melredor;

import android.view.View;

final class CourseFirstFieldFocusListener implements View.OnFocusChangeListener {
	CourseFirstFieldFocusListener(EditCourse host) { course = host; }; private final EditCourse course;
	@Override public final void onFocusChange(View arg0, boolean hasFocus) {
		if (!hasFocus) course.validateField(0);
	}
}
