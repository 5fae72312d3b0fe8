/*
 * Builds the long-press menu for a course row in ListCourse. It records the pressed position,
 * loads that row's CourseRecord from courseCursor into ListCourse.selectedCourse, and adds menu
 * items whose ids the activity handles afterwards. The email, web and phone items appear only when
 * that field is non-null and non-empty.
 */
package com.melredor;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.britenex.melredor.data.CourseRecord;

final class CourseContextMenuListener2 implements View.OnCreateContextMenuListener {
    final ListCourse course;

    CourseContextMenuListener2(ListCourse course) {
        this.course = course;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo acmi;
        // A menu raised by a view that is not backed by an adapter carries a different info type,
        // so the cast fails and no menu is built.
        try {
            acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch (ClassCastException ex) {
            return;
        }
        // selectedItemIndex and selectedCourse are read when a menu item is chosen, so they must
        // be set here before the menu shows.
        course.selectedItemIndex = acmi.position;
        course.courseCursor.moveToPosition(acmi.position);
        course.selectedCourse = new CourseRecord();
        course.selectedCourse.load(course.courseCursor);

        String attachmentText = "";
        // Example: an attachCount of 3 gives the suffix " (3)" on the attachment label, while zero
        // leaves the label bare.
        if (course.selectedCourse.attachCount > 0) {
            attachmentText = " (" + course.selectedCourse.attachCount + ")";
        }

        menu.setHeaderTitle(R.string.common_course);
        menu.add(0, 10, 0, R.string.listclasscr_edit_courseinfo);
        menu.add(0, 11, 0, R.string.common_delete_course);
        if (course.selectedCourse.email != null && course.selectedCourse.email.length() > 0) {
            menu.add(0, 12, 0, "Email: " + course.selectedCourse.email);
        }
        if (course.selectedCourse.web != null && course.selectedCourse.web.length() > 0) {
            menu.add(0, 14, 0, "Web: " + course.selectedCourse.web);
        }
        if (course.selectedCourse.phone != null && course.selectedCourse.phone.length() > 0) {
            menu.add(0, 13, 0, "Call: " + course.selectedCourse.phone);
        }
        menu.add(0, 15, 0, course.getString(R.string.common_attachment) + attachmentText);
        menu.add(0, 18, 0, R.string.listcourse_send_overview);
        menu.add(0, 16, 0, R.string.common_shortcut);
    }
}
