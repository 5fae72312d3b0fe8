package com.share.mod.googleapi;

/**
 * One worksheet entry as SpreadsheetFeedHandler reads it; the worksheet list's back entry is one
 * with id "-1".
 */
public class SpreadsheetEntry
{
	public String id;
	public String updated;
	public String title;
	public String content;
	public String colCount;
}
