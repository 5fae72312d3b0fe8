/*
 * Passes the index chosen in a ListGrade list dialog to startExport, which starts the matching
 * export.
 */
package com.melredor;

import android.content.DialogInterface;

final class GradeDialogClickListener implements DialogInterface.OnClickListener {
    final ListGrade grade;

    GradeDialogClickListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        grade.startExport(choice);
    }
}
