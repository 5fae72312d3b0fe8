/*
 * Handles a tap on a course row by loading that row from ListCourse's cursor into selectedCourse.
 * It then starts ListClassCr with the course's term id and course id as extras.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.britenex.melredor.data.CourseRecord;

final class CourseListItemClickListener implements AdapterView.OnItemClickListener {
	private final ListCourse course;

	CourseListItemClickListener(final ListCourse course) {
		this.course = course;
	}

	// from ListCourse : reached by clicking on course item in listview
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		course.selectedItemIndex = position;
		// The tapped position is used as is for the cursor, which assumes one list row per cursor
		// row and the same order in both.
		course.courseCursor.moveToPosition(position);
		course.selectedCourse = new CourseRecord();
		course.selectedCourse.loadFromCursor(course.courseCursor);

		final Intent i = new Intent();
		i.setClass(course, ListClassCr.class);
		i.putExtra("mSelectedTermId", course.selectedCourse.termId);
		i.putExtra("mSelectedCourseId", course.selectedCourse.id);
		course.startActivity(i);
	}
}
