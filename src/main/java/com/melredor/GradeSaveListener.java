/*
 * Saves the grade dialog's title, units and grade. It updates the selected row when selectedRowId
 * is zero or more; otherwise it inserts a new row and keeps the returned id. The list is then
 * requeried either way.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

import com.britenex.share.util.ReportFormat;

final class GradeSaveListener implements DialogInterface.OnClickListener {
	GradeSaveListener(PrefPrevGrades host) { grades = host; }; private final PrefPrevGrades grades;
	@Override public final void onClick(DialogInterface dialog, int which) {
		String title, units, grade;
		title = grades.titleInput.getText().toString();
		units = grades.unitInput.getText().toString();
		grade = grades.gradeInput.getText().toString();
		// The units text passes through parseFloatOrZero and then toCentsFloat, and is stored as
		// an int.
		int unitCents = ReportFormat.toCentsFloat(ReportFormat.parseFloatOrZero(units));
		if (grades.selectedRowId >= 0) {
			if (grades.gradeDb.updateRecordTextAndZint2(grades.selectedRowId, title, unitCents, grade) <= 0)
				Toast.makeText(grades, R.string.share_update_failed, Toast.LENGTH_LONG).show();
		} else {
			// The insert's result replaces selectedRowId, so a later save with that id updates the
			// row instead of inserting again.
			grades.selectedRowId = grades.gradeDb.insertRecordType7(title, unitCents, grade);
			if (grades.selectedRowId <= 0)
				Toast.makeText(grades, R.string.share_insert_failed, Toast.LENGTH_LONG).show();
		}
		// The list refreshes even after a failed write.
		grades.gradesCursor.requery();
		grades.updateEmptyView();
	}
}
