/*
 * Opens the PrefGradeScale screen from ListGrade when the bound view is clicked, leaving
 * ListGrade's state unchanged.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;

final class GradeScaleClickListener2 implements View.OnClickListener {
    final ListGrade grade;

    GradeScaleClickListener2(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onClick(View view) {
        Intent gradeScaleIntent = new Intent(grade, PrefGradeScale.class);
        grade.startActivity(gradeScaleIntent);
    }
}
