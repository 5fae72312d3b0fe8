package com.melredor;

import android.view.View;
import android.widget.AdapterView;

/**
 * Grade dialog 3 of EditCourse: the tapped grade-scale row's letter (column 1) becomes the
 * course's grade.
 */
final class EditCourseGradeClickListener implements AdapterView.OnItemClickListener {
	final EditCourse course;

	EditCourseGradeClickListener(EditCourse course) {
		this.course = course;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		course.cursor.moveToPosition(position);
		course.course.grade = course.cursor.getString(1);
		course.gradeButton.setText(course.course.grade);
		course.removeDialog(3);
	}
}
