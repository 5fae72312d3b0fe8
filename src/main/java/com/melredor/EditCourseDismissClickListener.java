/*
 * Removes EditCourse's dialog 3 when a button is pressed; dropping the cached instance means
 * reopening creates it afresh.
 */
package com.melredor;

import android.content.DialogInterface;

final class EditCourseDismissClickListener implements DialogInterface.OnClickListener {
    final EditCourse editCourse;

    EditCourseDismissClickListener(EditCourse editCourse) {
        this.editCourse = editCourse;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        editCourse.removeDialog(3);
    }
}
