/*
 * Holds one trm row while restoreXml parses it. Numbers default to zero, text to empty, and both
 * dates to the current time.
 */
package com.britenex.melredor.mod.backup;

final class TermEntry
{
	final DatabaseBackup owner;
	public long rowId;
	public String title;
	public String note;
	public long startDate;
	public long endDate;
	public int attachCount;
	
	public TermEntry(DatabaseBackup owner)
	{
		this.owner = owner;
		rowId = 0;
		title = "";
		note = "";
		startDate = System.currentTimeMillis();
		endDate = System.currentTimeMillis();
		attachCount = 0;
	}
}
