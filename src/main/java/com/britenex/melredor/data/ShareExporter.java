/*
 * Turns events, courses, terms and grades into text for sharing and export. The share methods
 * build the readable form and hand it to ShareSender, either as a mail-style text with a subject
 * or, for events, as a calendar entry. Each static header and format pair takes the same type
 * code: 0 gives readable text with no header, 1 gives one quoted CSV row whose columns follow the
 * matching header, and any other code gives an empty string. A CSV export is the header followed
 * by one format call per record.
 */
package com.britenex.melredor.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.britenex.share.mod.email.ShareSender;
import com.britenex.share.util.ReportFormat;

import java.text.SimpleDateFormat;

// Builds the plain-text and CSV forms of events, courses, terms and grades for export and sharing.

public final class ShareExporter {

	/**
	 * The pattern gives a digits-only stamp with an underscore between the date part and the time
	 * part, so stamps sort in time order as plain text.
	 */
	public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

	/**
	 * exportTitles and filePrefixes both have six entries in the same order: events, courses,
	 * terms, grades, tasks, expenses.
	 */
	public static final String[] exportTitles = {
		"CB. all events", "CB. all courses", "CB. all terms", "CB. all grade & GPA", "CB. all tasks", "CB. all expenses"
	};
	public static final String[] filePrefixes = {
		"Event_", "Course_", "Term_", "Grade_", "Task_", "Expense_"
	};
	public static final String[] fileExtensions = {
		"txt", "csv", "xml", "txt"
	};
	private Context context;
	private int dateFormat, timeFormat;

	/**
	 * The date and time format choices are read once here, with defaults 7 and 0, so later
	 * preference changes need a new instance.
	 */
	public ShareExporter(Context context) {
		this.context = context;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		dateFormat = prefs.getInt("format_date1", 7);
		timeFormat = prefs.getInt("format_time1", 0);
	}

/*
 * Shares an event: 0 sends it as a mail body, 1 sends it as a calendar event.
 */
	public final void shareEvent(int selectType, Assessment assessment) {
		// The body always uses the readable form (type 0), whatever selectType is; a selectType
		// other than 0 or 1 builds the body and sends nothing.
		String body = formatEvent(0, assessment);
		ShareSender mail = new ShareSender(context);

		switch (selectType) {
		case 0:
			String defaultSubject = PreferenceManager.getDefaultSharedPreferences(context).getString("default_email_subject", "");
			// An empty subject preference falls back to the fixed subject.
			String subjectStr = (defaultSubject.length()>0)? defaultSubject : "CB event";
			mail.shareText(subjectStr, body);
			break;
		case 1:
			long start = assessment.startTime, end = assessment.endTime;
			// A calendar entry needs a positive length, so an end at or before the start becomes
			// one hour after the start; a 9:00 to 9:00 event is sent as 9:00 to 10:00.
			if(end <= start)
				end = start + DateUtils.HOUR_IN_MILLIS;
			mail.addCalendarEvent(start, end, assessment.courseName, body, assessment.location);
			break;
		}
	}

	// Share course through email body.
	public final void shareCourse(CourseRecord record) {
		// Uses the same subject preference and fallback as the mail path of shareEvent.
		String body = formatCourse(0, record);
		ShareSender mail = new ShareSender(context);
		String defaultSubject = PreferenceManager.getDefaultSharedPreferences(context).getString("default_email_subject", "");
		String subjectStr = (defaultSubject.length()>0)? defaultSubject : "CB event";
		mail.shareText(subjectStr, body);
	}

/*
 * File-export utils for each types.
 */
	public static String termHeader(int type) {
		// Only type 1 has a header, and its five columns match the order of the CSV row from
		// formatTerm.
		switch(type) {
		case 0:
			return "";
		case 1:
			return "\"termId\",\"termTitle\",\"termNote\",\"termStartdate\",\"termEnddate\"\n";
		}
		return "";
	}
	public static String formatTerm(int type, TermData data) {
		switch(type) {
		case 0:
			return "Id: " +data.id+ " _________________________\n"
					+ "Title: " +data.title+ "\n"
					+ "Start date: " +data.startDateText+ " ~ " +data.endDateText+ "\n"
					+ "Note: " +data.note+ "\n\n";

		case 1:
			// The CSV row uses the raw start and end times rather than the preformatted date text
			// that the readable form prints.
			String startdateStr = ReportFormat.underscoreDateFormat.format(data.startTime);
			String enddateStr = ReportFormat.underscoreDateFormat.format(data.endTime);
			// Each text value is quoted and inner quotes are doubled, so a title Say "hi" is
			// written as "Say ""hi""". Rows end with CRLF, while the header ends with a bare
			// newline.
			return new StringBuilder()
			.append('"').append(data.id).append('"')
			.append(",\"").append(data.title.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.note.replace("\"","\"\"")).append('"')
			.append(",\"").append(startdateStr).append('"')
			.append(",\"").append(enddateStr).append('"')
			.append("\r\n").toString();
		}
		return "";
	}

