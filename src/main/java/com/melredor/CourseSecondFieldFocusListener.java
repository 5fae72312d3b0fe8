/*
 * Validates EditCourse field 1 when it loses focus, the same check the save click applies before
 * saving.
 */
package com.melredor;

import android.view.View;

final class CourseSecondFieldFocusListener implements View.OnFocusChangeListener {
	CourseSecondFieldFocusListener(EditCourse host) { course = host; }; private final EditCourse course;
	@Override public final void onFocusChange(View arg0, boolean hasFocus) {
		if (!hasFocus) course.validateField(1);
	}
}
