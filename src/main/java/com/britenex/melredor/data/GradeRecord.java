/*
 * Reads one course's grade row from a cursor, then derives its grade point from the given grade
 * systems and its weighted points from its credit.
 */
package com.britenex.melredor.data;

import android.database.Cursor;

import com.britenex.share.util.ReportFormat;

public final class GradeRecord {
	public String termTitle = "";
	public String courseTitle = "";
	public String grade = "";
	public float credit = 0;
	public float gradePoint = 0;
	public float points = 0;

	public final void load(Cursor c, GradeSystems systems) {
		courseTitle = c.getString(1);		// courseTitle
		grade = c.getString(4);				// courseGrade
		termTitle = c.getString(9);			// termTitle
		credit = ReportFormat.fromCentsFloat(c.getInt(11));

		gradePoint = (float) systems.getGradePoint(grade);
		// For example, a grade point of 3.5 and 2 credits give 7 points.
		points = gradePoint * credit;
	}
}
