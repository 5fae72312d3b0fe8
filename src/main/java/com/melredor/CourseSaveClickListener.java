/*
 * Saves and closes EditCourse only when fields 0 and 1 both validate, checked in that order; the
 * first failure puts focus on unitField or gradeField respectively.
 */
package com.melredor;

import android.view.View;

final class CourseSaveClickListener implements View.OnClickListener {
	CourseSaveClickListener(EditCourse host) { course = host; }; private final EditCourse course;
	@Override public final void onClick(View arg0) {
		if (course.validateField(0)) {
			if (course.validateField(1)) {
				course.saveCourse();
				course.finish();
			} else course.gradeField.requestFocus();
		} else course.unitField.requestFocus();
	}
}
