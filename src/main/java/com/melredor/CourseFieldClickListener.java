/*
 * Opens EditCourse's color picker, starting from the color currently stored on the edited course.
 */
package com.melredor;

import android.view.View;

final class CourseFieldClickListener implements View.OnClickListener {
	CourseFieldClickListener(EditCourse host) { course = host; }; private final EditCourse course;
	@Override public final void onClick(View v) { course.showColorPicker(course.course.color); }
}
