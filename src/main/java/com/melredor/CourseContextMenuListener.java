/*
 * Builds the long-press menu for a row in ListCourse's course list. It moves the shared course
 * cursor to the pressed row and loads that row into a new CourseRecord kept as selectedCourse. It
 * then adds items with fixed ids. The email, web and phone items appear only when the matching
 * field is non-empty.
 */
package com.melredor;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.britenex.melredor.data.CourseRecord;

final class CourseContextMenuListener implements View.OnCreateContextMenuListener {
	private final ListCourse course;

	CourseContextMenuListener(final ListCourse course) {
		this.course = course;
	}

	// from ListCourse : reached by long-pressing on a list item
	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		// Only adapter-backed menu info carries a row position, so any other type ends the
		// callback with no items added.
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (final ClassCastException e) {
			return;
		}

		// The row index and record are stored on ListCourse so they remain available after this
		// callback returns.
		course.selectedItemIndex = info.position;
		course.courseCursor.moveToPosition(info.position);
		course.selectedCourse = new CourseRecord();
		course.selectedCourse.loadFromCursor(course.courseCursor);

		// Adds an attachment count suffix to the label. For example, 3 attachments gives " (3)",
		// and with none there is no suffix.
		String fileStr = "";
		if (course.selectedCourse.attachCount > 0)
			fileStr = " (" + course.selectedCourse.attachCount + ")";

		menu.setHeaderTitle(R.string.common_course);
		menu.add(0, 10, 0, R.string.listclasscr_edit_courseinfo);
		menu.add(0, 11, 0, R.string.common_delete_course);

		if (course.selectedCourse.email != null && course.selectedCourse.email.length() > 0)
			menu.add(0, 12, 0, R.string.listlabel_email_instr);

		if (course.selectedCourse.web != null && course.selectedCourse.web.length() > 0)
			menu.add(0, 14, 0, R.string.listlabel_open_web);

		if (course.selectedCourse.phone != null && course.selectedCourse.phone.length() > 0)
			menu.add(0, 13, 0, R.string.listlabel_dial_instr);

		// The attachment, overview and shortcut items are added for every course, whatever its
		// fields hold.
		menu.add(0, 15, 0, course.getString(R.string.common_attachment) + fileStr);
		menu.add(0, 18, 0, R.string.listcourse_send_overview);
		menu.add(0, 16, 0, R.string.common_shortcut);
	}
}
