/*
 * Holds one event row read from a cursor, plus display strings built from it. loadFromCursor fills
 * every stored field, and loadSummary fills only the seven summaryColumns fields; both end with
 * refreshDisplay, which rebuilds the type name, the score texts and the summary. Date and time
 * texts are set only by a separate formatDates call, made after the times are loaded. A new
 * instance has id -1 and a one-hour slot that starts when it is created.
 */
package com.britenex.melredor.data;

import android.database.Cursor;
import android.text.format.DateUtils;

import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.ReportFormat;

public final class Assessment {
	public long id = -1;

	public int type = 0;

	public long termId = -1;

	public long eventCourseId=-1;

	/**
	 * Field initializers run in textual order, so endTime below is computed from this value.
	 */
	public long startTime = System.currentTimeMillis();

	/**
	 * Defaults to a one-hour slot from creation.
	 */
	public long endTime = startTime+ DateUtils.HOUR_IN_MILLIS;

	public int attended = 0;

	public String location = "";

	public float weight = 0;
	
	public float score = 0;
	
	public int maxScore = 0;
	
	public String scoreNote = "";

	public String note = "";

	public long reminder = 0;

	public int reminderType = 0;

	public String uri = "";

	public int attachCount = 0;

	public String typeName = "";
	public String dateText = "";
	public String startText = "";
	public String endText = "";
	public String attendedText = "";
	public String termName;
	
	public String timeText = "";
	
	public String scoreText="";
	public String maxScoreText="";
	public String scoreNoteText="";
	public String weightText="";
	
	public float maxScoreValue;
	
	public String courseName;
	
	public String summary = "";
	public int attendCheckMode = 2;
	
	/**
	 * The editor's course, loaded like eventCourseId; the course rows of ListClassRA set only this
	 * one.
	 */
	public long courseId = -1;
	/** A row of the attachment list: 1 = course (title), 2 = event. */
	public int category = 2;
	public String title = "";

	/**
	 * loadFromCursor reads positions 0 to 18, not names, so any cursor built from this array must
	 * keep that order.
	 */
	public static final String[]columns=DBAdapter.classColumns;
	/**
	 * loadSummary reads zint2 into maxScore and ztxt2 into scoreNote.
	 */
	public static final String[]summaryColumns={
		"_id", "type", "starttime", "score", "zint2", "ztxt2", "weight"
	};
	
	public final void loadFromCursor(Cursor c) {
		id = c.getLong(0);	
		type = c.getInt(1);
		termId = c.getLong(2);
		termName = c.getString(3);
		eventCourseId = c.getLong(4);
		courseName = c.getString(5);
		startTime = c.getLong(6); 
		endTime = c.getLong(7);
		attended = c.getInt(8);
		location = c.getString(9);
		score = c.getFloat(10);
		maxScore = c.getInt(11);
		scoreNote = c.getString(12);
		weight = c.getFloat(13);
		note = c.getString(14);
		attachCount = c.getInt(15);
		reminder = c.getLong(16);
		reminderType = c.getInt(17);
		uri = c.getString(18);
		
		// Null text columns become empty strings, so refreshDisplay can call scoreNote.length()
		// and callers can join strings without null checks.
		if (termName==null) termName="";
		if (courseName==null) courseName="";
		if (location==null) location="";		
		if (scoreNote==null) scoreNote="";	
		if (note==null) note="";	
		if (uri==null) uri="";	
		// After a load, courseId always equals eventCourseId.
		courseId = eventCourseId;
		
		refreshDisplay();
	}

	/**
	 * type must be a valid index into EventTypes.eventTypeNames, or this throws. The summary joins
	 * score, "/" max, score note, and weight with "%" using ", ". Zero values are left out.
	 */
	public final void refreshDisplay() {
		//common operations
		typeName = EventTypes.eventTypeNames[type];

		// Zero counts as empty here, so a score of exactly 0 shows as no score.
		scoreText = (score!=0) ? MyApp.shortFormat.format(score) : "";
		// maxScore stays an int and is converted through ReportFormat.fromCentsFloat for display;
		// the nonzero tests use the raw int.
		maxScoreValue = ReportFormat.fromCentsFloat(maxScore);
		maxScoreText = (maxScore!=0) ? MyApp.shortFormat.format(maxScoreValue) : "";
		scoreNoteText = (scoreNote!=null) ? scoreNote : "";
		weightText = (weight!=0) ? MyApp.shortFormat.format(weight) : "";
		
		StringBuilder sb = new StringBuilder();
	
		// Example: with texts 8, 10, late and 20 the summary is "8/10, late, 20%"; with score 0
		// and maxScore set, it starts with "/10".
		if (score!=0) sb.append(scoreText);
		if (maxScore!=0) sb.append("/"+maxScoreText);
		if (scoreNote.length()>0) {
			if (sb.length()>0) sb.append(", ");		
			sb.append(scoreNoteText); 
		}
		if (weight!=0) {
			if (sb.length()>0) sb.append(", ");		
			sb.append(weightText+"%"); 
		}
		
		summary = sb.toString();
		attendedText = (attended>0) ? "Yes" : "No";
	}
	
	// a format of -1 selects the fixed ReportFormat patterns
	public final void formatDates(int dateFormat, int timeFormat) {
		if (dateFormat == -1) {
			this.dateText = ReportFormat.isoDateFormat.format(startTime);
		} else {
			this.dateText = DateTimeUtils.formatShortDate(dateFormat,startTime)
				+" "+DateTimeUtils.formatDayOfWeek("EEE",startTime);
		}

		if (timeFormat==-1) {
			this.startText = ReportFormat.hourMinuteFormat.format(startTime);
			this.endText = ReportFormat.hourMinuteFormat.format(endTime);
		} else {
			this.startText = DateTimeUtils.formatTimeWithPattern(timeFormat,startTime,"h:mm");
			this.endText = DateTimeUtils.formatTimeWithPattern(timeFormat,endTime,"h:mm");
		}

		// type also indexes EventTypes.hasEndTime; a 0 there gives "date, start", anything else
		// gives "date, start~end".
		this.timeText = (EventTypes.hasEndTime[type]==0) ? dateText+", "+startText : 
			dateText+", "+startText+"~"+endText;
	}

	/**
	 * Follows the order of summaryColumns.
	 */
	public final void loadSummary(Cursor c) {
		// Fields outside the seven summary columns keep their previous or default values.
		id = c.getLong(0);
		type = c.getInt(1);
		startTime = c.getLong(2);
		score = c.getFloat(3);
		maxScore = c.getInt(4);
		scoreNote = c.getString(5);
		weight = c.getFloat(6);
		
		maxScoreValue = ReportFormat.fromCentsFloat(maxScore);
		if (scoreNote==null) scoreNote="";
		
		refreshDisplay();
	}
}
