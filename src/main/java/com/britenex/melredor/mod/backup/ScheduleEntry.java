/*
 * Holds one cls row while restoreXml parses it. Each row start creates a fresh instance, so
 * columns absent from the XML keep these defaults: zero, empty text, and the current time for
 * startTime and endTime. int1 is a String, and restoreXml stores its text unparsed.
 */
package com.britenex.melredor.mod.backup;

final class ScheduleEntry
{
	final DatabaseBackup owner;
	public long rowId;
	public String note;
	public long termId;
	public String termName;
	public long courseId;
	public String courseName;
	public long startTime;
	public long endTime;
	public String spareText1;
	public String spareText2;
	public String spareText3;
	public int attendance;
	public String location;
	public int type;
	public float weight;
	public float score;
	public int int2;
	public String text2;
	public long reminder;
	public int attachCount;
	public String text1;
	public String int1;
	
	public ScheduleEntry(DatabaseBackup owner)
	{
		this.owner = owner;
		rowId = 0;
		note = "";
		termId = 0;
		termName = "";
		courseId = 0;
		courseName = "";
		startTime = System.currentTimeMillis();
		endTime = System.currentTimeMillis();
		spareText1 = "";
		spareText2 = "";
		spareText3 = "";
		attendance = 0;
		location = "";
		type = 0;
		weight = 0;
		score = 0;
		int2 = 0;
		text2 = "";
		reminder = 0;
		attachCount = 0;
		text1 = "";
		int1 = "";
	}
}
