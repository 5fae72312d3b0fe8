/*
 * Stores the chosen sort index in sortOption and in preferences under "listgrade_sort_option1". It
 * commits before updateView redraws the list, so the choice persists.
 */
package com.melredor;

import android.content.DialogInterface;

final class GradeSortOptionListener implements DialogInterface.OnClickListener {
    final ListGrade grade;

    GradeSortOptionListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        grade.sortOption = choice;
        grade.preferencesEditor.putInt("listgrade_sort_option1", choice);
        grade.preferencesEditor.commit();
        grade.updateView();
    }
}
