package com.britenex.melredor.mod.backup;

/**
 * Holds one crs row while it is being restored. Text columns default to "" and numbers to 0.
 */
final class CourseEntry
{
	final DatabaseBackup owner;
	public long rowId;
	public long termId;
	public String title = "";
	public String note = "";
	public String instructor = "";
	public String grade = "";
	public String termName = "";
	public String location = "";
	public String text1 = "";
	public String text2 = "";
	public String text3 = "";
	public String text4 = "";
	public String text5 = "";
	public int unit;
	public int attachCount;
	public int int1;
	public int int2;
	public int int3;
	public int int4;

	public CourseEntry(DatabaseBackup owner)
	{
		this.owner = owner;
	}
}
