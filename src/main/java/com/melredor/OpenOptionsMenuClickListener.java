/*
 * Opens ListGrade's options menu in code when the bound view is clicked.
 */
package com.melredor;

import android.view.View;

final class OpenOptionsMenuClickListener implements View.OnClickListener {
    final ListGrade grade;

    OpenOptionsMenuClickListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onClick(View view) {
        grade.openOptionsMenu();
    }
}
