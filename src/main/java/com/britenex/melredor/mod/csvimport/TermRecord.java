/*
 * Holds one term row from an import: its raw text fields, parsed start and end times, status,
 * error details and the CsvImporter that created it. The constructor sets every string empty, id
 * to -1 and every other number to zero.
 */
package com.britenex.melredor.mod.csvimport;

public final class TermRecord {
	public String title;
	public String startDateText;
	public String endDateText;
	public String note;
	public long id;
	public long startDate;
	public long endDate;
	public int status;
	public int row;
	public int errorCode;
	public int errorCount;
	public String errorCodeHtml;
	public String errorMessageHtml;
	
	final CsvImporter owner;
	
	public TermRecord(CsvImporter newOwner) {
		owner = newOwner;
		
		title = "";
		startDateText = "";
		endDateText = "";
		note = "";
		id = -1;
		startDate = 0; //long
		endDate = 0; //long
		status = 0;
		errorCode = 0;
		errorCount = 0;
		errorCodeHtml = "";
		errorMessageHtml = "";
	}
}
