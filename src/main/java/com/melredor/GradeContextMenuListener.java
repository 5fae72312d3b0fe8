/*
 * Builds ListGrade's long-press menu for course rows only. The packed position is split into type,
 * group and child. For a child row it records the selection, reads "courseid" and "coursename"
 * from courseGroups, and adds the edit and overview items.
 */
package com.melredor;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

final class GradeContextMenuListener implements View.OnCreateContextMenuListener {
    final ListGrade grade;

    GradeContextMenuListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        ExpandableListView.ExpandableListContextMenuInfo elcmi = (ExpandableListView.ExpandableListContextMenuInfo)menuInfo;
        int type = ExpandableListView.getPackedPositionType(elcmi.packedPosition);
        int group = ExpandableListView.getPackedPositionGroup(elcmi.packedPosition);
        int child = ExpandableListView.getPackedPositionChild(elcmi.packedPosition);
        // Type 1 is ExpandableListView's child type, so long-presses on group headers leave the
        // menu empty.
        if(type != 1) {
            return;
        }

        grade.selectedGroup = group;
        grade.selectedChild = child;
        String courseId = (String) ((Map) ((List) grade.courseGroups.get(group)).get(child)).get("courseid");
        String courseName = (String) ((Map) ((List) grade.courseGroups.get(group)).get(child)).get("coursename");
        grade.selectedCourseId = Long.parseLong(courseId);
        // Ids of zero or below, such as the -1 row that GradeChildClickListener routes to
        // PrefPrevGrades, get no header or items.
        if(grade.selectedCourseId > 0) {
            menu.setHeaderTitle(grade.getString(R.string.common_course) + ": " + courseName);
            menu.add(0, 11, 0, R.string.common_edit_course);
            menu.add(0, 12, 0, R.string.common_course_overview);
        }
    }
}
