/*
 * Deletes the grade row whose id PrefPrevGrades stored as selectedRowId, when the delete dialog is
 * confirmed.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class GradeDeleteListener implements DialogInterface.OnClickListener {
	GradeDeleteListener(PrefPrevGrades host) { grades = host; }; private final PrefPrevGrades grades;
	@Override public final void onClick(DialogInterface dialog, int which) {
		// A count above zero means a row was removed, so the list is requeried; otherwise a toast
		// reports failure.
		if (grades.gradeDb.deleteRecordAt(grades.selectedRowId) > 0) {
			grades.gradesCursor.requery();
			grades.updateEmptyView();
		} else Toast.makeText(grades, R.string.share_delete_failed, Toast.LENGTH_LONG).show();
	}
}
