/*
 * Caches the letter grade and grade point views of one row.
 */
package com.britenex.melredor.adapter;

import android.widget.TextView;

final class GradeHolder {
	TextView letterGradeView;
	TextView gradePointView;
	
	GradeHolder() {
		// Do nothing
	}
}
