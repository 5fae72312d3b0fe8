/*
 * Copies each toggle in ListGrade's multi-choice dialog into displayOptions and shared
 * preferences, then redraws the view. Indexes 0 to 3 map to "show_system_desc", "show_calc",
 * "no_grade" and "no_credit".
 */
package com.melredor;

import android.content.DialogInterface;

final class GradeOptionsMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ListGrade grade;

    GradeOptionsMultiChoiceListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // The array is updated for any index. An index with no case below writes no preference,
        // but commit and updateView still run.
        grade.displayOptions[which] = isChecked;
        switch (which) {
            case 0:
                grade.preferencesEditor.putBoolean("show_system_desc", isChecked);
                break;
            case 1:
                grade.preferencesEditor.putBoolean("show_calc", isChecked);
                break;
            case 2:
                grade.preferencesEditor.putBoolean("no_grade", isChecked);
                break;
            case 3:
                grade.preferencesEditor.putBoolean("no_credit", isChecked);
                break;

        }

        grade.preferencesEditor.commit();
        grade.updateView();
    }
}
