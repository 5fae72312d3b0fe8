/*
 * Handles a tap on a course row in ListGrade's expandable list. It stores the group and child
 * positions and parses the row's "courseid" string into selectedCourseId. An id of -1 opens
 * PrefPrevGrades; any other id opens dialog 0 when gradeSystemDisabled is set and dialog 1 when it
 * is not.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

final class GradeChildClickListener implements ExpandableListView.OnChildClickListener {
    final ListGrade grade;

    GradeChildClickListener(ListGrade grade) {
        this.grade = grade;
    }

    @Override
    public final boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        grade.selectedGroup = groupPosition;
        grade.selectedChild = childPosition;
        ((Map) grade.terms.get(groupPosition)).get("termid");
        String courseId = (String) ((Map) ((List) grade.courseGroups.get(groupPosition)).get(childPosition)).get("courseid");
        grade.selectedCourseId = Long.parseLong(courseId);
        if(grade.selectedCourseId == -1) {
            Intent intent = new Intent(grade, PrefPrevGrades.class);
            grade.startActivity(intent);
        }
        else if(grade.gradeSystemDisabled) {
            // Removing the dialog before showing it discards the cached instance, so it is rebuilt
            // for the newly selected course.
            grade.removeDialog(0);
            grade.showDialog(0);
        }
        else {
            grade.removeDialog(1);
            grade.showDialog(1);
        }

        // Returning true marks the click as consumed.
        return true;
    }

}
