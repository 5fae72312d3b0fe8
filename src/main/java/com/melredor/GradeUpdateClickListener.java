/*
 * Clears the grade of selectedCourseId by storing an empty string. It refreshes the list on a
 * result above zero or shows a failure toast otherwise, then removes dialog 1 in both cases.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class GradeUpdateClickListener implements DialogInterface.OnClickListener {
    final ListGrade grade;

    GradeUpdateClickListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (grade.dbHelper.setCourseGrade(grade.selectedCourseId, "") > 0) {
            grade.refreshGradeList();
        } else {
            Toast.makeText(grade, R.string.listgrade_update_failed, Toast.LENGTH_LONG).show();
        }
        grade.removeDialog(1);
    }
}
