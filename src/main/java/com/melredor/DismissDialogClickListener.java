/*
 * Removes ListGrade's dialog 1, so the next showDialog(1) builds it again instead of reusing it.
 */
package com.melredor;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ListGrade grade;

    DismissDialogClickListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        grade.removeDialog(1);
    }
}
