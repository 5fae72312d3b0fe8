/*
 * Sets the tapped entry as the grade of selectedCourseId, taking column 1 of termCursor at the
 * tapped position as the grade text. A result above zero refreshes the list, otherwise a toast
 * appears; dialog 1 is removed either way.
 */
package com.melredor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class GradeItemClickListener implements AdapterView.OnItemClickListener {
    final ListGrade grade;

    GradeItemClickListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onItemClick(AdapterView av, View view, int position, long id) {
        grade.termCursor.moveToPosition(position);
        // This local variable shadows the field, which is why the lines below reach the activity
        // through this.grade.
        String grade = this.grade.termCursor.getString(1);
        if (this.grade.dbHelper.setCourseGrade(this.grade.selectedCourseId, grade) > 0) {
            this.grade.refreshGradeList();
        } else {
            Toast.makeText(this.grade, R.string.listgrade_update_failed, Toast.LENGTH_LONG).show();
        }

        this.grade.removeDialog(1);
    }
}