	/**
	 * Only type 1 has a header, and its fourteen columns match the order of the CSV row from
	 * formatCourse.
	 */
	public static String courseHeader(int type) {
		switch(type) {
		case 0:
			return "";
		case 1:
			return "\"courseId\",\"courseTermTitle\",\"courseTitle\",\"courseLocation\",\"courseInstructor\",\""
			+ "courseEmail\",\"courseWeb\",\"coursePhone\",\"courseOffice\",\"courseIncludeGPA\",\"courseCredit\",\""
			+ "courseGrade\",\"courseSchedule\",\"courseNote\"\n";
		}
		return "";
	}
	public static String formatCourse(int type, CourseRecord data) {
		// In the readable form, each optional field that is null or empty is left out, while Id,
		// Term and Title are always printed.
		StringBuilder sb = new StringBuilder();
		// The callers format the stored schedule into scheduleText.
		String schedule = data.scheduleText;

		switch(type) {
		case 0:
			// creditStr only decides whether the Credit line appears; the line itself prints the
			// precomputed unitsText.
			String creditStr = ReportFormat.groupedDecimalFormat.format(data.units);
			sb.append("Course Id. " +data.id+ "\n");
			sb.append("Term: " +data.termName+ "\n");
			sb.append("Title: " +data.title+ "\n");
			if(data.location!=null && data.location.length()>0)
				sb.append("Location: " + data.location + "\n");
			if(data.instructor!=null && data.instructor.length()>0)
				sb.append("Instr.: " + data.instructor + "\n");
			if(data.email!=null && data.email.length()>0)
				sb.append("Email: " + data.email + "\n");
			if(data.web!=null && data.web.length()>0)
				sb.append("Web: " + data.web + "\n");
			if(data.phone!=null && data.phone.length()>0)
				sb.append("Phone: " + data.phone + "\n");
			if(data.officeHour!=null && data.officeHour.length()>0)
				sb.append("Office: " + data.officeHour + "\n");
			// The Credit line appears only when the credit is nonzero.
			if(creditStr!=null && creditStr.length()>0 && data.units!=0)
				sb.append("Credit: " + data.unitsText + "\n");
			if(data.grade!=null && data.grade.length()>0)
				sb.append("Grade: " + data.grade + "\n");
			// schedule is used without a null check in both forms, so scheduleText must be at
			// least an empty string.
			if(schedule.length()>0)
				sb.append("Schedule: " + schedule + "\n");
			if(data.note!=null && data.note.length()>0)
				sb.append("Note: " + data.note + "\n");
			sb.append("\n");
			break;

		case 1:
			// Every string field must be non-null here, because replace is called on each one;
			// the GPA flag (1 = included) and the credit are written as numbers.
			sb.append('"').append(data.id).append('"')
			.append(",\"").append(data.termName.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.title.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.location.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.instructor.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.email.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.web.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.phone.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.officeHour.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.gpaExcluded == 0 ? 1 : 0).append('"')
			.append(",\"").append(data.units).append('"')
			.append(",\"").append(data.grade.replace("\"","\"\"")).append('"')
			.append(",\"").append(schedule.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.note.replace("\"","\"\"")).append('"')
			.append("\r\n");
			break;
		}
		return sb.toString();
	}

