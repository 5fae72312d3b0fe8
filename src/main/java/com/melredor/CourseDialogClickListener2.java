/*
 * Reopens dialog 3 of EditCourse; removing it first makes the activity rebuild it rather than
 * reuse the cached one.
 */
package com.melredor;

import android.view.View;

final class CourseDialogClickListener2 implements View.OnClickListener {
	CourseDialogClickListener2(EditCourse host) { course = host; }; private final EditCourse course;
	@Override public final void onClick(View view) {
		course.removeDialog(3);
		course.showDialog(3);
	}
}
