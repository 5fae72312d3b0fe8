package com.melredor;

import android.content.DialogInterface;
import android.text.format.DateUtils;

import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.EventTypes;
import com.britenex.share.util.DateTimeUtils;

final class EventCourseSelectListener implements DialogInterface.OnClickListener {
	EventCourseSelectListener(EditEvent1 host) { event = host; }; private final EditEvent1 event;
	@Override public final void onClick(DialogInterface arg0, int index) {
		// Choosing the course already set, compared by title, leaves the event and its times
		// unchanged.
		if (!((CourseRecord) event.courses.get(index)).title.equals(event.event.courseName)) {
			event.event.courseName = ((CourseRecord) event.courses.get(index)).title;
			event.event.courseId = ((CourseRecord) event.courses.get(index)).id;
			event.event.location = ((CourseRecord) event.courses.get(index)).location;
			String courseSchedule = ((CourseRecord) event.courses.get(index)).schedule;
			event.courseButton.setText(event.event.courseName);
			event.locationEdit.setText(event.event.location);
			// re-time the event to the selected course's next class
			if (event.defaultDateType == 0) {
				// Only default date type 0 re-times; start comes from the current time and the
				// course schedule.
				long now = System.currentTimeMillis();
				event.event.startTime = CourseRepository.nextClassTime(now, courseSchedule, 0);
				// Events whose type has time kind 0 last one hour from start, e.g. a start of 9:00
				// ends at 10:00; other types get a second schedule lookup with flag 1.
				if (EventTypes.hasEndTime[event.event.type] == 0) event.event.endTime = event.event.startTime + DateUtils.HOUR_IN_MILLIS;
				else event.event.endTime = CourseRepository.nextClassTime(now, courseSchedule, 1);
				event.dateButton.setText(DateTimeUtils.formatShortDate(event.dateFormat, event.event.startTime) + "  " + DateTimeUtils.formatDayOfWeek("EE", event.event.startTime));
				event.startTimeButton.setText(DateTimeUtils.formatTimeWithPattern(event.timeFormat, event.event.startTime, "h:mm"));
				event.endTimeButton.setText(DateTimeUtils.formatTimeWithPattern(event.timeFormat, event.event.endTime, "h:mm"));
			}
		}
	}
}