	/**
	 * The fourteen columns match the order of the CSV row from formatEvent.
	 */
	public static String eventHeader(int type) {
		switch(type) {
		case 0:
			return "";
		case 1:
			return "\"eventId\",\"eventType\",\"eventTermTitle\",\"eventCourseTitle\",\"eventDate\",\""
			+ "eventStarttime\",\"eventEndtime\",\"eventComplete\",\"eventLocation\",\""
			+ "eventScoreEarned\",\"eventScorePerfect\",\"eventScoreLetter\",\"eventWeight\",\"eventNote\"\n";
		}
		return "";
	}
	public static String formatEvent(int type, Assessment data) {
		switch(type) {
		case 0:
			// The readable form joins the text fields as they are, so a null field shows up as the
			// word null.
			String str = "Id: " + data.id + " _________________________\n"
					+ "Event type: " + data.typeName + "\n"
					+ "Term: " + data.termName + "\n"
					+ "Course: " + data.courseName + "\n"
					+ "Location: " + data.location + "\n";

			// data.type must be a valid index into EventTypes.hasEndTime and eventTypeNames. Flag 1
			// prints a start~end range and attendance; any other flag prints a due time,
			// completion and score.
			if(EventTypes.hasEndTime[data.type]==1)
				str += "Time: " + data.dateText + " (" + data.startText + "~" + data.endText + ")\n"
						+ "Attendance: " + data.attendedText + "\n";
			else
				str += "Due time: " + data.dateText + " (" + data.startText + ")\n"
						+ "Completion: " + data.attendedText + "\n"
						+ "Score: " + data.summary + "\n";
			str += "Note: " + data.note + "\n\n";
			return str;

		case 1:
			// The date and both times come from the raw start and end times. The type name,
			// attendance, score and weight texts are written without quote doubling, so they must
			// not contain double quotes.
			String typeName = EventTypes.eventTypeNames[data.type];
			String dateText = ReportFormat.underscoreDateFormat.format(data.startTime);
			String startTime = ReportFormat.hourMinuteUnderscoreFormat.format(data.startTime);
			String endTime = ReportFormat.hourMinuteUnderscoreFormat.format(data.endTime);
			return new StringBuilder()
			.append('"').append(data.id).append('"')
			.append(",\"").append(typeName).append('"')
			.append(",\"").append(data.termName.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.courseName.replace("\"","\"\"")).append('"')
			.append(",\"").append(dateText).append('"')
			.append(",\"").append(startTime).append('"')
			.append(",\"").append(endTime).append('"')
			.append(",\"").append(data.attendedText).append('"')
			.append(",\"").append(data.location.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.scoreText).append('"')
			.append(",\"").append(data.maxScoreText).append('"')
			.append(",\"").append(data.scoreNoteText).append('"')
			.append(",\"").append(data.weightText).append('"')
			.append(",\"").append(data.note.replace("\"","\"\"")).append('"')
			.append("\n").toString();
		}
		return "";
	}

	public static String gradeHeader(int type) {
		switch(type) {
		case 0:
			return "";

		case 1:
			return "\"courseTermTitle\",\"courseTitle\",\"courseGrade\",\"courseCredit\",\"gradepoint\",\"gradepointXunit\"\n";
		}
		return "";
	}
	/**
	 * All three numbers pass through groupedDecimalFormat before the type is chosen. With a grade
	 * point of 3.5 and a credit of 3, points is 10.5, and the readable form shows those three
	 * values in its Calc line.
	 */
	public static String formatGrade(int type, GradeRecord data) {

		String creditStr = ReportFormat.groupedDecimalFormat.format(data.credit);
		String gradeStr = ReportFormat.groupedDecimalFormat.format(data.gradePoint);
		String pointsStr = ReportFormat.groupedDecimalFormat.format(data.points);
		switch(type) {
		case 0:
			// The leading newline leaves a blank line between consecutive records.
			return "\n" 
			+ "Term: " + data.termTitle + "\n"
			+ "Course: " + data.courseTitle + "\n"
			+ "Grade/Unit: " + data.grade + " / " + creditStr + "\n"
			+ "Calc: " + gradeStr + " x " + creditStr + " = " + pointsStr + "\n";

		case 1:
			// The six columns follow the order of gradeHeader; only the three text fields need
			// quote doubling, because the numbers are already formatted.
			return new StringBuilder()
			.append('"').append(data.termTitle.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.courseTitle.replace("\"","\"\"")).append('"')
			.append(",\"").append(data.grade.replace("\"","\"\"")).append('"')
			.append(",\"").append(creditStr).append('"')
			.append(",\"").append(gradeStr).append('"')
			.append(",\"").append(pointsStr).append('"')
			.append("\n").toString();
		}
		return "";
	}
}
