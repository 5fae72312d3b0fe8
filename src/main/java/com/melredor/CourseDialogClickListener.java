/*
 * Forwards the index picked in a ListCourse list dialog to startExport, which decides what to
 * export from that index.
 */
package com.melredor;

import android.content.DialogInterface;

final class CourseDialogClickListener implements DialogInterface.OnClickListener {
    final ListCourse course;

    CourseDialogClickListener(ListCourse course) {
        this.course = course;
    }

    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        course.startExport(choice);
    }
}
