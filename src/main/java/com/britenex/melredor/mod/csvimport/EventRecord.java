/*
 * Holds one event row of an import file: the raw text of each column, the ids and times worked out
 * from it, and the error details for that row. The constructor starts every text field at "" and
 * every id field at -1, while the date and time fields keep 0.
 */
package com.britenex.melredor.mod.csvimport;

/**
 * One event parsed from an import file.
 */
public final class EventRecord {
	public String eventTermTitle;
	public String eventCourseTitle;
	public String eventType;
	public String eventDate;
	public String eventStartTime;
	public String eventEndTime;
	public String location;
	public String note;
	public String existingEventUri;
	public long termId;
	public long courseId;
	public long date;
	public long startTime;
	public long endTime;
	public long existingId;
	/**
	 * -1 in the constructor, not 0, so an unset type can be told apart from type 0.
	 */
	public int eventTypeId;
	public int row;
	public int errorCode;
	public int errorCount;
	public String errorMessageHtml;
	public String errorCodeHtml;
	
	/**
	 * The importer this record belongs to, set once by the constructor.
	 */
	final CsvImporter owner;
	
	public EventRecord(CsvImporter newOwner) {
		owner = newOwner;
		
		eventTermTitle = "";
		eventCourseTitle = "";
		eventType = "";
		eventDate = "";
		eventStartTime = "";
		eventEndTime = "";
		location = "";
		note = "";
		existingEventUri = "";
		termId = -1;
		courseId = -1;
		// -1 until a matching event is found in the database; saveEvent inserts only below 0.
		existingId = -1;
		eventTypeId = -1;
		errorMessageHtml = "";
		errorCodeHtml = "";
	}
}
