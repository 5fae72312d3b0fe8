package com.britenex.melredor.mod.csvimport;

/**
 * One row of a spreadsheet's list feed, filled by EntryXmlParser and written out as CSV by
 * SpreadsheetImporter. Every field starts empty, as the parser appends to them.
 */
public final class CalendarEntry {
	public String termTitle = "";
	public String termStartDate = "";
	public String termEndDate = "";
	public String termNote = "";
	public String courseTermTitle = "";
	public String courseTitle = "";
	public String courseLocation = "";
	public String courseInstructor = "";
	public String courseEmail = "";
	public String courseWeb = "";
	public String coursePhone = "";
	public String courseOffice = "";
	public String courseCredit = "";
	public String courseGrade = "";
	public String courseNote = "";
	public String eventTermTitle = "";
	public String eventCourseTitle = "";
	public String eventType = "";
	public String eventDate = "";
	public String eventStartTime = "";
	public String eventEndTime = "";
	public String eventLocation = "";
	public String eventNote = "";
}
