/*
 * Builds the long-press menu for PrefPrevGrades's list, recording the pressed row's position and
 * id in the host before adding Edit as item 0 and Delete as item 1.
 */
package com.melredor;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

final class GradeContextMenuListener2 implements View.OnCreateContextMenuListener {
	GradeContextMenuListener2(PrefPrevGrades host) { grades = host; }; private final PrefPrevGrades grades;
	@Override public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		// A menuInfo of another type ends the method with no items added.
		try { info = (AdapterView.AdapterContextMenuInfo) menuInfo; }
		catch (ClassCastException e) { return; }
		grades.selectedPosition = info.position; grades.selectedRowId = info.id;
		contextMenu.add(0, 0, 0, R.string.share_edit);
		contextMenu.add(0, 1, 0, R.string.share_delete);
	}
}
