/*
 * Dialog button on EditCourse that opens the PrefGradeScale activity. It then removes dialog 3 so
 * that showing it again builds a new one.
 */
package com.melredor;

import android.content.DialogInterface;
import android.content.Intent;

final class GradeScaleClickListener implements DialogInterface.OnClickListener {
	private final EditCourse course;

	GradeScaleClickListener(final EditCourse course) {
		this.course = course;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// go to Grade Letter prefs
		final Intent i = new Intent(course, PrefGradeScale.class);
		course.startActivity(i);
		course.removeDialog(3);
	}
}
