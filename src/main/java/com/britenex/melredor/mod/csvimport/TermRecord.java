package com.britenex.melredor.mod.csvimport;

/**
 * One term parsed from an import file.
 */
public final class TermRecord {
	public String title;
	public String subtitle;
	public String location;
	public String note;
	public long id;
	public long startDate;
	public long endDate;
	public int status;
	public int row;
	public int errorFlag;
	public int lastModified;
	public String extra;
	public String errorMessage;
	
	final CsvImporter owner;
	
	public TermRecord(CsvImporter newOwner) {
		owner = newOwner;
		
		title = "";
		subtitle = "";
		location = "";
		note = "";
		// -1 marks a term that does not exist yet; the adapter shows it as New.
		id = -1;
		startDate = 0; //long
		endDate = 0; //long
		status = 0;
		errorFlag = 0;
		lastModified = 0;
		extra = "";
		errorMessage = "";
	}
}
