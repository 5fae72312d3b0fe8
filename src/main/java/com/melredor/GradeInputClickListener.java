/*
 * Saves the grade text typed into ListGrade's dialog for selectedCourseId. It refreshes the grade
 * list when setCourseGrade returns more than zero and shows a failure toast otherwise. Dialog 0 is
 * removed in both cases.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

final class GradeInputClickListener implements DialogInterface.OnClickListener {
    final ListGrade grade;

    GradeInputClickListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        String gradeText = this.grade.gradeEditText.getText().toString();
        if (this.grade.dbHelper.setCourseGrade(this.grade.selectedCourseId, gradeText) > 0) {
            this.grade.refreshGradeList();
        } else {
            Toast.makeText(this.grade, R.string.listgrade_update_failed, Toast.LENGTH_LONG).show();
        }

        this.grade.removeDialog(0);
    }
}
