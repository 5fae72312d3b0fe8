package com.britenex.melredor.mod.csvimport;

/**
 * One course parsed from an import file.
 */
public final class CourseRecord {
	public String termTitle;
	public String courseTitle;
	public String location;
	public String instructor;
	public String email;
	public String web;
	public String phone;
	public String office;
	public String creditText;
	public String grade;
	public String note;
	public long termId;
	public long courseId;
	public float credit;
	public int row;
	public int errorCode;
	public int errorCount;
	public String errorMessageHtml;
	public String errorCodeHtml;
	
	final CsvImporter owner;
	
	public CourseRecord(CsvImporter newOwner) {
		owner = newOwner;
		
		// The importer reads length() of fields a row left empty, so they start as "".
		termTitle = "";
		courseTitle = "";
		location = "";
		instructor = "";
		email = "";
		web = "";
		phone = "";
		office = "";
		creditText = "";
		grade = "";
		note = "";
		termId = -1;
		courseId = -1;
		errorMessageHtml = "";
		errorCodeHtml = "";
	}
}
