/*
 * Handles picking a course from EditEvent1's course list. When the chosen title differs from the
 * event's course name, it copies the course's title, id and location into the event and shows
 * them. For default date type 0 it also moves the event to the next class time, computed from the
 * current time and the course's schedule string, and relabels the date and time buttons. Choosing
 * the course already set changes nothing.
 */
package com.melredor;

import android.content.DialogInterface;
import android.text.format.DateUtils;

import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.EventTypes;
import com.britenex.share.util.DateTimeUtils;

final class EventCourseSelectListener implements DialogInterface.OnClickListener {
	EventCourseSelectListener(EditEvent1 host) { editor = host; }; private final EditEvent1 editor;
	@Override public final void onClick(DialogInterface arg0, int index) {
		// The comparison is by title, so a different course with the same title counts as already
		// selected.
		if (!((CourseRecord) editor.courses.get(index)).title.equals(editor.event.courseName)) {
			editor.event.courseName = ((CourseRecord) editor.courses.get(index)).title;
			editor.event.courseId = ((CourseRecord) editor.courses.get(index)).id;
			editor.event.location = ((CourseRecord) editor.courses.get(index)).location;
			String courseSchedule = ((CourseRecord) editor.courses.get(index)).schedule;
			editor.courseButton.setText(editor.event.courseName);
			editor.locationEdit.setText(editor.event.location);
			// re-time the event to the selected course's next class
			if (editor.defaultDateType == 0) {
				// Only default date type 0 re-times; start comes from the current time and the
				// course schedule.
				long now = System.currentTimeMillis();
				editor.event.startTime = CourseRepository.nextClassTime(now, courseSchedule, 0);
				// Types whose hasEndTime entry is 0 end one hour after the start; others ask
				// nextClassTime again with 1 as the last argument.
				if (EventTypes.hasEndTime[editor.event.type] == 0) editor.event.endTime = editor.event.startTime + DateUtils.HOUR_IN_MILLIS;
				else editor.event.endTime = CourseRepository.nextClassTime(now, courseSchedule, 1);
				editor.dateButton.setText(DateTimeUtils.formatShortDate(editor.dateFormat, editor.event.startTime) + "  " + DateTimeUtils.formatDayOfWeek("EE", editor.event.startTime));
				editor.startTimeButton.setText(DateTimeUtils.formatTimeWithPattern(editor.timeFormat, editor.event.startTime, "h:mm"));
				editor.endTimeButton.setText(DateTimeUtils.formatTimeWithPattern(editor.timeFormat, editor.event.endTime, "h:mm"));
			}
		}
	}
}
