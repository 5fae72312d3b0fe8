package com.britenex.melredor.data;

import android.database.Cursor;

import com.britenex.share.util.ReportFormat;

/** One course (crs row), read in the order of DBAdapter.courseColumns. */
public final class CourseRecord {
	public static final String[] columns = DBAdapter.courseColumns;

	public long id = -1;
	public long termId = -1;
	public String termName = "";
	public String title = "";
	public String location = "";
	public String instructor = "";
	public String email = "";
	public String web = "";
	public String phone = "";
	public String officeHour = "";
	/** 1 = left out of the GPA (zint3). */
	public int gpaExcluded;
	/** Credit in cents (unit); units and unitsText are the same in credits. */
	public int unitsValue;
	public float units;
	public String unitsText = "";
	public String grade = "";
	/** Stored form "mask=start=end~..." (ztxt1). */
	public String schedule = "";
	public String note = "";
	public int attachCount;
	/** ARGB (zint4). */
	public int color;

	/** The schedule as text, filled by the screens that show it. */
	public String scheduleText = "";

	public CourseRecord() {
	}

	public CourseRecord(Cursor c) {
		load(c);
	}

	public final void loadFromCursor(Cursor c) {
		load(c);
	}

	/** A null text column becomes "". */
	public final void load(Cursor c) {
		id = c.getLong(0);
		termId = c.getLong(1);
		termName = text(c, 2);
		title = text(c, 3);
		location = text(c, 4);
		instructor = text(c, 5);
		email = text(c, 6);
		web = text(c, 7);
		phone = text(c, 8);
		officeHour = text(c, 9);
		gpaExcluded = c.getInt(10);
		unitsValue = c.getInt(11);
		units = ReportFormat.fromCentsFloat(unitsValue);
		unitsText = MyApp.shortFormat.format(units);
		grade = text(c, 12);
		schedule = text(c, 13);
		note = text(c, 14);
		attachCount = c.getInt(17);
		color = c.getInt(18);
	}

	private static String text(Cursor c, int column) {
		String value = c.getString(column);
		return value == null ? "" : value;
	}
}
