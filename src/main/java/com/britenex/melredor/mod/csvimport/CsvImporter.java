/*
 * Reads a CSV spreadsheet whose first row names its columns and turns each later row into up to
 * three records: a term, a course and an event. It validates each record, resolves titles to
 * database ids, and then writes the records to the database. importFile must run first. It
 * snapshots the stored term and course titles into parallel arrays, parses the rows into the
 * terms, courses and events lists, and sets the new/existing/error statistics. importAll or
 * importBatch then save from those lists by index. They reload the snapshot after terms and after
 * courses are saved, so later groups can find rows inserted earlier. Problems in a single row are
 * stored on that record, while file-level problems and save failures go to errorCode and
 * errorMessage.
 */
package com.britenex.melredor.mod.csvimport;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.TermData;
import com.britenex.melredor.data.TermStore;
import com.britenex.share.mod.csv.CsvReader;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.ReportFormat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class CsvImporter 
{
	/**
	 * Read once, when the class is first loaded.
	 */
	public final static String storageDir = Environment.getExternalStorageDirectory().getPath();

	
	// ////////////////////////////////////////////////////
	// public constants & variables
	
	public final static  String[]	columnNames = 
		{ "termTitle",
		  "termStartdate",
		  "termEnddate",
		  "termNote",
		  "courseTermTitle",
		  "courseTitle",
		  "courseLocation",
		  "courseInstructor",
		  "courseEmail",
		  "courseWeb",
		  "coursePhone",
		  "courseOffice",
		  "courseCredit",
		  "courseGrade",
		  "courseNote",
		  "eventTermTitle",
		  "eventCourseTitle",
		  "eventType",
		  "eventDate",
		  "eventStarttime",
		  "eventEndtime",
		  "eventLocation",
		  "eventNote"
		};

	
	/**
	 * The position of each name in columnNames is the case number that the row parser switches on.
	 * Reordering or inserting names therefore changes which record field a column fills.
	 */
	public final static  int		columnCount = columnNames.length;
	

	/**
	 * Filled from the header row. Entry i holds the CSV column whose title equals columnNames[i]
	 * ignoring case, or -1 when the header lacks that name.
	 */
	public  int[]					columnIndexes = new int [ columnCount ];
	
	
	/**
	 * A data row adds a record to a list only when at least one of that group's cells is
	 * non-empty, so one row can add to all three lists. importFile replaces these lists, and the
	 * save methods read them by index.
	 */
	public  ArrayList<TermRecord>	terms;
	public  ArrayList<CourseRecord>	courses;
	public  ArrayList<EventRecord>	events;
	
	
	
	// ////////////////////////////////////////////////////
	// public variables
	
	public  int			newTermCount = 0;
	/**
	 * Set at the end of a successful importFile. A record with any nonzero errorCode counts as an
	 * error; otherwise one with a positive stored id counts as existing, and the rest as new.
	 */
	public  int			existingTermCount = 0;
	public  int			errorTermCount = 0;
	
	public  int			newCourseCount = 0;
	public  int			existingCourseCount = 0;
	public  int			errorCourseCount = 0;
	
	public  int			newEventCount = 0;
	public  int			existingEventCount = 0;
	public  int			errorEventCount = 0;

	
	
	
	// ////////////////////////////////////////////////////
	// public variables
	
	public  int			errorCode;
	/**
	 * File-level status is -201 for a header with no known column and -202 when reading throws.
	 * The save methods overwrite both fields with their latest failure (-401 to -408). No method
	 * here resets them, so a value can remain from an earlier call.
	 */
	public  String		errorMessage;
	
	

	

	// ////////////////////////////////////////////////////
	// Private variables
	
	private DBAdapter		dbHelper;
    /**
     * Used to build the adapters and stores and to read the default preferences.
     */
    private Context 		context;
	
    /**
     * Lowercased titles of the stored terms, with each term's id at the same index.
     * courseTitles[i] and courseIds[i] hold the courses of term i. Lookups compare against this
     * snapshot, not the database, so it goes stale until loadExistingNames runs again.
     */
    String[]		termTitles;
    long[]			termIds;
    
    String[][]		courseTitles;
    long[][]		courseIds;

    
	// /////////////////////////////////////////////////////
	// Save counters
	
	public  int			termsCreated = 0;
	/**
	 * Save counters; importAll and importBatch reset them before each group.
	 */
	public  int			termsUpdated = 0;
	
	public  int			coursesCreated = 0;
	public  int			coursesUpdated = 0;
	
	public  int			eventsCreated = 0;
	public  int			eventsUpdated = 0;
	
	
	
	// ////////////////////////////////////////////////////
	// Constructor


	public CsvImporter(Context c, DBAdapter dbh)
	{
		// This adapter is handed to the stores when saving. loadExistingNames and the event lookup
		// open adapters of their own instead.
		context = c;
		dbHelper = dbh;
		
		
		// The lists start empty, so their sizes can be read before any import.
		terms  = new ArrayList<TermRecord>();
		courses = new ArrayList<CourseRecord>();
		events  = new ArrayList<EventRecord>();
	}


	// ////////////////////////////////////////////////////
	// Private Methods
	
	
	private void loadExistingNames()
	{
    	// Column 0 of the term query is read as the id and column 1 as the title, so
    	// TermData.columns must keep that order.
    	String[] termDisp = TermData.columns;
    	String[] courseColumns = { "_id", "title" };
    	
    	// This local adapter shadows the field and is opened and closed within this method.
    	DBAdapter dbHelper = new DBAdapter(context); 
    	Cursor c;
    	
    	dbHelper.open();
    	c = dbHelper.queryTerms(termDisp);
    	termTitles = new String[c.getCount()];
    	termIds    = new long[c.getCount()];
    	// The outer course arrays are sized to the term count, so the course lists line up with
    	// term index i.
    	courseTitles = new String[c.getCount()][];
    	courseIds    = new long[c.getCount()][];
    	for (int i = 0; i < termTitles.length; i++)
    	{
    		c.moveToPosition(i);
    		termIds[i] = c.getLong(0);
    		// Titles are stored lowercased, and the find methods lowercase their input too, so
    		// matching ignores case.
    		termTitles[i] = c.getString(1).toLowerCase();
    		
    		// Only the id and title of each course of this term are fetched.
    		Cursor courses = dbHelper.queryCoursesByTerm(courseColumns, termIds[i], null);
    		courseTitles[i] = new String[courses.getCount()];
    		courseIds   [i] = new long[courses.getCount()];
    		for (int j = 0; j < courseTitles[i].length; j++)
    		{
    			courses.moveToPosition(j);
    			courseIds[i][j] = courses.getLong(0);
    			courseTitles[i][j] = courses.getString(1).toLowerCase();
    		}
    		courses.close();
    	}
    	c.close();
    	dbHelper.close();
	}

	
	
	/**
	 * Returns the id of the first snapshot term whose title equals termTitle ignoring case.
	 * Returns -1 for an empty title or no match; for example, "Fall" matches a stored "fall".
	 */
	private long findTermId(String termTitle)
	{
		long id = -1;
		if (termTitle.length() > 0)
		{
			String title = termTitle.toLowerCase();
			
			for (int i = 0, il = termIds.length; i < il; i++)
			{
				if (    termTitles[i].equals(title) )
				{
					id = termIds[i];
					break;
				}
			}
		}
		
		return id;
	}

	
	/**
	 * Returns {termId, courseId}, each -1 when not found. The course is searched only under the
	 * first matching term, so courseId stays -1 when the term is unknown or the course title is
	 * empty. Example: ("Fall", "Math"), where "fall" is stored but has no "math", gives {id of
	 * fall, -1}.
	 */
	private long[] findCourseIds(String termTitle, String courseTitle)
	{
		long ids[] = { -1, -1 };
		
		if (termTitle.length() > 0)
		{
			String title = termTitle.toLowerCase();
			
			for (int i = 0, il = termIds.length; i < il; i++)
			{
				if (    termTitles[i].equals(title) )
				{
					ids[0] = termIds[i];

					if (courseTitle.length() > 0)
					{
						title = courseTitle.toLowerCase();
						for (int j = 0, jl = courseIds[i].length; j < jl; j++)
						{
							if (    courseTitles[i][j].equals(title) )
							{
								ids[1] = courseIds[i][j];
								break;
							}
						}
					}
					
					// Stops at the first matching term whether or not its course was found.
					break;
				}
			}
		}
		
		return ids;
	}
	
	// ////////////////////////////////////////////////////
	// Public Methods

    public final void importFile(File csvFile)
    {
    	// The snapshot must be loaded before any row is resolved, because findTermId and
    	// findCourseIds read it.
    	loadExistingNames();
    	
    	// Fresh lists on each call, so records from an earlier file are dropped.
    	terms  = new ArrayList<TermRecord>();
    	courses = new ArrayList<CourseRecord>();
    	events  = new ArrayList<EventRecord>();
    	terms.clear();
    	courses.clear();
    	events.clear();
    	
    	String[] fields;
    	TermRecord term;
    	CourseRecord course;
    	EventRecord event;
    	int termFieldCount, courseFieldCount, eventFieldCount;
    	String value;
    	
    	// Column 0 of the match is read as existingId and column 1 as existingEventUri, so the
    	// order matters.
    	String[] existingEventColumns = { "_id", "ztxt1" };
    	
    	// This runs on the screen's file thread, which starts before the screen opens dbHelper in
    	// onResume, so the event lookups go through an adapter of their own.
    	DBAdapter eventLookup = new DBAdapter(context);
    	// This adapter is closed in the finally block on every exit, including the header-error
    	// return.
    	eventLookup.open();
    	
    	BufferedReader br = null;
    	try
    	{
    		// The reader is also closed in finally, and any failure while closing is ignored.
    		br = new BufferedReader(new FileReader(csvFile));
    		
    		CsvReader parser = new CsvReader(br);
    		
			// r counts from 0 with the header included, so the "Row" shown to the user (r + 1) is
			// the 1-based line of the record in the file.
			for (int r = 0; (fields = parser.readRow()) != null; r++)
			{
				// Header?
				
				if (r == 0)
				{
					int validHeaderCount = 0;
					int colCount = fields.length;
					
					// For each known column, the first header cell equal to it ignoring case wins.
					// Header cells that match no known name are ignored.
					for (int i = 0; i < columnCount; i++)
		        	{
						if (MyApp.debug)
						{
							Log.e("CSVFile", "fields: looking for " + columnNames[i]);
						}
						
		        		columnIndexes[i] = -1;
		        		
		        		for (int j = 0; j < colCount; j++)
		        		{
		        			if (MyApp.debug)
		        			{
		        				Log.e("CSVFile", "      - matching with " + j + ". " + fields[j]);
		        			}

		        			if (fields[j].toLowerCase().equals(columnNames[i].toLowerCase()))
		        			{
		        				columnIndexes[i] = j;
		        				validHeaderCount++;
		        				break;
		        			}
		        		}
		        	}
					
					// A header is rejected only when it holds none of the known names. A file with
					// just some columns goes on, and the absent fields are never assigned by the
					// parser.
					if (validHeaderCount == 0)
					{
						errorCode = -201;
		    			errorMessage = "Error 201: Not valid file\nNo column title declared.";
		    			// Returning here skips the statistics, so the counters keep their earlier
		    			// values while the lists stay empty.
		    			return;
					}
				}
				else
				{
					// New records are built for every row. Only those whose group received a
					// non-empty cell are added below.
					term = new TermRecord(this);
					course = new CourseRecord(this);
					event = new EventRecord(this);
					
					termFieldCount = 0;
					courseFieldCount = 0;
					eventFieldCount = 0;
					
					for (int i = 0; i < columnCount; i++)
					{
						int j = columnIndexes[i];
						
						// A column missing from a short row, or a null cell, is skipped just like
						// an empty one.
						if (j >= 0 && j < fields.length && fields[j] != null)
						{
							// Values are trimmed, so a cell of only spaces counts as empty and
							// adds nothing to its group's field count.
							value = fields[j].trim();
							
							if (value.length() > 0)
							{
								if (MyApp.debug)
								{
									Log.e("CSVFile", "Processing idx:" + columnNames[i] + ":" + i + ">" + j + "/" + value);
								}
								
								// i indexes columnNames: 0 to 3 fill the term, 4 to 14 the course
								// and 15 to 22 the event. Each non-empty cell also raises its
								// group's count.
								switch (i)
								{
									case 0:
										term.title = value;
										termFieldCount++;
										break;
									case 1:
										term.startDateText = value;
										termFieldCount++;
										break;
									case 2:
										term.endDateText = value;
										termFieldCount++;
										break;
									case 3:
										term.note = value;
										termFieldCount++;
										break;
										
									case 4:
										course.termTitle = value;
										courseFieldCount++;
										break;
									case 5:
										course.courseTitle = value;
										courseFieldCount++;
										break;
									case 6:
										course.location = value;
										courseFieldCount++;
										break;
									case 7:
										course.instructor = value;
										courseFieldCount++;
										break;
									case 8:
										course.email = value;
										courseFieldCount++;
										break;
									case 9:
										course.web = value;
										courseFieldCount++;
										break;
									case 10:
										course.phone = value;
										courseFieldCount++;
										break;
									case 11:
										course.office = value;
										courseFieldCount++;
										break;
									case 12:
										course.creditText = value;
										courseFieldCount++;
										break;
									case 13:
										course.grade = value;
										courseFieldCount++;
										break;
									case 14:
										course.note = value;
										courseFieldCount++;
										break;
										
									case 15:
										event.eventTermTitle = value;
										eventFieldCount++;
										break;
									case 16:
										event.eventCourseTitle = value;
										eventFieldCount++;
										break;
									case 17:
										event.eventType = value;
										eventFieldCount++;
										break;
									case 18:
										event.eventDate = value;
										eventFieldCount++;
										break;
									case 19:
										event.eventStartTime = value;
										eventFieldCount++;
										break;
									case 20:
										event.eventEndTime = value;
										eventFieldCount++;
										break;
									case 21:
										event.location = value;
										eventFieldCount++;
										break;
									case 22:
										event.note = value;
										eventFieldCount++;
										break;
								}
							}
						}
					}
					
					if (MyApp.debug)
					{
						Log.e("CSVFile", "post 1 in " + r);
					}
					
										
					// Ids and dates are resolved only for rows that filled at least one term
					// column.
					if (termFieldCount > 0)
					{
						if (term.title.length() > 0)
						{
							// -1 here means no stored term has this title; the statistics below
							// then count it as new.
							term.id = findTermId(term.title);
						}
						
						// -1 marks an empty cell, while a parse result of 0 is reported below as
						// invalid (212/213).
						if (term.startDateText.length() > 0)
						{
							term.startDate = parseOrZero(term.startDateText, dateFormats, 0);
						}
						else
						{
							term.startDate = -1;
						}
						
						if (term.endDateText.length() > 0)
						{
							term.endDate = parseOrZero(term.endDateText, dateFormats, 0);
						}
						else
						{
							term.endDate = -1;
						}
					}
					
										
					if (courseFieldCount > 0)
					{
						// termId is -1 when the term is not stored, and courseId is -1 when the
						// course is new or its term is unknown. Both cases are checked against
						// this file's own records after parsing.
						long[] ids = findCourseIds(course.termTitle, course.courseTitle);
						
						course.termId = ids[0];
						course.courseId = ids[1];

						if (course.creditText.length() > 0)
						{
							// -1 marks an empty cell. On insert, saveCourse stores 0 for any
							// non-positive cents value; on update it passes the converted value
							// unchanged.
							course.credit = ReportFormat.parseFloatOrZero(course.creditText);
						}
						else
						{
							course.credit = -1;
						}
					}
					
					
					
					if (eventFieldCount > 0)
					{
						// Events resolve through the same term/course snapshot as courses.
						long[] ids = findCourseIds(event.eventTermTitle, event.eventCourseTitle);
						
						event.termId = ids[0];
						event.courseId = ids[1];

						
						if (event.eventType.length() > 0)
						{
							// A text that names no known type gives -1, which error 234 reports.
							event.eventTypeId = parseEventType(event.eventType);
						}
						
						
						if (event.eventDate.length() > 0)
						{
							// Unlike term dates, an empty event date leaves date unassigned here;
							// error 235 reports the empty cell.
							event.date = parseOrZero(event.eventDate, dateFormats, 0);
						}
						
						if (event.eventStartTime.length() > 0)
						{
							// Start time is required (errors 237 and 238). An empty end time is
							// marked -1 below and, on insert, becomes one hour after the start.
							event.startTime = parseOrZero(event.eventStartTime, timeFormats, DateUtils.DAY_IN_MILLIS);
						}
						
						if (event.eventEndTime.length() > 0)
						{
							event.endTime = parseOrZero(event.eventEndTime, timeFormats, DateUtils.DAY_IN_MILLIS);
						}
						else
						{
							// -1 keeps an empty end time apart from an unreadable one, which is 0
							// and gives error 239.
							event.endTime = -1;
						}
						
						
						// Start and end become absolute only when a date was parsed. Otherwise
						// they keep the time-only value read above.
						if (event.date > 0)
						{
							if (event.startTime > 0)
							{
								// Example: a date of some day with a start of 09:30 becomes that
								// day at 09:30.
								event.startTime = DateTimeUtils.combineTime(event.date, event.startTime);
							}
							
							if (event.endTime > 0)
							{
								event.endTime   = DateTimeUtils.combineTime(event.date, event.endTime);
							}
						}
						
						
						// Looking for an existing event needs a stored term and course (ids above
						// 0), a known type and a start above 0, because the match uses all four.
						if (event.termId > 0 && event.courseId > 0 && event.eventTypeId >= 0 && event.startTime > 0)
						{
							// The clause is built only from numeric values, and an event counts as
							// the same one only when term, course, type and exact start time all
							// match.
							String where = "termid=" + event.termId + " AND "
										 + "courseid=" + event.courseId + " AND "
										 + "type=" + event.eventTypeId + " AND "
										 + "starttime=" + event.startTime;
							
							Cursor cc = eventLookup.queryClassesWhere(existingEventColumns, where);
							// When several stored events match, only the first row is taken.
							if (cc.moveToFirst())
							{
								event.existingId   = cc.getLong(0);
								event.existingEventUri = cc.getString(1);
							}
							cc.close();
						}
					}

					
					if (MyApp.debug)
					{
						Log.e("CSVFile", "post 2 in row " + r);
					}
					
					
					
					
					
				    String text;
				    String html;
					int    flag;
													
					if (termFieldCount > 0)
					{
					    // row is the 1-based line number of the record in the file, header
					    // included.
					    term.row = r + 1;
					    term.errorCode = 0;
					    term.errorCount = 0;
					    term.errorMessageHtml = "";
					    term.errorCodeHtml = "";

					    // Several errors on one row accumulate in both texts. errorCode keeps the
					    // code of the last one.
					    if (term.title.length() == 0)
					    {
								flag = -211;
							
								term.errorCode = flag;
								term.errorCount++;
								
								text = term.errorMessageHtml;
								term.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:termTitle<br>";
						
								html = term.errorCodeHtml;
								term.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: termTitle" + "<br><br>Required field.<br><br>";
						}
				        
				        // startDate is 0 only after a failed parse. An empty cell gave -1 and
				        // raises no error here.
				        if (term.startDate == 0)
				        {
								flag = -212;
							
								term.errorCode = flag;
								term.errorCount++;
								
								text = term.errorMessageHtml;
								term.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:termStartdate<br>";
						
								html = term.errorCodeHtml;
								term.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: termStartdate" + "<br><br>" +
										"Invalid value. Please make sure the date in yyyy_MM_dd format.<br>"
										+ "(i.e. 2011_12_31, 2012_02_28,...)"
										 + "<br><br>";
				        }
				        
				        if (term.endDate == 0)
				        {
								flag = -213;
							
								term.errorCode = flag;
								term.errorCount++;
								
								text = term.errorMessageHtml;
								term.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:termEnddate<br>";
						
								html = term.errorCodeHtml;
								term.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: termEnddate" + "<br><br>" +
										"Invalid value. Please make sure the date in yyyy_MM_dd format.<br>"
										+ "(i.e. 2011_12_31, 2012_02_28,...)"
										 + "<br><br>";
				        }
				        
						
						// Records with errors are still added, so the statistics below count them
						// under errors.
						terms.add(term);
					}


					if (courseFieldCount > 0)
					{
					    // Same reset-and-accumulate scheme as the term block, with codes 221 and
					    // 222 for the two required titles.
					    course.row = r + 1;
					    course.errorCode = 0;
					    course.errorCount = 0;
					    course.errorMessageHtml = "";
					    course.errorCodeHtml = "";

					    if (course.termTitle.length() == 0)
					    {
								flag = -221;
							
							course.errorCode = flag;
							course.errorCount++;
								
							text = course.errorMessageHtml;
							course.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:courseTermTitle<br>";
						
							html = course.errorCodeHtml;
							course.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: courseTermTitle" + "<br><br>Required field.<br><br>";
						}
				        
				        if (course.courseTitle.length() == 0)
				        {
								flag = -222;
							
							course.errorCode = flag;
							course.errorCount++;
								
							text = course.errorMessageHtml;
							course.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:courseTitle<br>";
						
							html = course.errorCodeHtml;
							course.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: courseTitle" + "<br><br>Required field.<br><br>";
				        }
				        
						
						courses.add(course);
					}
					
					
					
					if (eventFieldCount > 0)
					{
					    // Event checks use codes 231 to 239. Each required field gets one code for
					    // an empty cell and another for an unreadable one, never both.
					    event.row = r + 1;
					    event.errorCode = 0;
					    event.errorCount = 0;
					    event.errorMessageHtml = "";
					    event.errorCodeHtml = "";

					    if (event.eventTermTitle.length() == 0)
					    {
								flag = -231;
							
							event.errorCode = flag;
							event.errorCount++;
								
							text = event.errorMessageHtml;
							event.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:eventTermTitle<br>";
						
							html = event.errorCodeHtml;
							event.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: eventTermTitle" + "<br><br>Required field.<br><br>";
						}
				        
				        if (event.eventCourseTitle.length() == 0)
				        {
								flag = -232;
							
							event.errorCode = flag;
							event.errorCount++;
								
							text = event.errorMessageHtml;
							event.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:eventCourseTitle<br>";
						
							html = event.errorCodeHtml;
							event.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: eventCourseTitle" + "<br><br>Required field.<br><br>";
				        }
				        
				        // An empty type gives 233, and only a non-empty type that parseEventType
				        // cannot name gives 234.
				        if (event.eventType.length() == 0)
				        {
								flag = -233;
							
							event.errorCode = flag;
							event.errorCount++;
								
							text = event.errorMessageHtml;
							event.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:eventType<br>";
						
							html = event.errorCodeHtml;
							event.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: eventType" + "<br><br>Required field.<br><br>";
				        }
				        else if (event.eventTypeId < 0)
				        {
								flag = -234;
							
							event.errorCode = flag;
							event.errorCount++;
								
							text = event.errorMessageHtml;
							event.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:eventType<br>";
						
							html = event.errorCodeHtml;
							event.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: eventType" + "<br><br>" +
										"Invalid value. Cannot use provided event type. Please use existing event types in Class Buddy"
											 + "<br><br>";
				        }
				        
				        // An empty date gives 235, and only a non-empty but unreadable date gives
				        // 236.
				        if (event.eventDate.length() == 0)
				        {
								flag = -235;
							
							event.errorCode = flag;
							event.errorCount++;
								
							text = event.errorMessageHtml;
							event.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:eventDate<br>";
						
							html = event.errorCodeHtml;
							event.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: eventDate" + "<br><br>Required field.<br><br>";
				        }
				        else if (event.date == 0)
				        {
								flag = -236;
							
							event.errorCode = flag;
							event.errorCount++;
								
							text = event.errorMessageHtml;
							event.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:eventDate<br>";
						
							html = event.errorCodeHtml;
							event.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: eventDate" + "<br><br>" +
										"Invalid value. Please make sure the date in yyyy_MM_dd format.<br>"
										+ "(i.e. 2011_12_31, 2012_02_28,...)"
										 + "<br><br>";
				        }
				        
				        
				        
				        // An empty start gives 237, and only a non-empty but unreadable start
				        // gives 238.
				        if (event.eventStartTime.length() == 0)
				        {
								flag = -237;
							
							event.errorCode = flag;
							event.errorCount++;
								
							text = event.errorMessageHtml;
							event.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:eventStarttime<br>";
						
							html = event.errorCodeHtml;
							event.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: eventStarttime" + "<br><br>Required field.<br><br>";
				        }
				        else if (event.startTime == 0)
				        {
								flag = -238;
							
							event.errorCode = flag;
							event.errorCount++;
								
							text = event.errorMessageHtml;
							event.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:eventStarttime<br>";
						
							html = event.errorCodeHtml;
							event.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: eventStarttime" + "<br><br>" +
										"Invalid value. Please make sure the time in 24 hour HH_mm format.<br>"
										+ "(i.e. 23:59, 09_00, 15_00,...)"
										 + "<br><br>";
				        }
				        
				        // End time is optional, so only an unreadable value (0) is an error; an
				        // empty end is -1.
				        if (event.endTime == 0)
				        {
								flag = -239;
							
							event.errorCode = flag;
							event.errorCount++;
								
							text = event.errorMessageHtml;
							event.errorMessageHtml = text + "Error:" + (-flag) + ", Row:" + (r + 1) + ", Col:eventEndtime<br>";
						
							html = event.errorCodeHtml;
							event.errorCodeHtml = html + "Error Code: " + (-flag) + "<br>" +
										"Row No: " + (r + 1) + "<br>" +
										"Column: eventEndtime" + "<br><br>" +
										"Invalid value. Please make sure the time in 24 hour HH_mm format.<br>"
										+ "(i.e. 23:59, 09_00, 15_00,...)"
										 + "<br><br>";
				        }
				        
						
						events.add(event);
					}


					
					if (MyApp.debug)
					{
						Log.e("CSVFile", "Field Count:" + r + ">>" + termFieldCount + "/" + courseFieldCount + "/" + eventFieldCount);
					}
				}
			}
			
    	} 
    	catch (Exception e) 
    	{
    		// Any failure while reading or resolving, including a database error, ends the import
    		// with -202. The statistics are left untouched, while the records parsed so far stay
    		// in the lists.
    		e.printStackTrace();
    		
    		String errmsg = e.getMessage();
    		
    		errorCode = -202;
			errorMessage = "Error 202: " + "Java Exception:" + errmsg;
			return;
		}
    	finally
    	{
    		eventLookup.close();
    		if (br != null)
    		{
    			try
    			{
    				br.close();
    			}
    			catch (Exception ex) {}
    		}
    	}
		
    	
    	
    	
    	// get Statistics
    	
    	// 1. Term
    	newTermCount = 0;
		existingTermCount = 0;
		errorTermCount = 0;
    	
    	int cnt = terms.size();
		
    	for (int i = 0; i < cnt; i++)
    	{
    		// Errors take precedence, so an errored record is never counted as existing or new.
    		if (terms.get(i).errorCode != 0)
    		{
    			errorTermCount++;
    		}
    		else if (terms.get(i).id > 0)
    		{
    			existingTermCount++;
    		}
    		else
    		{
    			newTermCount++;
    		}
    	}
    	
    	
    	// 2. Course
    	newCourseCount = 0;
		existingCourseCount = 0;
		errorCourseCount = 0;
    	
    	cnt = courses.size();
		int termCnts = terms.size();
		
    	for (int i = 0; i < cnt; i++)
    	{
    		// A term not yet in the database must at least be defined in the spreadsheet
    		
    		if (courses.get(i).termId == -1)
    		{
    			boolean found = false;
    			for (int j = 0; j < termCnts; j++)
    			{
    				// This comparison is exact and case-sensitive, unlike the lowercased snapshot
    				// lookups.
    				if (courses.get(i).termTitle.equals(terms.get(j).title))
    				{
    					found = true;
    					// -2 marks a term that is defined in this file but not yet stored.
    					// saveCourse sees the negative id and looks the term up again once terms
    					// are saved.
    					courses.get(i).termId = -2;
    					break;
    				}
    			}
    			
    			if (!found)
    			{
    				// -203 replaces any earlier code on the course, while its texts are appended
    				// after the earlier ones.
    				courses.get(i).errorCode = -203;
    				courses.get(i).errorCount++;
    				
    				String text;
    			    String html;
    				
    				text =  courses.get(i).errorMessageHtml;
    				courses.get(i).errorMessageHtml = text + "Error:203" + ", Row:" + courses.get(i).row + ", Col:courseTermTitle<br>";
    				
    				html = courses.get(i).errorCodeHtml;
					courses.get(i).errorCodeHtml = html + "Error Code: 203<br>" +
							"Row No: " + courses.get(i).row + "<br>" +
							"Column: courseTermTitle" + "<br><br>" +
							"Cannot find the term anywhere. please either (1) define new term in Spreadsheet or (2) use existing term name in Class Buddy. "
							+ "If the term title is not matched, Class Buddy cannot link this course to the right term."
							+ "<br><br>";
	    		}
    		}
    		
    		
    		if (courses.get(i).errorCode != 0)
    		{
    			errorCourseCount++;
    		}
    		else if (courses.get(i).courseId > 0)
    		{
    			existingCourseCount++;
    		}
    		else
    		{
    			newCourseCount++;
    		}
    	}
    	
    	
    	// 3. Event
    	newEventCount = 0;
		existingEventCount = 0;
		errorEventCount = 0;
    	
    	cnt = events.size();
		termCnts = terms.size();
		int courseCnt = courses.size();
		
    	for (int i = 0; i < cnt; i++)
    	{
    		// A term or course not yet in the database must at least be defined in the spreadsheet
    		
    		if (events.get(i).termId == -1)
    		{
    			boolean found = false;
    			for (int j = 0; j < termCnts; j++)
    			{
    				if (events.get(i).eventTermTitle.equals(terms.get(j).title))
    				{
    					found = true;
    					events.get(i).termId = -2;
    					break;
    				}
    			}
    			
    			if (!found)
    			{
    				events.get(i).errorCode = -204;
    				events.get(i).errorCount++;
    				
    				String text;
    			    String html;
    				
    				text =  events.get(i).errorMessageHtml;
    				events.get(i).errorMessageHtml = text + "Error:204" + ", Row:" + events.get(i).row + ", Col:eventTermTitle<br>";
    				
    				html = events.get(i).errorCodeHtml;
					events.get(i).errorCodeHtml = html + "Error Code: 204<br>" +
							"Row No: " + events.get(i).row + "<br>" +
							"Column: eventTermTitle" + "<br><br>" +
							"Cannot find the term anywhere. please either (1) define new term in Spreadsheet or (2) use existing term name in Class Buddy. "
							+ "If the term title is not matched, Class Buddy cannot link this course to the right term."
							+ "<br><br>";
	    		}
    		}
    		
    		// findCourseIds leaves courseId at -1 whenever the term or the course is not stored,
    		// so this also runs for unknown terms.
    		if (events.get(i).courseId == -1)
    		{
    			boolean found = false;
    			for (int j = 0; j < courseCnt; j++)
    			{
    				// Both titles must equal the same course record exactly, case included.
    				if (    events.get(i).eventTermTitle.equals(courses.get(j).termTitle) &&
    						events.get(i).eventCourseTitle.equals(courses.get(j).courseTitle))
    				{
    					found = true;
    					// Setting both ids to -2 defers resolution to saveEvent, which looks them
    					// up again once the course exists.
    					events.get(i).termId = -2;
    					events.get(i).courseId = -2;
    					break;
    				}
    			}
    			
    			if (!found)
    			{
    				// When both the term and the course are undefined, the row carries the 204 and
    				// 205 texts, and errorCode ends as -205.
    				events.get(i).errorCode = -205;
    				events.get(i).errorCount++;
    				
    				String text;
    			    String html;
    				
    				text =  events.get(i).errorMessageHtml;
    				events.get(i).errorMessageHtml = text + "Error:205" + ", Row:" + events.get(i).row + ", Col:eventCourseTitle<br>";
    				
    				html = events.get(i).errorCodeHtml;
					events.get(i).errorCodeHtml = html + "Error Code: 205<br>" +
							"Row No: " + events.get(i).row + "<br>" +
							"Column: eventTermTitle/eventCourseTitle" + "<br><br>" +
							"Cannot find the term/course anywhere. please either (1) define new course in Spreadsheet or (2) use existing term/course name in Class Buddy. "
							+ "If the term/course title is not matched, Class Buddy cannot link this event to the right course."
							+ "<br><br>";
	    		}
    		}
    		
    		
    		// All three ids must be positive to count as existing. An event whose ids were set to
    		// -2 counts as new.
    		if (events.get(i).errorCode != 0)
    		{
    			errorEventCount++;
    		}
    		else if (events.get(i).termId > 0 && 
    				 events.get(i).courseId > 0 && 
    				 events.get(i).existingId > 0)
    		{
    			existingEventCount++;
    		}
    		else
    		{
    			newEventCount++;
    		}
    	}
    	
    }
    
    
    /**
     * ReportFormat.parseDate falls back to the current time when no format fits, and parseTime
     * gives 0 both when it fails and for midnight (and a time below 0 east of UTC), while the
     * checks below (212, 213, 236, 238, 239) and the "> 0" tests take 0 as "not read". So a value
     * that none of the same formats reads gives 0 here, and a time is read on 2 January 1970,
     * above 0 in every time zone (combineTime takes only its hour and minute).
     */
    private static long parseOrZero(String val, SimpleDateFormat[] formats, long offset)
    {
    	// Formats are tried in array order, and the first one that reads the text wins.
    	for (SimpleDateFormat format : formats)
    	{
    		// Strict parsing rejects out-of-range fields instead of rolling them over.
    		// parse(String) need not consume the whole text, so trailing characters after a match
    		// are not checked.
    		format.setLenient(false);
    		try
    		{
    			return format.parse(val).getTime() + offset;
    		}
    		catch (ParseException e) {}
    	}
    	return 0;
    }
    
    /**
     * The order of the array sets precedence when a text fits more than one date format.
     */
    private static final SimpleDateFormat[] dateFormats = { ReportFormat.isoDateFormat, ReportFormat.usDateFormat, ReportFormat.underscoreDateFormat };
    /**
     * Time formats are tried in this order, and parseOrZero adds a day to the result.
     */
    private static final SimpleDateFormat[] timeFormats = { ReportFormat.hourMinuteFormat, ReportFormat.timeFormat, ReportFormat.hourMinuteUnderscoreFormat };
    
    
    /**
     * Matches EventTypes' names, short names and abbreviations, ignoring case, then a fixed list of
     * words. Returns -1 when nothing matches.
     */
    private static int parseEventType(String etype)
    {
		String typeStr = etype.toLowerCase();
		int 	typeId;
		
		// Each index is read from all three EventTypes arrays, so the short-name and abbreviation
		// arrays must be at least as long as eventTypeNames.
		int cnt = EventTypes.eventTypeNames.length;
		
		for (typeId = 0; typeId < cnt; typeId++)
		{
			if (    typeStr.equals(EventTypes.eventTypeNames[typeId].toLowerCase()) ||
					typeStr.equals(EventTypes.eventTypeShortNames[typeId].toLowerCase()) ||
					typeStr.equals(EventTypes.eventTypeAbbrs[typeId].toLowerCase()) )
			{
				break;
			}
		}
		
		// Reached only when the loop found no EventTypes match. The fixed words map to ids 0 to 9,
		// and anything else stays -1.
		if (typeId == cnt)
		{
			typeId = -1;
			if (typeStr.equals("class") || typeStr.equals("clss") || typeStr.equals("cl"))
			{
				typeId = 0;
			} 
			else if (typeStr.equals("assignment") || typeStr.equals("assgn") || typeStr.equals("asgn") || typeStr.equals("as"))
			{
				typeId = 1;
			} 
			else if (typeStr.equals("project") || typeStr.equals("prjt") || typeStr.equals("pr"))
			{
				typeId = 2;
			} 
			else if (typeStr.equals("quiz") || typeStr.equals("qz")) 
			{
				typeId = 3;
			}
			else if (typeStr.equals("exam") || typeStr.equals("ex")) 
			{
				typeId = 4;
			}
			else if (typeStr.equals("meeting") || typeStr.equals("meet") || typeStr.equals("mt")) 
			{
				typeId = 5;
			} 
			else if (typeStr.equals("lab") || typeStr.equals("lb")) 
			{
				typeId = 6;
			} 
			else if (typeStr.equals("report") || typeStr.equals("rprt") || typeStr.equals("rp")) 
			{
				typeId = 7;
			} 
			else if (typeStr.equals("reading") || typeStr.equals("read") || typeStr.equals("rd")) 
			{
				typeId = 8;
			} 
			else if (typeStr.equals("exercise") || typeStr.equals("exer") || typeStr.equals("ex")) 
			{
				typeId = 9;
			}
		}
		
		return typeId;
    }
    

    
    /**
     * Saves one record of one group: type 0 for terms, 1 for courses and 2 for events, with
     * batchIndex indexing that group's list; any other type does nothing. The counters reset on
     * every call, so a caller stepping through the records must add them up itself. Course and
     * event calls reload the snapshot first, so they see rows saved by earlier calls.
     */
    public final void importBatch(int type, int batchIndex)
    {
    	if (type == 0)
    	{
			// Terms
	
			TermStore termStore = new TermStore(context, dbHelper);
			termsCreated = 0;
			termsUpdated = 0;
			
			saveTerm(termStore, batchIndex);
    	}
    	else if (type == 1)
    	{
			loadExistingNames();
			
			// Course
	
			CourseRepository courseStore = new CourseRepository(context, dbHelper);
			coursesCreated = 0;
			coursesUpdated = 0;
			
			saveCourse(courseStore, batchIndex);
    	}
    	else if (type == 2)
    	{
	    	loadExistingNames();
	    	
	    	// Event
	
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    	// Booleans are turned into 0/1 and passed to the store as the attend value of each event.
	    	int attendanceDefault = prefs.getBoolean("attendance", false) ? 1 : 0;
			int completionDefault = prefs.getBoolean("completion", false) ? 1 : 0;
			// A comma-separated list of type ids, which saveEvent tests with a substring check on
			// the type's text.
			String  widgetEventTypes = prefs.getString("widget_type", "0,1,2,3,4,5,6,7,8,9");
			
			AttendanceStore eventStore = new AttendanceStore(context, dbHelper);
			eventsCreated = 0;
			eventsUpdated = 0;
			// Reset on each call, so it reflects only the event saved by this call.
			widgetEventTypes_modified = false;
			
			
			saveEvent(eventStore, batchIndex, attendanceDefault, completionDefault, widgetEventTypes);
    	}
   }

    
    
    
    /**
     * Saves every term, then every course, then every event. The snapshot is reloaded between
     * groups so courses find new terms and events find new courses. A failure does not stop the
     * loops, so errorCode and errorMessage end up holding the last failure.
     */
    public final void importAll()
    {
		// Term
		
		TermStore termStore = new TermStore(context, dbHelper);
		
		termsCreated = 0;
		termsUpdated = 0;
		
		for (int i = 0, cnt = terms.size(); i < cnt; i++)
		{
			saveTerm(termStore, i);
		}
		
		
		
		// Course

		loadExistingNames();
		
		CourseRepository courseStore = new CourseRepository(context, dbHelper);
		
		coursesCreated = 0;
		coursesUpdated = 0;
		
		for (int i = 0, cnt = courses.size(); i < cnt; i++)
		{
			saveCourse(courseStore, i);
		}
    	

    	
		// Event
    	
    	loadExistingNames();
    	
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	int attendanceDefault = prefs.getBoolean("attendance", false) ? 1 : 0;
		int completionDefault = prefs.getBoolean("completion", false) ? 1 : 0;
		String  widgetEventTypes = prefs.getString("widget_type", "0,1,2,3,4,5,6,7,8,9");
		
		AttendanceStore eventStore = new AttendanceStore(context, dbHelper);
		eventsCreated = 0;
		eventsUpdated = 0;
		widgetEventTypes_modified = false;
		
		
		for (int i = 0, cnt = events.size(); i < cnt; i++)
		{
	    	saveEvent(eventStore, i, attendanceDefault, completionDefault, widgetEventTypes);
	    	

    		try
    		{
    			// Pauses 100 ms after each event, so n events take at least n tenths of a second.
    			// An interrupt only cuts that pause short.
    			Thread.sleep(100);
    		}
    		catch (InterruptedException e) {}
		}
    }

    
    
    
    /**
     * Inserts the term when it had no stored match (id below 0), otherwise updates it by id. Dates
     * at or below 0 (an empty -1 or an unreadable 0) become the current time only on insert; an
     * update passes them unchanged.
     */
    private void saveTerm(TermStore termStore, int idx)
    {
    	 TermRecord e = terms.get(idx);
    	
		 long   	id 		  = e.id;
         String 	title 	  = e.title;
         long   	startDate = e.startDate;
         long   	endDate   = e.endDate;
         String 	note      = e.note;

         
		if (id < 0)
		{
			if (startDate <= 0)
			{
				startDate = System.currentTimeMillis();
			}
			if (endDate <= 0)
			{
				endDate = System.currentTimeMillis();
			}
			
            // A negative return from insertTerm counts as a failed insert.
            if (termStore.insertTerm(
                title, 
                startDate,
                endDate,
                note) < 0)
            {
                errorCode = -401;
				errorMessage = "Failed to create Term: " + e.title;
            }
            else
            {
            	termsCreated++;
            }
		}
		else
		{
            // A return of 0 rows changed counts as a failed update.
            if (termStore.updateTermDetails(id,
                title, 
                startDate, 
                endDate, 
                note) == 0)
            {
                errorCode = -402;
				errorMessage = "Failed to update Term: " + e.title;
            }
            else
            {
            	termsUpdated++;
            }
		}
    }
    
    
    /**
     * Uses a stored term id from importFile when it is 0 or above. Otherwise, for -1 or -2, it
     * looks the title up again in the snapshot, which the callers reload after terms are saved.
     */
    private void saveCourse(CourseRepository courseStore, int idx)
    {

   	 	CourseRecord e = courses.get(idx);
   	 	
		long   	id 		    = e.courseId;
		String 	title 	    = e.courseTitle;
		String 	instructor  = e.instructor;
		String 	location    = e.location;
		String  grade       = e.grade;
		
		long termId = -1;
		if (e.termId >= 0)
		{
			termId = e.termId;
		}
		else
		{
			termId = findTermId(e.termTitle);
		}
		
		String 	termTitle 	= e.termTitle;
		// Credit is converted to whole cents before being stored.
		int 	creditCents = ReportFormat.toCentsFloat(e.credit);
		
		String 	office 		= e.office;
		String 	email 		= e.email;
		String 	web 		= e.web;
		String 	phone 		= e.phone;
		String  note        = e.note;
			
		
		// -403 means even the fresh lookup found no term with this title, so nothing is written.
		if (termId < 0)
		{
			errorCode = -403;
			errorMessage = "Cannot find the term for Course: " + e.courseTitle;
		}
		else if (id < 0)
		{
			// A course id below 0 means no stored course under this term has the title, so a new
			// row is inserted.
			if (courseStore.insertCourseRow(
	           termId,
	           termTitle,
	           title,
	           location,
	           instructor,
	           email,
	           web,
	           phone,
	           office,
	           0,
	           creditCents > 0 ? creditCents : 0,
	           grade,
	           "",
	           note,
	           -16746027) < 0)
			{
				errorCode = -404;
				errorMessage = "Failed to create Course: " + e.courseTitle;
			}
            else
            {
            	coursesCreated++;
            }
		}
		else
		{
	        // An update passes creditCents as converted, without the clamp to 0 used on insert.
	        if (courseStore.updateCourseFields(id,
	            title, 
	            location,
	            instructor,
	            email,
	            web,
	            phone,
	            office,
	            
	            creditCents,
	            grade,
	            "",
	            note) == 0)
	        {
	        	errorCode = -405;
				errorMessage = "Failed to update Course: " + e.courseTitle;
	        }
	        else
	        {
	        	coursesUpdated++;
	        }
		}
    }

    
    
    /**
     * Set when a newly created event's type id appears in the widget types text, which callers
     * read after saving. The test is a substring match on the type id's text.
     */
    public boolean widgetEventTypes_modified = false;
    
    /**
     * Looks the ids up again when either is negative (-1 unknown or -2 defined in the file). It
     * then updates the matched existing event or creates a new one, and records -406 to -408 on
     * failure.
     */
    private void saveEvent(AttendanceStore eventStore, int idx, int attendanceDefault, int completionDefault, String widgetEventTypes)
    {
		EventRecord e = events.get(idx);


	   	// Resolve the term and course ids again when they are not known yet
		
		if (e.termId < 0 || e.courseId < 0)
		{
			long[] ids = findCourseIds(e.eventTermTitle, e.eventCourseTitle);
	
			e.termId = ids[0];
			e.courseId = ids[1];
		}
		

		long 	id 			= e.existingId;
		String 	note 		= e.note;
		String 	location 	= e.location;
		long    termId      = e.termId;
		String  termTitle   = e.eventTermTitle;
		long    courseId    = e.courseId;
		String  courseTitle = e.eventCourseTitle;

		
		long startTime = e.startTime;
		long endTime   = e.endTime;
		
		// Type 0 takes the attendance default, and every other type takes the completion default.
		int attended = e.eventTypeId != 0 ? completionDefault : attendanceDefault;
		
		int    type             = e.eventTypeId;
		// The calendar event URI read for the matched row is passed back unchanged on update.
		String eventUri = e.existingEventUri;
		
		
		// A negative id after the fresh lookup means the term or course still is not stored, which
		// gives error -406.
		if (termId >= 0 && courseId >= 0)
		{
			// existingId below 0 means importFile found no event with the same term, course, type
			// and start.
			if (id < 0)
			{
				// Default to one hour after the start when no end time is given
				if (endTime <= 0)
				{
					// Example: a start of 09:00 gives an end of 10:00.
					endTime = startTime + DateUtils.HOUR_IN_MILLIS;
				}
				
				if (eventStore.createEvent(
						type,
						termId,
						termTitle,
						courseId,
						courseTitle,
						startTime,
						endTime,
						attended,
						location,
						0.0F,
						0,
						"",
						0.0F,
						note) < 0)
				{
					errorCode = -407;
					errorMessage = "Failed to create Event: " +
									e.eventTermTitle + "/" +
									e.eventCourseTitle + "/" +
									e.eventType + "/" +
									e.eventDate
									;
				}
	            else
	            {
	            	eventsCreated++;
					// Only successful creations set the widget flag; updates never do.
					if (widgetEventTypes.contains(String.valueOf(type)))
					{
						widgetEventTypes_modified = true;
					}
	            }
			}
			else
			{
	            // On update, an empty end time is passed as -1, since the one-hour default applies
	            // only to new events. The term is not passed, so it stays as stored.
	            if (eventStore.updateEventPartial(id,
	            		type,
						courseTitle,
						startTime,
						endTime,
						attended,
						location,
						"",
						note,
						eventUri) == 0)
	            {
	            	errorCode = -408;
	    			errorMessage = "Failed to update Event: " +
									e.eventTermTitle + "/" +
									e.eventCourseTitle + "/" +
									e.eventType + "/" +
									e.eventDate
									;
	            }
	            else
	            {
	               	eventsUpdated++;
	            }
			}
		}
		else
		{
			errorCode = -406;
			errorMessage = "Cannot match the term & course for Event: " +
							e.eventTermTitle + "/" +
							e.eventCourseTitle + "/" +
							e.eventType + "/" +
							e.eventDate
							;
		}
		
    }
}
