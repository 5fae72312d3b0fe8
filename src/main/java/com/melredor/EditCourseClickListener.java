/*
 * Opens the EditCourse screen for the owner's current term and course, passing both ids as extras.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;

final class EditCourseClickListener implements View.OnClickListener {
	final ListClassCr owner;
	EditCourseClickListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onClick(View v)
	{
		final Intent nextIntent = new Intent();
		nextIntent.setClass(owner, EditCourse.class);
		nextIntent.putExtra("mSelectedTermId", owner.termId);
		nextIntent.putExtra("mSelectedCourseId", owner.courseId);
		owner.startActivity(nextIntent);
	}
}
