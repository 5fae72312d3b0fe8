/*
 * Opens PrefGradeScale from a ListGrade dialog button and removes dialog 1. Returning to ListGrade
 * then shows no stale dialog, and a later showDialog(1) rebuilds it.
 */
package com.melredor;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenGradeScaleDialogListener implements DialogInterface.OnClickListener {
    final ListGrade grade;

    OpenGradeScaleDialogListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Intent gradeScaleIntent = new Intent(grade, PrefGradeScale.class);
        grade.startActivity(gradeScaleIntent);
        grade.removeDialog(1);
    }
}
