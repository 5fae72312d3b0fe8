package com.melredor;

import android.content.DialogInterface;

final class CourseInfoChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	private final ListCourse course;

	CourseInfoChoiceListener(final ListCourse course) {
		this.course = course;
	}

	// from ListCourse
	@Override
	public final void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {
		course.visibilityFlags[which] = isChecked;
		switch (which) {
		case 0:
			course.prefsEditor.putBoolean("showhide_courseinfo", isChecked);
			break;
		default:
			break;
		}
		course.prefsEditor.commit();
		course.refreshList(); // reset list
	}
}
