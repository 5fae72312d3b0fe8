/*
 * Records the tapped row's position and database id in PrefPrevGrades, then shows dialog 102; the
 * save handler uses that id to choose between update and insert.
 */
package com.melredor;

import android.view.View;
import android.widget.AdapterView;

final class GradeItemClickListener2 implements AdapterView.OnItemClickListener {
	GradeItemClickListener2(PrefPrevGrades host) { grades = host; }; private final PrefPrevGrades grades;
	@Override public final void onItemClick(AdapterView listView, View item, int row, long rowId) {
		grades.selectedPosition = row; grades.selectedRowId = rowId;
		grades.showDialog(102);
	}
}
