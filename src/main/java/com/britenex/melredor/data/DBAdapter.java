/*
 * Stores and reads a study planner's data (terms, courses, class sessions, attachments and several
 * kinds of generic records) in one writable SQLite database, through insert, update, delete and
 * query helpers over the trm, crs, cls, att and ztbl1 tables. A caller builds the adapter with a
 * Context and calls open() before using the instance methods, then close() when done. Courses
 * point at a term through crs.termid, and classes point at both through cls.termid and
 * cls.courseid; each also keeps a copied name that setCourseTermName, setClassTermName and
 * setClassCourseName rewrite. Attachment rows point back through objid, with objtype 1 for
 * courses, 2 for classes and 98 for document entries, while ztbl1 rows are told apart by the kind
 * number in zint6. The static populateDemoData works on a database handed to it and fills the
 * tables with two demo terms, ten courses, their classes and three remarks dated around today.
 */
package com.britenex.melredor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;
import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Most instance methods go through the database field, while close and the backup pair use
 * dbHelper; both fields stay null until open() has run, so an earlier call throws
 * NullPointerException. The static column arrays are plain projections and can be passed to the
 * query methods at any time.
 */
public final class DBAdapter
{
	// the actual database
	public SQLiteDatabase database;

	// SQL DB interface object
	private DatabaseHelper dbHelper;

	// TERM table
	public static final String[] termColumns = new String[] {
		"_id", "title", "note", "startdate", "enddate", "attach"};
	
	// COURSE table
	public static final String[] courseColumns = new String[] {
		"_id", "termid", "termname", "title", "location", "instr", "ztxt3", "ztxt4",
		"ztxt5", "ztxt2", "zint3", "unit", "grade", "ztxt1", "note",
		"zint1", "zint2", "attach", "zint4" };

	// CLASS table
	public static final String[] classColumns = new String[] {
		"_id", "type", "termid", "termname", "courseid", "coursename", "starttime",
		"endtime", "attend", "location", "score", "zint2", "ztxt2", "weight", "note",
		"attach", "reminder", "zint1", "ztxt1" };

	// ATTACH table
	public static final String[] attachmentColumns = new String[] {
		"_id", "objtype", "objid", "attdoctype", "cpid", "uri", "data", "text1", "text2" };

	// DOCNAMES: ATT table subset
	public static final String[] attachmentDocColumns = new String[] {
		"_id", "objid", "text1", "text2", "data", "attdoctype", "cpid" };
	
	// RECORDS table (ztbl1)
    public static final String[] recordFullColumns = new String[]
		{ "_id", "ztxt1", "zint7", "zint1", "zint2", "zint3", "zint4", "zint5", "zint6" };
    /**
     * Each record array from here down is a projection over ztbl1 for a query method's projection
     * parameter; every one includes _id, and the cursor columns come back in the order listed.
     */
    public static final String[] recordTimeColumns = new String[]
        { "_id", "ztxt1", "zint4", "zint7", "zint5" };
    public static final String[] recordSlotColumns  = new String[]
        { "_id", "ztxt1", "zint7", "zint1", "zint2", "zint3", "zint4", "zint5" };
    /**
     * The shortest record projection: the id, the main text and zint4.
     */
    public static final String[] recordTextColumns = new String[] { "_id", "ztxt1", "zint4" };
    public static final String[] recordRangeColumns = new String[]
        { "_id", "ztxt1", "zint7", "zint2", "zint3", "zint4", "zint5" };
    public static final String[] recordNoteColumns = new String[]
        { "_id", "ztxt1", "zint2" };
    /**
     * queryRecordsInRange and queryRecordsOfGroup return exactly these columns, so their cursors
     * carry _id, zint3 (the group key those methods filter on), ztxt1 and zint2 in this order.
     */
    public static final String[] groupColumns = new String[] { "_id", "zint3", "ztxt1", "zint2" };
    /**
     * Holds the same four names in the same order as groupColumns.
     */
    public static final String[] groupNoteColumns = new String[] { "_id", "zint3", "ztxt1", "zint2" };
    /**
     * noteColumns plus ztxt2, the second text column that insertRecord and insertRecordType7
     * write.
     */
    public static final String[] typedNoteColumns = new String[] { "_id", "ztxt1", "zint2", "ztxt2" };
    /**
     * The fixed projection of queryType8RecordByText.
     */
    public static final String[] noteColumns = new String[] { "_id", "ztxt1", "zint2" };
	
	
	// DBAdapter-related functions
    ///////////////////////////////////////////

	private final Context context;

    /**
     * Only keeps the Context; nothing touches the database until open() builds the helper from it,
     * so constructing an adapter costs nothing and cannot fail on storage.
     */
    public DBAdapter(Context ctx)
	{
		context = ctx;
	}

	
	/**
	 * Builds a new DatabaseHelper on the saved Context and asks it for a writable database, then
	 * returns this so a caller can write new DBAdapter(ctx).open(). Nothing here catches errors,
	 * so a failure inside getWritableDatabase reaches the caller and leaves the database field as
	 * it was before the call.
	 */
	public final DBAdapter open()
	{
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	
	/**
	 * Needs open() to have run first, otherwise dbHelper is null and this throws
	 * NullPointerException. The database field is not cleared here, so later calls still reach the
	 * object that the helper handed out.
	 */
	public final void close()
	{
		dbHelper.close();
	}	

	
	// Deletes all rows of the given table
	public final int deleteTable(String dTable)
	{
		// A null where clause makes SQLiteDatabase.delete remove every row, and the returned
		// number is how many rows went. The table name goes into the statement as given, so it has
		// to name an existing table such as trm, crs, cls, att or ztbl1.
		return database.delete(dTable, null, null);
	}
	
	
    // Executes a SQL command that returns a result set
	public final Cursor rawQuery(String sql)
    {
        // The statement runs with no bind arguments, so any values must already be written into
        // the SQL text; the caller owns the returned cursor and must close it.
        return database.rawQuery(sql, null);
    }


	// Inserts the preloaded demo terms, courses, classes and remarks
	public static void populateDemoData(SQLiteDatabase db)
	{
		// Works in three stages: it derives epoch-millisecond start and end times for every demo
		// class from a term start date, a day offset and a clock time, builds each INSERT as one
		// literal SQL string, and then runs the strings in array order. The rows carry fixed ids
		// (terms 2 and 3, courses 1 to 10, classes 11 to 209), so the tables must not already hold
		// those ids; otherwise execSQL throws part way, and unless the caller wrapped this in a
		// transaction the rows already inserted stay.
		String sqlArray[]; // Prepare for multiple SQL statements
		// Parses a yyyy-MM-dd text in the device's default time zone, so every derived timestamp
		// starts from local midnight of that day before the day offset and clock time are applied.
		SimpleDateFormat sdm = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdmMonth = new SimpleDateFormat("yyyy-MM");
		SimpleDateFormat sdmWeek = new SimpleDateFormat("yyyy-ww");

		// SPRG and SUMR index the first dimension of every per-term array and pick entries of
		// termName and termDate; the INSERTs themselves write term id 2 for SPRG rows and 3 for
		// SUMR rows.
		final int SPRG = 0; // Term 0: Spring 2012
		final int SUMR = 1; // Term 1: Summer 2012
		String [] termName = new String[]               { "2012, Spring", "2012, Summer" };
		// Each course's schedule text (ztxt1) in the course INSERTs ends in =start=end, the epoch
		// millis of that course's first class, so these start strings also drive the stored
		// schedules.
		String [] termStartDate = new String[]          { "2012-02-06", "2012-07-02"  };
		// Day offsets from the term start: [term][course slot][class]
		int [][][] weekIdOffset = new int[][][]
			{{/* Spring: */ {0, 2, 21, 23, 35, 37, 49, 51, 65},
			                {10, 17, 24, 31, 45, 52, 59, 73, 80},
			                {9, 16, 23, 30, 44, 51, 58, 72, 79},
			                {9, 16, 23, 30, 44, 51, 58, 72, 79},
			                {0, 21, 28, 49, 56, 63, 70, 77, 84}},
			 /* Summer: */  {{0, 2, 7, 9, 14, 16, 21, 23, 30},
			                {3, 10, 17, 24, 31, 38, 45, 52, 59},
			                {2, 9, 16, 23, 30, 37, 44, 51, 58},
			                {4, 11, 18, 25, 32, 39, 46, 53, 60},
			                {0, 7, 14, 21, 28, 35, 42, 49, 56}} };
		// Clock times per course slot, one pair per slot shared by all nine of its classes; slot j
		// of a term is the j-th course of that term in the INSERTs, course ids 1 to 5 for Spring
		// and 6 to 10 for Summer.
		String [][] startTimeStr = new String[][]
			{{/* SPRG: */ "08:00", "09:30", "09:30", "13:30", "13:30"},
			 {/* SUMR: */ "08:00", "09:30", "09:30", "13:30", "16:30"} };
		// Each end time falls later on the same day as its start, so the loop only moves the clock
		// fields and never has to roll the date forward.
		String [][] endTimeStr = new String[][]
			{{/* SPRG: */ "09:00", "11:30", "11:30", "15:30", "15:30"},
			 {/* SUMR: */ "09:00", "11:30", "11:30", "15:30", "17:30"} };
		
		// termDate[0][t] is term t's start at local midnight and termDate[1][t] the latest class
		// end found for it; Java fills new long arrays with 0, so the first comparison in the loop
		// below always replaces the end.
		long [][] termDate = new long[2][2]; // [start,end][term] 
    	// timeStart, timeEnd and the three text arrays are indexed [term][course slot][class],
    	// matching the 2 by 5 by 9 shape of weekIdOffset.
    	long [][][] timeStart = new long[2][5][9];
    	long [][][] timeEnd = new long[2][5][9];
		// These three arrays hold SQL fragments rather than values: each entry becomes the
		// two-quote literal '', so the class INSERTs write an empty string into monthnum, weeknum
		// and date1.
		String [][][] monthNum = new String[2][5][9];
		String [][][] weekNum = new String[2][5][9];
		String [][][] date1 = new String[2][5][9];
		
		// A single Calendar is reused for all 90 slots; each pass resets its date with setTime
		// before adding days, so no offset carries over from the previous class.
		Calendar filler = Calendar.getInstance(); 
		// Term start dates, then class slot times (a term ends with its latest class):
		for (int i=0; i<2; i++) try {
			// A ParseException ends this loop and leaves that term's start at 0; with the fixed
			// strings above the parse succeeds for both terms.
			termDate[0][i] = (sdm.parse(termStartDate[i])).getTime(); 
		} catch (ParseException e) { break; }
		// Visits every term, course slot and class number, filling one start, one end and three
		// literals per combination.
		for (int i=0; i<2; i++)
			for (int j=0; j<5; j++)
				for (int k=0; k<9; k++) try {
					// The literals are set before anything is parsed, so they already hold '' even
					// if the parse in the same pass throws and the catch skips the rest.
					monthNum[i][j][k] = "''";
					weekNum[i][j][k] = "''";
					date1[i][j][k] = "''";
					// The start day is parsed again for each class rather than read from termDate,
					// which gives a fresh midnight each time before the offset is applied.
					filler.setTime(sdm.parse(termStartDate[i]));
					// Adding to DAY_OF_MONTH rolls over month ends, so a large offset such as
					// Spring's 84 lands in a later month without extra handling. Example: Spring
					// slot 1, class 0 has offset 10 and so falls ten days after the parsed start
					// day.
					filler.add(Calendar.DAY_OF_MONTH, weekIdOffset[i][j][k]);
					// Splits the clock text at the colon, so "09:30" gives hour "09" and minute
					// "30", which parseInt turns into 9 and 30.
					String sTime[] = startTimeStr[i][j].split(":"); 
					String eTime[] = endTimeStr[i][j].split(":");
					// Only hour and minute are set; seconds and milliseconds keep the 0 that the
					// date-only parse produced, so every class time is a whole minute.
					filler.set(Calendar.HOUR_OF_DAY, Integer.parseInt(sTime[0]));
					filler.set(Calendar.MINUTE, Integer.parseInt(sTime[1]));
					// The start is captured before the same Calendar is moved to the end time on
					// the same day.
					timeStart[i][j][k] = filler.getTimeInMillis();
					filler.set(Calendar.HOUR_OF_DAY, Integer.parseInt(eTime[0]));
					filler.set(Calendar.MINUTE, Integer.parseInt(eTime[1])); 
					timeEnd[i][j][k] = filler.getTimeInMillis();
					// Keeps the largest end per term. Worked through Spring: slot 4's last offset
					// 84 ends at 15:30, later than slot 1's offset 80 ending at 11:30, so Spring
					// ends 84 days after its start at 15:30. Summer ends 60 days after its start
					// at 15:30 (slot 3), later than slot 4's offset 56 ending at 17:30.
					if ( termDate[1][i] < filler.getTimeInMillis() )
						termDate[1][i] = filler.getTimeInMillis();
				} catch (ParseException e) {}

		// Today at 00:00:00.999, base time of the demo remarks
		Calendar today = Calendar.getInstance();
		// Starts from the current moment in the default time zone and clears the clock fields
		// below, leaving today's local midnight before the milliseconds are set.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		// Example: queryRecordsInRange from today's midnight to the next midnight minus 1 ms
		// returns only the remark stored at this value, because the other two lie two days either
		// side and fall outside that range.
		today.set(Calendar.MILLISECOND, 999);
		// The remarks are placed at this value and two days before and after today's midnight plus
		// 999 ms.
		long todayMillis = today.getTimeInMillis();
    	
    	///////////////////////////////////////////////////////////////////////
    	
        sqlArray = new String[] {
    		// TERMS:
    		 "INSERT INTO trm (_id,title,startdate,enddate,note) VALUES "
    				+ "(2,'" + termName[SPRG] + "',"
    				+ termDate[0][SPRG] + ","
    				+ termDate[1][SPRG] +
    				",'To remove preloaded data, please \"long-press\" on this item and select "
    				+ "\"delete term\" option');"
    				
    		,"INSERT INTO trm (_id,title,startdate,enddate,note) VALUES "
 				+ "(3,'" + termName[SUMR] + "',"
				+ termDate[0][SUMR] + ","
				+ termDate[1][SUMR] +				
				",'Preloaded terms and events are provided for demonstration purposes.');"

			// DEMO COURSES
    		,"INSERT INTO crs (_id,title,note,instr,grade,ztxt1,termid,termname,location,unit,"
			    		+ "ztxt3,ztxt4,ztxt5,zint4) VALUES (1,'ART 20B','Drawing II','Edward Hopper','A',"
			    		+ "\t\t\t\t\t'_ M _ W _ _ _="  + timeStart[0][0][0] + "=" + timeEnd[0][0][0] + "',"
			    		+ 2  +",'"+ termName[SPRG] +"','ML-134',200,'instructor@mail.example','www.yahoo.com','999-999-9999',-14833819);"
			    		
			,"INSERT INTO crs (_id,title,note,instr,grade,ztxt1,termid,termname,location,unit,"
			    		+ "ztxt3,ztxt4,ztxt5,zint4) VALUES (2,'ART 10B','Design II','Francisco de Goya','A',"
			    		+ "\t\t\t\t'_ _ _ _ T _ _="  + timeStart[0][1][0] + "=" + timeEnd[0][1][0] + "',"
			    		+ 2  +",'"+ termName[SPRG] +"','A118',300,'instructor@mail.example','www.yahoo.com','999-999-9999',-7306224);"

			,"INSERT INTO crs (_id,title,note,instr,grade,ztxt1,termid,termname,location,unit,"
			    		+ "ztxt3,ztxt4,ztxt5,zint4) VALUES (3,'ART 10A','Design I','Pablo Picasso','B+',"
			    		+ "\t\t\t\t\t'_ _ _ W _ _ _="  + timeStart[0][2][0] + "=" + timeEnd[0][2][0] + "',"
			    		+ 2  +",'"+ termName[SPRG] +"','A120',200,'instructor@mail.example','www.yahoo.com','999-999-9999',-1999826);"

			,"INSERT INTO crs (_id,title,note,instr,grade,ztxt1,termid,termname,location,unit,"
			    		+ "ztxt3,ztxt4,ztxt5,zint4) VALUES (4,'ECON 10A','Basic Economics I','John Maynard Keynes','A+',"
			    		+ "\t'_ _ _ _ _ F _="  + timeStart[0][3][0] + "=" + timeEnd[0][3][0] + "',"
			    		+ 2  +",'"+ termName[SPRG] +"','CM310',300,'instructor@mail.example','www.yahoo.com','999-999-9999',0);"
			    		
			,"INSERT INTO crs (_id,title,note,instr,grade,ztxt1,termid,termname,location,unit,"
			    		+ "ztxt3,ztxt4,ztxt5,zint4) VALUES (5,'PSY 10A','Principle of Psychology','Sigmund Freud','A',"
			    		+ "\t\t'_ M _ _ _ _ _="  + timeStart[0][4][0] + "=" + timeEnd[0][4][0] + "',"
			    		+ 2  +",'"+ termName[SPRG] +"','LR110',300,'instructor@mail.example','www.yahoo.com','999-999-9999',-10476091);"

			,"INSERT INTO crs (_id,title,note,instr,grade,ztxt1,termid,termname,location,unit,"
			    		+ "ztxt3,ztxt4,ztxt5,zint4) VALUES (6,'ART 30A','Drawing III','Rene Magrit','A',"
			    		+ "\t\t\t\t\t'_ M _ W _ _ _="  + timeStart[1][0][0] + "=" + timeEnd[1][0][0] + "',"
			    		+ 3  +",'"+ termName[SUMR] +"','ML-134',200,'instructor@mail.example','www.yahoo.com','999-999-9999',-5106899);"
			    		
			,"INSERT INTO crs (_id,title,note,instr,grade,ztxt1,termid,termname,location,unit,"
			    		+ "ztxt3,ztxt4,ztxt5,zint4) VALUES (7,'ECON 20A','Advanced Economics','Catherine Z-Jones','A+',"
			    		+ "\t\t'_ _ _ _ T _ _="  + timeStart[1][1][0] + "=" + timeEnd[1][1][0] + "',"
			    		+ 3  +",'"+ termName[SUMR] +"','CM310',300,'instructor@mail.example','www.yahoo.com','999-999-9999',-14538275);"

			,"INSERT INTO crs (_id,title,note,instr,grade,ztxt1,termid,termname,location,unit,"
			    		+ "ztxt3,ztxt4,ztxt5,zint4) VALUES (8,'ART 40A','Mezzotints I: World of Mystery','M.C.Escher','B+',"
			    		+ "\t'_ _ _ W _ _ _="  + timeStart[1][2][0] + "=" + timeEnd[1][2][0] + "',"
			    		+ 3  +",'"+ termName[SUMR] +"','A120',200,'instructor@mail.example','www.yahoo.com','999-999-9999',-2680387);"

			,"INSERT INTO crs (_id,title,note,instr,grade,ztxt1,termid,termname,location,unit,"
			    		+ "ztxt3,ztxt4,ztxt5,zint4) VALUES (9,'ECON 30A','Real estate economy','John Maynard Keynes','A+',"
			    		+ "\t'_ _ _ _ _ F _="  + timeStart[1][3][0] + "=" + timeEnd[1][3][0] + "',"
			    		+ 3  +",'"+ termName[SUMR] +"','CM310',300,'instructor@mail.example','www.yahoo.com','999-999-9999',-14760520);"
			    		
			,"INSERT INTO crs (_id,title,note,instr,grade,ztxt1,termid,termname,location,unit,"
			    		+ "ztxt3,ztxt4,ztxt5,zint4) VALUES (10,'ECON 40A','Recession studies','Adam Smith','C+',"
			    		+ "\t\t\t'_ M _ _ _ _ _="  + timeStart[1][4][0] + "=" + timeEnd[1][4][0] + "',"
			    		+ 3  +",'"+ termName[SUMR] +"','CM310',300,'instructor@mail.example','www.yahoo.com','999-999-9999',-10904051);"

			// CLASSES - SPRING TERM (ART 20B)
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (11,'draw water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "1,'ART 20B'," + timeStart[0][0][0] + "," + timeEnd[0][0][0] + "," + monthNum[0][0][0]
			    		+ "," + weekNum[0][0][0] + "," + date1[0][0][0] + ",1,'ML-134',0);"
			    		
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (12,'draw apple',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "1,'ART 20B'," + timeStart[0][0][1] + "," + timeEnd[0][0][1] + "," + monthNum[0][0][1]
			    		+ "," + weekNum[0][0][1] + "," + date1[0][0][1] + ",1,'ML-134',0);"

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (13,'draw orange',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "1,'ART 20B'," + timeStart[0][0][2] + "," + timeEnd[0][0][2] + "," + monthNum[0][0][2]
			    		+ "," + weekNum[0][0][2] + "," + date1[0][0][2] + ",1,'ML-134',0);"
			    		
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (14,'draw pineapple',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "1,'ART 20B'," + timeStart[0][0][3] + "," + timeEnd[0][0][3] + "," + monthNum[0][0][3]
			    		+ "," + weekNum[0][0][3] + "," + date1[0][0][3] + ",0,'ML-134',0);"
			    		
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (15,'draw banana',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "1,'ART 20B'," + timeStart[0][0][4] + "," + timeEnd[0][0][4] + "," + monthNum[0][0][4]
			    		+ "," + weekNum[0][0][4] + "," + date1[0][0][4] + ",1,'ML-134',0);"
			    		
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (16,'draw cherry',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "1,'ART 20B'," + timeStart[0][0][5] + "," + timeEnd[0][0][5] + "," + monthNum[0][0][5]
			    		+ "," + weekNum[0][0][5] + "," + date1[0][0][5] + ",1,'ML-134',0);"
			    		
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (17,'draw blueberry',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "1,'ART 20B'," + timeStart[0][0][6] + "," + timeEnd[0][0][6] + "," + monthNum[0][0][6]
			    		+ "," + weekNum[0][0][6] + "," + date1[0][0][6] + ",0,'ML-134',0);"
			    		
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (18,'draw melon',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "1,'ART 20B'," + timeStart[0][0][7] + "," + timeEnd[0][0][7] + "," + monthNum[0][0][7]
			    		+ "," + weekNum[0][0][7] + "," + date1[0][0][7] + ",1,'ML-134',0);"
			    		
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (19,'draw kiwi',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "1,'ART 20B'," + timeStart[0][0][8] + "," + timeEnd[0][0][8] + "," + monthNum[0][0][8]
			    		+ "," + weekNum[0][0][8] + "," + date1[0][0][8] + ",1,'ML-134',0);"
			    		
			// CLASSES (ART 10B)
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (21,'draw water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "2,'ART 10B'," + timeStart[0][1][0] + "," + timeEnd[0][1][0] + "," + monthNum[0][1][0]
			    		+ "," + weekNum[0][1][0] + "," + date1[0][1][0] + ",1,'A118',0);" 
			    		
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (22,'draw pencil',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "2,'ART 10B'," + timeStart[0][1][1] + "," + timeEnd[0][1][1] + "," + monthNum[0][1][1]
			    		+ "," + weekNum[0][1][1] + "," + date1[0][1][1] + ",1,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (23,'draw paper',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "2,'ART 10B'," + timeStart[0][1][2] + "," + timeEnd[0][1][2] + "," + monthNum[0][1][2]
			    		+ "," + weekNum[0][1][2] + "," + date1[0][1][2] + ",1,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (24,'draw notebook',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "2,'ART 10B'," + timeStart[0][1][3] + "," + timeEnd[0][1][3] + "," + monthNum[0][1][3]
			    		+ "," + weekNum[0][1][3] + "," + date1[0][1][3] + ",1,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (25,'draw snow',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "2,'ART 10B'," + timeStart[0][1][4] + "," + timeEnd[0][1][4] + "," + monthNum[0][1][4]
			    		+ "," + weekNum[0][1][4] + "," + date1[0][1][4] + ",0,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (26,'draw bird',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "2,'ART 10B'," + timeStart[0][1][5] + "," + timeEnd[0][1][5] + "," + monthNum[0][1][5]
			    		+ "," + weekNum[0][1][5] + "," + date1[0][1][5] + ",1,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (27,'draw lion',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "2,'ART 10B'," + timeStart[0][1][6] + "," + timeEnd[0][1][6] + "," + monthNum[0][1][6]
			    		+ "," + weekNum[0][1][6] + "," + date1[0][1][6] + ",1,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (28,'prepare the final',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "2,'ART 10B'," + timeStart[0][1][7] + "," + timeEnd[0][1][7] + "," + monthNum[0][1][7]
			    		+ "," + weekNum[0][1][7] + "," + date1[0][1][7] + ",0,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (29,'fun fun fun',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "2,'ART 10B'," + timeStart[0][1][8] + "," + timeEnd[0][1][8] + "," + monthNum[0][1][8]
			    		+ "," + weekNum[0][1][8] + "," + date1[0][1][8] + ",1,'A118',0);" 

			// CLASSES (ART 10A)
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (31,'paint water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "3,'ART 10A'," + timeStart[0][2][0] + "," + timeEnd[0][2][0] + "," + monthNum[0][2][0]
			    		+ "," + weekNum[0][2][0] + "," + date1[0][2][0] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (32,'paint pizza',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "3,'ART 10A'," + timeStart[0][2][1] + "," + timeEnd[0][2][1] + "," + monthNum[0][2][1]
			    		+ "," + weekNum[0][2][1] + "," + date1[0][2][1] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (33,'paint french fries',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "3,'ART 10A'," + timeStart[0][2][2] + "," + timeEnd[0][2][2] + "," + monthNum[0][2][2]
			    		+ "," + weekNum[0][2][2] + "," + date1[0][2][2] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (34,'paint hot dog',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "3,'ART 10A'," + timeStart[0][2][3] + "," + timeEnd[0][2][3] + "," + monthNum[0][2][3]
			    		+ "," + weekNum[0][2][3] + "," + date1[0][2][3] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (35,'paint hamburger',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "3,'ART 10A'," + timeStart[0][2][4] + "," + timeEnd[0][2][4] + "," + monthNum[0][2][4]
			    		+ "," + weekNum[0][2][4] + "," + date1[0][2][4] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (36,'paint spaghetti',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "3,'ART 10A'," + timeStart[0][2][5] + "," + timeEnd[0][2][5] + "," + monthNum[0][2][5]
			    		+ "," + weekNum[0][2][5] + "," + date1[0][2][5] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (37,'paint lasagna',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "3,'ART 10A'," + timeStart[0][2][6] + "," + timeEnd[0][2][6] + "," + monthNum[0][2][6]
			    		+ "," + weekNum[0][2][6] + "," + date1[0][2][6] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (38,'prepare final',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "3,'ART 10A'," + timeStart[0][2][7] + "," + timeEnd[0][2][7] + "," + monthNum[0][2][7]
			    		+ "," + weekNum[0][2][7] + "," + date1[0][2][7] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (39,'indulge!',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "3,'ART 10A'," + timeStart[0][2][8] + "," + timeEnd[0][2][8] + "," + monthNum[0][2][8]
			    		+ "," + weekNum[0][2][8] + "," + date1[0][2][8] + ",1,'A120',0);" 
			    		
			// CLASSES (ECON 10A)
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (41,'price water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "4,'ECON 10A'," + timeStart[0][3][0] + "," + timeEnd[0][3][0] + "," + monthNum[0][3][0]
			    		+ "," + weekNum[0][3][0] + "," + date1[0][3][0] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (42,'sell water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "4,'ECON 10A'," + timeStart[0][3][1] + "," + timeEnd[0][3][1] + "," + monthNum[0][3][1]
			    		+ "," + weekNum[0][3][1] + "," + date1[0][3][1] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (43,'buy water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "4,'ECON 10A'," + timeStart[0][3][2] + "," + timeEnd[0][3][2] + "," + monthNum[0][3][2]
			    		+ "," + weekNum[0][3][2] + "," + date1[0][3][2] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (44,'trade water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "4,'ECON 10A'," + timeStart[0][3][3] + "," + timeEnd[0][3][3] + "," + monthNum[0][3][3]
			    		+ "," + weekNum[0][3][3] + "," + date1[0][3][3] + ",0,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (45,'supply water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "4,'ECON 10A'," + timeStart[0][3][4] + "," + timeEnd[0][3][4] + "," + monthNum[0][3][4]
			    		+ "," + weekNum[0][3][4] + "," + date1[0][3][4] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (46,'consume water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "4,'ECON 10A'," + timeStart[0][3][5] + "," + timeEnd[0][3][5] + "," + monthNum[0][3][5]
			    		+ "," + weekNum[0][3][5] + "," + date1[0][3][5] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (47,'save water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "4,'ECON 10A'," + timeStart[0][3][6] + "," + timeEnd[0][3][6] + "," + monthNum[0][3][6]
			    		+ "," + weekNum[0][3][6] + "," + date1[0][3][6] + ",0,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (48,'waste water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "4,'ECON 10A'," + timeStart[0][3][7] + "," + timeEnd[0][3][7] + "," + monthNum[0][3][7]
			    		+ "," + weekNum[0][3][7] + "," + date1[0][3][7] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (49,'Glorious final',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "4,'ECON 10A'," + timeStart[0][3][8] + "," + timeEnd[0][3][8] + "," + monthNum[0][3][8]
			    		+ "," + weekNum[0][3][8] + "," + date1[0][3][8] + ",1,'CM310',0);" 

			// CLASSES (PSY 10A)
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (51,'think water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "5,'PSY 10A'," + timeStart[0][4][0] + "," + timeEnd[0][4][0] + "," + monthNum[0][4][0]
			    		+ "," + weekNum[0][4][0] + "," + date1[0][4][0] + ",1,'LR110',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (52,'think brain',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "5,'PSY 10A'," + timeStart[0][4][1] + "," + timeEnd[0][4][1] + "," + monthNum[0][4][1]
			    		+ "," + weekNum[0][4][1] + "," + date1[0][4][1] + ",1,'LR110',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (53,'think instinct',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "5,'PSY 10A'," + timeStart[0][4][2] + "," + timeEnd[0][4][2] + "," + monthNum[0][4][2]
			    		+ "," + weekNum[0][4][2] + "," + date1[0][4][2] + ",0,'LR110',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (54,'see water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "5,'PSY 10A'," + timeStart[0][4][3] + "," + timeEnd[0][4][3] + "," + monthNum[0][4][3]
			    		+ "," + weekNum[0][4][3] + "," + date1[0][4][3] + ",1,'LR110',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (55,'touch water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "5,'PSY 10A'," + timeStart[0][4][4] + "," + timeEnd[0][4][4] + "," + monthNum[0][4][4]
			    		+ "," + weekNum[0][4][4] + "," + date1[0][4][4] + ",1,'LR110',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (56,'smell water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "5,'PSY 10A'," + timeStart[0][4][5] + "," + timeEnd[0][4][5] + "," + monthNum[0][4][5]
			    		+ "," + weekNum[0][4][5] + "," + date1[0][4][5] + ",0,'LR110',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (57,'taste water',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "5,'PSY 10A'," + timeStart[0][4][6] + "," + timeEnd[0][4][6] + "," + monthNum[0][4][6]
			    		+ "," + weekNum[0][4][6] + "," + date1[0][4][6] + ",1,'LR110',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (58,'Final',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "5,'PSY 10A'," + timeStart[0][4][7] + "," + timeEnd[0][4][7] + "," + monthNum[0][4][7]
			    		+ "," + weekNum[0][4][7] + "," + date1[0][4][7] + ",1,'LR110',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (59,'Final',"
			    		+ 2  +",'"+ termName[SPRG] +"',"
			    		+ "5,'PSY 10A'," + timeStart[0][4][8] + "," + timeEnd[0][4][8] + "," + monthNum[0][4][8]
			    		+ "," + weekNum[0][4][8] + "," + date1[0][4][8] + ",1,'LR110',0);" 

			// CLASSES - SUMMER TERM (ART 30A)
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (61,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][0] + "," + timeEnd[1][0][0] + "," + monthNum[1][0][0]
			    		+ "," + weekNum[1][0][0] + "," + date1[1][0][0] + ",1,'ML-134',0);" 
			    			
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (62,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][1] + "," + timeEnd[1][0][1] + "," + monthNum[1][0][1]
			    		+ "," + weekNum[1][0][1] + "," + date1[1][0][1] + ",1,'ML-134',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (63,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][2] + "," + timeEnd[1][0][2] + "," + monthNum[1][0][2]
			    		+ "," + weekNum[1][0][2] + "," + date1[1][0][2] + ",1,'ML-134',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (64,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][3] + "," + timeEnd[1][0][3] + "," + monthNum[1][0][3]
			    		+ "," + weekNum[1][0][3] + "," + date1[1][0][3] + ",0,'ML-134',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (65,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][4] + "," + timeEnd[1][0][4] + "," + monthNum[1][0][4]
			    		+ "," + weekNum[1][0][4] + "," + date1[1][0][4] + ",1,'ML-134',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (66,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][5] + "," + timeEnd[1][0][5] + "," + monthNum[1][0][5]
			    		+ "," + weekNum[1][0][5] + "," + date1[1][0][5] + ",1,'ML-134',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (67,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][6] + "," + timeEnd[1][0][6] + "," + monthNum[1][0][6]
			    		+ "," + weekNum[1][0][6] + "," + date1[1][0][6] + ",0,'ML-134',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (68,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][7] + "," + timeEnd[1][0][7] + "," + monthNum[1][0][7]
			    		+ "," + weekNum[1][0][7] + "," + date1[1][0][7] + ",1,'ML-134',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (69,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][8] + "," + timeEnd[1][0][8] + "," + monthNum[1][0][8]
			    		+ "," + weekNum[1][0][8] + "," + date1[1][0][8] + ",1,'ML-134',0);" 
			    			
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (161,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][0] + ",0," + monthNum[1][0][0]
			    		+ "," + weekNum[1][0][0] + "," + date1[1][0][0] + ",0,'ML-134',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (162,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][1] + ",0," + monthNum[1][0][1]
			    		+ "," + weekNum[1][0][1] + "," + date1[1][0][1] + ",0,'ML-134',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (163,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][2] + ",0," + monthNum[1][0][2]
			    		+ "," + weekNum[1][0][2] + "," + date1[1][0][2] + ",0,'ML-134',2,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (164,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][3] + ",0," + monthNum[1][0][3]
			    		+ "," + weekNum[1][0][3] + "," + date1[1][0][3] + ",0,'ML-134',3,20,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (165,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][4] + ",0," + monthNum[1][0][4]
			    		+ "," + weekNum[1][0][4] + "," + date1[1][0][4] + ",0,'ML-134',4,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (166,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][5] + ",0," + monthNum[1][0][5]
			    		+ "," + weekNum[1][0][5] + "," + date1[1][0][5] + ",0,'ML-134',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (167,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][6] + ",0," + monthNum[1][0][6]
			    		+ "," + weekNum[1][0][6] + "," + date1[1][0][6] + ",0,'ML-134',2,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (168,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][7] + ",0," + monthNum[1][0][7]
			    		+ "," + weekNum[1][0][7] + "," + date1[1][0][7] + ",0,'ML-134',3,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (169,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "6,'ART 30A'," + timeStart[1][0][8] + ",0," + monthNum[1][0][8]
			    		+ "," + weekNum[1][0][8] + "," + date1[1][0][8] + ",0,'ML-134',4,20,90,0,0);" 
			    		
			// CLASSES (ECON 20A)
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (71,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][0] + "," + timeEnd[1][1][0] + "," + monthNum[1][1][0]
			    		+ "," + weekNum[1][1][0] + "," + date1[1][1][0] + ",1,'A118',0);" 
			    			
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (72,'draw pencil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][1] + "," + timeEnd[1][1][1] + "," + monthNum[1][1][1]
			    		+ "," + weekNum[1][1][1] + "," + date1[1][1][1] + ",1,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (73,'draw paper',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][2] + "," + timeEnd[1][1][2] + "," + monthNum[1][1][2]
			    		+ "," + weekNum[1][1][2] + "," + date1[1][1][2] + ",1,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (74,'draw salt',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][3] + "," + timeEnd[1][1][3] + "," + monthNum[1][1][3]
			    		+ "," + weekNum[1][1][3] + "," + date1[1][1][3] + ",1,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (75,'draw snow',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][4] + "," + timeEnd[1][1][4] + "," + monthNum[1][1][4]
			    		+ "," + weekNum[1][1][4] + "," + date1[1][1][4] + ",0,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (76,'draw bird',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][5] + "," + timeEnd[1][1][5] + "," + monthNum[1][1][5]
			    		+ "," + weekNum[1][1][5] + "," + date1[1][1][5] + ",1,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (77,'draw lion',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][6] + "," + timeEnd[1][1][6] + "," + monthNum[1][1][6]
			    		+ "," + weekNum[1][1][6] + "," + date1[1][1][6] + ",1,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (78,'prepare the final',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][7] + "," + timeEnd[1][1][7] + "," + monthNum[1][1][7]
			    		+ "," + weekNum[1][1][7] + "," + date1[1][1][7] + ",0,'A118',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (79,'fun fun fun',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][8] + "," + timeEnd[1][1][8] + "," + monthNum[1][1][8]
			    		+ "," + weekNum[1][1][8] + "," + date1[1][1][8] + ",1,'A118',0);" 
			    			
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (171,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][0] + ",0," + monthNum[1][1][0]
			    		+ "," + weekNum[1][1][0] + "," + date1[1][1][0] + ",0,'A118',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (172,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][1] + ",0," + monthNum[1][1][1]
			    		+ "," + weekNum[1][1][1] + "," + date1[1][1][1] + ",0,'A118',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (173,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][2] + ",0," + monthNum[1][1][2]
			    		+ "," + weekNum[1][1][2] + "," + date1[1][1][2] + ",0,'A118',2,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (174,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][3] + ",0," + monthNum[1][1][3]
			    		+ "," + weekNum[1][1][3] + "," + date1[1][1][3] + ",0,'A118',3,20,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (175,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][4] + ",0," + monthNum[1][1][4]
			    		+ "," + weekNum[1][1][4] + "," + date1[1][1][4] + ",0,'A118',4,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (176,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][5] + ",0," + monthNum[1][1][5]
			    		+ "," + weekNum[1][1][5] + "," + date1[1][1][5] + ",0,'A118',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (177,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][6] + ",0," + monthNum[1][1][6]
			    		+ "," + weekNum[1][1][6] + "," + date1[1][1][6] + ",0,'A118',2,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (178,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][7] + ",0," + monthNum[1][1][7]
			    		+ "," + weekNum[1][1][7] + "," + date1[1][1][7] + ",0,'A118',3,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (179,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "7,'ECON 20A'," + timeStart[1][1][8] + ",0," + monthNum[1][1][8]
			    		+ "," + weekNum[1][1][8] + "," + date1[1][1][8] + ",0,'A118',4,20,90,0,0);" 
			    		
			// CLASSES (ART 40A)
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (81,'paint water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][0] + "," + timeEnd[1][2][0] + "," + monthNum[1][2][0]
			    		+ "," + weekNum[1][2][0] + "," + date1[1][2][0] + ",1,'A120',0);" 
			    			
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (82,'paint pencil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][1] + "," + timeEnd[1][2][1] + "," + monthNum[1][2][1]
			    		+ "," + weekNum[1][2][1] + "," + date1[1][2][1] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (83,'paint salt',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][2] + "," + timeEnd[1][2][2] + "," + monthNum[1][2][2]
			    		+ "," + weekNum[1][2][2] + "," + date1[1][2][2] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (84,'paint sugar',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][3] + "," + timeEnd[1][2][3] + "," + monthNum[1][2][3]
			    		+ "," + weekNum[1][2][3] + "," + date1[1][2][3] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (85,'paint father',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][4] + "," + timeEnd[1][2][4] + "," + monthNum[1][2][4]
			    		+ "," + weekNum[1][2][4] + "," + date1[1][2][4] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (86,'paint me',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][5] + "," + timeEnd[1][2][5] + "," + monthNum[1][2][5]
			    		+ "," + weekNum[1][2][5] + "," + date1[1][2][5] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (87,'paint girl friend',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][6] + "," + timeEnd[1][2][6] + "," + monthNum[1][2][6]
			    		+ "," + weekNum[1][2][6] + "," + date1[1][2][6] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (88,'prepare final',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][7] + "," + timeEnd[1][2][7] + "," + monthNum[1][2][7]
			    		+ "," + weekNum[1][2][7] + "," + date1[1][2][7] + ",1,'A120',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (89,'indulge!',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][8] + "," + timeEnd[1][2][8] + "," + monthNum[1][2][8]
			    		+ "," + weekNum[1][2][8] + "," + date1[1][2][8] + ",1,'A120',0);" 
			    			
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (181,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][0] + ",0," + monthNum[1][2][0]
			    		+ "," + weekNum[1][2][0] + "," + date1[1][2][0] + ",0,'A120',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (182,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][1] + ",0," + monthNum[1][2][1]
			    		+ "," + weekNum[1][2][1] + "," + date1[1][2][1] + ",0,'A120',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (183,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][2] + ",0," + monthNum[1][2][2]
			    		+ "," + weekNum[1][2][2] + "," + date1[1][2][2] + ",0,'A120',2,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (184,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][3] + ",0," + monthNum[1][2][3]
			    		+ "," + weekNum[1][2][3] + "," + date1[1][2][3] + ",0,'A120',3,20,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (185,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][4] + ",0," + monthNum[1][2][4]
			    		+ "," + weekNum[1][2][4] + "," + date1[1][2][4] + ",0,'A120',4,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (186,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][5] + ",0," + monthNum[1][2][5]
			    		+ "," + weekNum[1][2][5] + "," + date1[1][2][5] + ",0,'A120',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (187,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][6] + ",0," + monthNum[1][2][6]
			    		+ "," + weekNum[1][2][6] + "," + date1[1][2][6] + ",0,'A120',2,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (188,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][7] + ",0," + monthNum[1][2][7]
			    		+ "," + weekNum[1][2][7] + "," + date1[1][2][7] + ",0,'A120',3,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (189,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "8,'ART 40A'," + timeStart[1][2][8] + ",0," + monthNum[1][2][8]
			    		+ "," + weekNum[1][2][8] + "," + date1[1][2][8] + ",0,'A120',4,20,90,0,0);" 
			    		
			// CLASSES (ECON 30A)
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (91,'price water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][0] + "," + timeEnd[1][3][0] + "," + monthNum[1][3][0]
			    		+ "," + weekNum[1][3][0] + "," + date1[1][3][0] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (92,'sell water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][1] + "," + timeEnd[1][3][1] + "," + monthNum[1][3][1]
			    		+ "," + weekNum[1][3][1] + "," + date1[1][3][1] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (93,'buy water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][2] + "," + timeEnd[1][3][2] + "," + monthNum[1][3][2]
			    		+ "," + weekNum[1][3][2] + "," + date1[1][3][2] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (94,'trade water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][3] + "," + timeEnd[1][3][3] + "," + monthNum[1][3][3]
			    		+ "," + weekNum[1][3][3] + "," + date1[1][3][3] + ",0,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (95,'supply water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][4] + "," + timeEnd[1][3][4] + "," + monthNum[1][3][4]
			    		+ "," + weekNum[1][3][4] + "," + date1[1][3][4] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (96,'consume water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][5] + "," + timeEnd[1][3][5] + "," + monthNum[1][3][5]
			    		+ "," + weekNum[1][3][5] + "," + date1[1][3][5] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (97,'save water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][6] + "," + timeEnd[1][3][6] + "," + monthNum[1][3][6]
			    		+ "," + weekNum[1][3][6] + "," + date1[1][3][6] + ",0,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (98,'waste water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][7] + "," + timeEnd[1][3][7] + "," + monthNum[1][3][7]
			    		+ "," + weekNum[1][3][7] + "," + date1[1][3][7] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (99,'Glorious final',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][8] + "," + timeEnd[1][3][8] + "," + monthNum[1][3][8]
			    		+ "," + weekNum[1][3][8] + "," + date1[1][3][8] + ",1,'CM310',0);" 
			    		
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (191,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][0] + ",0," + monthNum[1][3][0]
			    		+ "," + weekNum[1][3][0] + "," + date1[1][3][0] + ",0,'CM310',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (192,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][1] + ",0," + monthNum[1][3][1]
			    		+ "," + weekNum[1][3][1] + "," + date1[1][3][1] + ",0,'CM310',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (193,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][2] + ",0," + monthNum[1][3][2]
			    		+ "," + weekNum[1][3][2] + "," + date1[1][3][2] + ",0,'CM310',2,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (194,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][3] + ",0," + monthNum[1][3][3]
			    		+ "," + weekNum[1][3][3] + "," + date1[1][3][3] + ",0,'CM310',3,20,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (195,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][4] + ",0," + monthNum[1][3][4]
			    		+ "," + weekNum[1][3][4] + "," + date1[1][3][4] + ",0,'CM310',4,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (196,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][5] + ",0," + monthNum[1][3][5]
			    		+ "," + weekNum[1][3][5] + "," + date1[1][3][5] + ",0,'CM310',1,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (197,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][6] + ",0," + monthNum[1][3][6]
			    		+ "," + weekNum[1][3][6] + "," + date1[1][3][6] + ",0,'CM310',2,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (198,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][7] + ",0," + monthNum[1][3][7]
			    		+ "," + weekNum[1][3][7] + "," + date1[1][3][7] + ",0,'CM310',3,10,90,0,0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type,weight,score,reminder,attach) VALUES (199,'draw water',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "9,'ECON 30A'," + timeStart[1][3][8] + ",0," + monthNum[1][3][8]
			    		+ "," + weekNum[1][3][8] + "," + date1[1][3][8] + ",0,'CM310',4,20,90,0,0);" 
						
			// CLASSES (ECON 40A)
			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (201,'price oil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "10,'ECON 40A'," + timeStart[1][4][0] + "," + timeEnd[1][4][0] + "," + monthNum[1][4][0]
			    		+ "," + weekNum[1][4][0] + "," + date1[1][4][0] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (202,'sell oil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "10,'ECON 40A'," + timeStart[1][4][1] + "," + timeEnd[1][4][1] + "," + monthNum[1][4][1]
			    		+ "," + weekNum[1][4][1] + "," + date1[1][4][1] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (203,'buy oil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "10,'ECON 40A'," + timeStart[1][4][2] + "," + timeEnd[1][4][2] + "," + monthNum[1][4][2]
			    		+ "," + weekNum[1][4][2] + "," + date1[1][4][2] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (204,'trade oil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "10,'ECON 40A'," + timeStart[1][4][3] + "," + timeEnd[1][4][3] + "," + monthNum[1][4][3]
			    		+ "," + weekNum[1][4][3] + "," + date1[1][4][3] + ",0,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (205,'supply oil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "10,'ECON 40A'," + timeStart[1][4][4] + "," + timeEnd[1][4][4] + "," + monthNum[1][4][4]
			    		+ "," + weekNum[1][4][4] + "," + date1[1][4][4] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (206,'consume oil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "10,'ECON 40A'," + timeStart[1][4][5] + "," + timeEnd[1][4][5] + "," + monthNum[1][4][5]
			    		+ "," + weekNum[1][4][5] + "," + date1[1][4][5] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (207,'save oil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "10,'ECON 40A'," + timeStart[1][4][6] + "," + timeEnd[1][4][6] + "," + monthNum[1][4][6]
			    		+ "," + weekNum[1][4][6] + "," + date1[1][4][6] + ",0,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (208,'waste oil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "10,'ECON 40A'," + timeStart[1][4][7] + "," + timeEnd[1][4][7] + "," + monthNum[1][4][7]
			    		+ "," + weekNum[1][4][7] + "," + date1[1][4][7] + ",1,'CM310',0);" 

			,"INSERT INTO cls (_id,note,termid,termname,courseid,coursename,starttime,endtime,monthnum,"
			    		+ "weeknum,date1,attend,location,type) VALUES (209,'Glorious oil',"
			    		+ 3  +",'"+ termName[SUMR] +"',"
			    		+ "10,'ECON 40A'," + timeStart[1][4][8] + "," + timeEnd[1][4][8] + "," + monthNum[1][4][8]
			    		+ "," + weekNum[1][4][8] + "," + date1[1][4][8] + ",1,'CM310',0);" 
			    		
			// Remarks, relative to today
			,"INSERT INTO ztbl1 (zint6,zint3,ztxt1,ztxt2,zint1,zint2,zint4,zint5) VALUES "
			    		+ "(3,"+ ((long)0 + todayMillis) +",'Demo  remark','',0,5,0,0);" 

			,"INSERT INTO ztbl1 (zint6,zint3,ztxt1,ztxt2,zint1,zint2,zint4,zint5) VALUES "
					    + "(3,"+ (-2 * DateUtils.DAY_IN_MILLIS + todayMillis) +",'Remark 1','',0,4,0,0);" 

			,"INSERT INTO ztbl1 (zint6,zint3,ztxt1,ztxt2,zint1,zint2,zint4,zint5) VALUES "
					    + "(3,"+ (2 * DateUtils.DAY_IN_MILLIS + todayMillis) +",'Remark 2','',0,3,0,0);"

        };
		
        // Runs the statements in array order, so terms go in before courses and courses before
        // classes. Each statement is first written to the log at error level with the tag
        // DBAdapter.
        for (int i = 0; i < sqlArray.length; i++) {
        	// The class rows come in two forms: type 0 rows with a start, an end and an attend
        	// flag, and rows 161 to 199 of types 1 to 4 with endtime 0, weight 10 or 20 and score
        	// 90, the rows that fillMissingEndTimes gives a one-hour end.
        	Log.e("DBAdapter", sqlArray[i]);
        	// execSQL returns nothing and throws SQLException on a bad statement or a duplicate
        	// id, which ends the loop at that statement.
        	db.execSQL(sqlArray[i]);        	
        }
	}
	
	
	// CUSTOM DB ADAPTER FUNCTIONS
	///////////////////////////////////////////
	public final int countRows(String recordsTable, String where) {
		String sql;
		// where follows WHERE word for word and is required: "1" counts every row, an empty string
		// makes the statement invalid so SQLite throws, and null becomes the text null, which
		// matches no row and gives 0.
		sql = "SELECT COUNT(*) FROM " + recordsTable + " WHERE " + where;
		int result = 0;
		Cursor cursor = database.rawQuery(sql, null);
		// COUNT(*) without GROUP BY yields exactly one row, so moveToFirst succeeds and result
		// gets the count; the 0 set above stays only if no row comes back.
		if (cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		// The cursor is closed before returning, so the caller gets a plain int and holds no
		// database resource.
		cursor.close();
		return result;
	}
	
	
	/**
	 * Returns the file path of the database that open() obtained.
	 */
	public final String getPath()
	{
		return database.getPath();
	}
	
	
	// BACKUP/RESTORE (ADAPTER PROXY) FUNCTIONS
	///////////////////////////////////////////
	
	public final boolean backupDatabase(String dbName, String dbLocPath) throws IOException
	{
		// Passes both arguments to the helper's restoreBackup and returns its boolean; an
		// IOException from the helper reaches the caller unchanged.
		return dbHelper.restoreBackup(dbName, dbLocPath);
	}

	
	/**
	 * Passes both arguments to the helper's backupTo and returns its boolean; an IOException from
	 * the helper reaches the caller unchanged.
	 */
	public final boolean restoreDatabase(String dbName, String dbLocPath) throws IOException
	{
		return dbHelper.backupTo(dbName, dbLocPath);
	}
	
	
	// TERM TABLE FUNCTIONS
	///////////////////////////////////////////

	public final long insertTerm(long _id, String title, String note, long startDate, long endDate, int attnum)
	{
		// Inserts with the caller's own _id and attachment count. SQLiteDatabase.insert returns
		// the new row id, or -1 when SQLite rejects the row, for example on a duplicate _id,
		// because insert logs that error instead of throwing.
		ContentValues initialValues = new ContentValues();
		initialValues.put("_id", _id);
		initialValues.put("title", title);
		initialValues.put("note", note);
		initialValues.put("startdate", startDate);
		initialValues.put("enddate", endDate);
		initialValues.put("attach", attnum);
		return database.insert("trm", null, initialValues);
	}


	/**
	 * Lets SQLite assign _id and starts the term with 0 attachments; the returned row id is the
	 * value that courses and classes store as termid.
	 */
	public final long insertTermNoAttach(String title, String note, long startDate, long endDate)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("title", title);
		initialValues.put("note", note);
		initialValues.put("startdate", startDate);
		initialValues.put("enddate", endDate);
		initialValues.put("attach", 0);
		return database.insert("trm", null, initialValues);
	}
	
	
	/**
	 * Replaces title, note and both dates of one term, leaving attach alone, and returns the
	 * number of rows changed, 0 when no term has that id. Courses and classes keep their copied
	 * termname, so a new title also needs setCourseTermName and setClassTermName.
	 */
	public final int updateTerm(long _id, String title, String note, long startDate, long endDate)
	{
		String where = "_id" + "=" + _id;
		ContentValues newValues = new ContentValues();
		newValues.put("title", title);
		newValues.put("note", note);
		newValues.put("startdate", startDate);
		newValues.put("enddate", endDate);
		return database.update("trm", newValues, where, null);
	}	
	
	
	/**
	 * Each argument is written only when it carries a value. Example: updateTermPartial(3, "",
	 * "new note", 0, 0) changes only the note of term 3. A null string throws NullPointerException
	 * at length(), and when all four are skipped, values is empty and update throws
	 * IllegalArgumentException.
	 */
	public final int updateTermPartial(long _id, String title, String note, long startDate, long endDate)
	{
		String where = "_id" + "=" + _id;
		ContentValues newValues = new ContentValues();
		if (title.length() > 0) newValues.put("title", title);
		if (note.length() > 0) newValues.put("note", note);
		if (startDate > 0) newValues.put("startdate", startDate);
		if (endDate > 0) newValues.put("enddate", endDate);
		return database.update("trm", newValues, where, null);
	}


	/**
	 * Writes only the attachment count of one term and returns how many rows changed.
	 */
	public final int setTermAttach(long _id, int attnum)
	{
		String where = "_id" + "=" + _id;
		ContentValues newValues = new ContentValues();
		newValues.put("attach", attnum);
		return database.update("trm", newValues, where, null);
	}	
	
	
	/**
	 * Removes only the term row; its courses and classes stay until deleteCoursesByTerm and
	 * deleteClassesByTerm run with the same id.
	 */
	public final int deleteTerm(long _id) {
		String where = "_id" + "=" + _id;
		return database.delete("trm", where, null);
	}
	
	
	/**
	 * Returns every term, newest start date first.
	 */
	public final Cursor queryTerms(String[] projection)
	{
		return database.query("trm", projection, null, null, null, null, "startdate DESC");
	}


	/**
	 * Matches at most one row, since _id is the key; an unknown id gives an empty cursor.
	 */
	public final Cursor queryTermById(String[] projection, long _id) {
		String where = "_id" + "=" + _id;
		return database.query("trm",  projection,  where, null, null, null, null);
	}


	/**
	 * Both bounds are strict, so a date1 equal to a term's startdate or enddate is not inside it.
	 * Example: for a term starting at local midnight, a date1 at that exact instant misses, one
	 * millisecond later matches. With a limit of 1 and no ORDER BY, overlapping terms yield
	 * whichever row SQLite reaches first.
	 */
	public final Cursor queryActiveTerm(long date1) {
		String[] projection = { "_id" };
		String selection = new StringBuilder()
		.append("startdate" + "<" + date1)
		.append(" AND enddate" + ">" + date1 + " ")
		.toString();
		return database.query("trm",  projection,  selection, null, null, null, null, "1");
	}
	
	
	/**
	 * Picks the term with the earliest start strictly after date1; the cursor is empty when no
	 * later term exists, and only _id is returned.
	 */
	public final Cursor queryNextTerm(long date1) {
		String[] projection = { "_id" };
		String selection = new StringBuilder()
		.append("startdate" + ">" + date1)
		.toString();
		return database.query("trm",  projection,  selection, null, null, null, "startdate ASC", "1");
	}	
	
	
	// COURSE TABLE FUNCTIONS:
	///////////////////////////////////////////

	public final long insertCourse(long _id, long termid, String termname, String title,
			String location, String instructor, String instremail, String instrurl, String instrphone,
					String officeHour, int gpaExcluded, int unit, String grade, String schedule, String note, int reminder, int shorten, int attnum, int color)
	{
		// Stores every course column, including the caller's _id and attachment count; insert
		// returns -1 instead of throwing when SQLite rejects the row.
		ContentValues initialValues = new ContentValues();
		// Parameters map to the generic columns as follows: instremail to ztxt3, instrurl to
		// ztxt4, instrphone to ztxt5, officeHour to ztxt2, gpaExcluded to zint3, schedule to ztxt1,
		// reminder to zint1, shorten to zint2 and color to zint4.
		initialValues.put("_id", _id);
		initialValues.put("termid", termid);
		initialValues.put("termname", termname);
		initialValues.put("title", title);
		initialValues.put("location", location);
		initialValues.put("instr", instructor);
		initialValues.put("ztxt3", instremail);
		initialValues.put("ztxt4", instrurl);
		initialValues.put("ztxt5", instrphone);
		initialValues.put("ztxt2", officeHour);
		initialValues.put("zint3", gpaExcluded);
		initialValues.put("unit", unit);
		initialValues.put("grade", grade);
		initialValues.put("ztxt1", schedule);
		initialValues.put("note", note);
		initialValues.put("zint1", reminder);
		initialValues.put("zint2", shorten);
		initialValues.put("attach", attnum);
		initialValues.put("zint4", color);
		return database.insert("crs", null, initialValues);
	}


	/**
	 * Differs from insertCourse in three ways: SQLite chooses _id, attach is fixed at 0, and zint1
	 * and zint2 are not written, so they take whatever default the crs table defines.
	 */
	public final long insertCourseNoAttach(long termid, String termname, String title,
			String location, String instructor, String instremail, String instrurl, String instrphone,
					String officeHour, int gpaExcluded, int unit, String grade, String schedule, String note, int color)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("termid", termid);
		initialValues.put("termname", termname);
		initialValues.put("title", title);
		initialValues.put("location", location);
		initialValues.put("instr", instructor);
		initialValues.put("ztxt3", instremail);
		initialValues.put("ztxt4", instrurl);
		initialValues.put("ztxt5", instrphone);
		initialValues.put("ztxt2", officeHour);
		initialValues.put("zint3", gpaExcluded);
		initialValues.put("unit", unit);
		initialValues.put("grade", grade);
		initialValues.put("ztxt1", schedule);
		initialValues.put("note", note);
		initialValues.put("attach", 0);
		initialValues.put("zint4", color);
		return database.insert("crs", null, initialValues);
	}
	
	
	/**
	 * Rewrites every descriptive column including termid and termname, but not zint1, zint2 or
	 * attach. Classes keep their copied coursename and termname, which setClassCourseName and
	 * setClassTermName update.
	 */
	public final int updateCourse(long _id, long termid, String termname, String title,
			String location, String instructor, String instremail, String instrurl, String instrphone,
					String officeHour, int gpaExcluded, int unit, String grade, String schedule, String note, int color)
	{
		String where = "_id" + "=" + _id;
		ContentValues newValues = new ContentValues();
		newValues.put("termid", termid);
		newValues.put("termname", termname);
		newValues.put("title", title);
		newValues.put("location", location);
		newValues.put("instr", instructor);
		newValues.put("ztxt3", instremail);
		newValues.put("ztxt4", instrurl);
		newValues.put("ztxt5", instrphone);
		newValues.put("ztxt2", officeHour);
		newValues.put("zint3", gpaExcluded);
		newValues.put("unit", unit);
		newValues.put("grade", grade);
		newValues.put("ztxt1", schedule);
		newValues.put("note", note);
		newValues.put("zint4", color);
		return database.update("crs", newValues, where, null);
	}	
	
	
	/**
	 * Example: a call with unit 0, an empty grade and the title "ART 21" writes only the new title
	 * and keeps the stored unit and grade.
	 */
	public final int updateCoursePartial(long _id, String title,
			String location, String instructor, String instremail, String instrurl, String instrphone,
					String officeHour, int unit, String grade, String schedule, String note)
	{
		String where = "_id" + "=" + _id;
		ContentValues newValues = new ContentValues();
		// An empty string or a unit of 0 or less keeps the stored value. The GPA flag (zint3), colour
		// (zint4) and the term fields cannot be changed here. An all-empty call leaves no values,
		// and SQLiteDatabase.update throws IllegalArgumentException.
		if (title.length() > 0) newValues.put("title", title);
		if (instructor.length() > 0) newValues.put("instr", instructor);
		if (location.length() > 0) newValues.put("location", location);
		if (instremail.length() > 0) newValues.put("ztxt3", instremail);
		if (instrurl.length() > 0) newValues.put("ztxt4", instrurl);
		if (instrphone.length() > 0) newValues.put("ztxt5", instrphone);
		if (officeHour.length() > 0) newValues.put("ztxt2", officeHour);	
		if (unit > 0) newValues.put("unit", unit);
		if (grade.length() > 0) newValues.put("grade", grade);
		if (schedule.length() > 0) newValues.put("ztxt1", schedule);
		if (note.length() > 0) newValues.put("note", note);
		return database.update("crs", newValues, where, null);
	}	
	
	
	/**
	 * The id is compared with termid, not _id, so every course of that term gets the new termname;
	 * the return value is how many courses changed.
	 */
	public final int setCourseTermName(long _id, String termname)
	{
		ContentValues newValues = new ContentValues();
		newValues.put("termname", termname);
		String where = "termid" + "=" + _id;
        return database.update("crs", newValues, where, null);
	}	

	
	/**
	 * Writes only the grade text of one course.
	 */
	public final int setCourseGrade(long _id, String grade)
	{
		ContentValues newValues = new ContentValues();
		newValues.put("grade", grade);
		String where = "_id" + "=" + _id;
        return database.update("crs", newValues, where, null);
	}
	

	/**
	 * Writes the column that insertCourse fills from its reminder parameter, leaving zint2 as it
	 * was.
	 */
	public final int setCourseZint1(long _id, int reminder)
	{
		ContentValues newValues = new ContentValues();
		newValues.put("zint1", reminder);
		String where = "_id" + "=" + _id;
        return database.update("crs", newValues, where, null);
	}
	
	
	/**
	 * Writes the column that insertCourse fills from its shorten parameter.
	 */
	public final int setCourseZint2(long _id, int zint2)
	{
		ContentValues newValues = new ContentValues();
		newValues.put("zint2", zint2);
		String where = "_id" + "=" + _id;
        return database.update("crs", newValues, where, null);
	}


	/**
	 * Sets zint1 and zint2 in one statement, so both change together or neither does.
	 */
	public final int setCourseZint12(long _id, int zint1, int zint2)
	{
		ContentValues newValues = new ContentValues();
		newValues.put("zint1", zint1);
		newValues.put("zint2", zint2);
		String where = "_id" + "=" + _id;
        return database.update("crs", newValues, where, null);
	}
	
	
	/**
	 * Writes only the attachment count of one course.
	 */
	public final int setCourseAttach(long _id, int attnum)
	{
		ContentValues newValues = new ContentValues();
		newValues.put("attach", attnum);
		String where = "_id" + "=" + _id;
        return database.update("crs", newValues, where, null);
	}
	

	/**
	 * Leaves that course's classes and attachments in place; deleteClassesByCourse and
	 * deleteAttachmentsFor(1, id) remove those.
	 */
	public final int deleteCourse(long _id)
	{
		String where = "_id" + "=" + _id;
		return database.delete("crs", where, null);
	}	

	
	/**
	 * The id is compared with termid, so all courses of that term are removed at once and their
	 * number is returned.
	 */
	public final int deleteCoursesByTerm(long _id)
	{
		String where = "termid" + "=" + _id;
		return database.delete("crs", where, null);
	}	

	
	/**
	 * The comma join keeps only courses whose termid matches an existing term and orders them by
	 * term start, then by title under SQLite's default case-sensitive comparison.
	 */
	public final Cursor queryCoursesByTermDate()
	{	
		return database.rawQuery("SELECT crs.* FROM trm, crs WHERE trm._id = crs.termid ORDER BY trm.startdate ASC, crs.title ASC", null);
	}


	/**
	 * A null orderBy falls back to a case-insensitive title sort, so "art" and "ART" sort
	 * together.
	 */
	public final Cursor queryCoursesByTerm(String[] projection, long termId, String orderBy)
	{
		String where = "termid" + "=" + termId;

		if (orderBy == null) orderBy = "title COLLATE NOCASE";
		return database.query("crs", projection, where, null, null, null, orderBy);
	}	

	
	/**
	 * GROUP BY termid makes a term without courses give an empty cursor rather than a row of
	 * zeros. Example: demo term 2 gives one row of 5 courses and 200 + 300 + 200 + 300 + 300 =
	 * 1300 units.
	 */
	public final Cursor queryCourseSummary(long termid)
	{
		String sql;
		sql = "SELECT COUNT(_id), SUM(unit) "
				+
				" FROM crs " +
				" WHERE termid" + " = " + termid +
				" GROUP BY termid";
		return database.rawQuery(sql, null);
	}	

	
	/**
	 * objtype 1 marks course attachments in att, so the subquery yields every course id with at
	 * least one attachment, and the outer filter keeps those of the given term.
	 */
	public final  Cursor queryCoursesWithAttachments(String[] projection, long termId)
	{
		String where = "termid" + "=" + termId
		+ " AND _id" + " IN (" +
		"SELECT DISTINCT objid FROM att WHERE objtype=1" + " )";
		return database.query("crs", projection, where, null, null, null, "title COLLATE NOCASE");
	}
	
	
	/**
	 * A null orderBy leaves the row order to SQLite.
	 */
	public final Cursor queryCoursesOrdered(String[] projection, String orderBy)
	{		
		return database.query("crs", projection, null, null, null, null, orderBy);		
	}


	/**
	 * Matches at most one course; an unknown id gives an empty cursor.
	 */
	public final Cursor queryCourseById(String[] projection, long _id) {
		String where = "_id" + "=" + _id;
		return database.query("crs",  projection,  where, null, null, null, null);
	}
	
	
	// CLASS TABLE FUNCTIONS:
	///////////////////////////////////////////
	
	public final long insertClass(long _id, int type, long termid, String termname,
			long courseid, String coursename, long startTime, long endTime,
				int attend, float weight, float score, int zint2, String ztxt2, String note, String location, int attach)
	{
		// Type 0 rows always lose weight, zint2, ztxt2 and score. Every type keeps its endtime.
		if (type == 0) { weight=0; zint2=0; ztxt2=""; score=0;
		}
		// Takes the caller's _id and attachment count. Its parameter order differs from
		// insertClassNoAttach and updateClass (weight before score, note before location), so
		// arguments cannot be copied across positionally.
		ContentValues initialValues = new ContentValues();
		initialValues.put("_id", _id);
		initialValues.put("type", type);
		initialValues.put("termid", termid);
		initialValues.put("termname", termname);
		initialValues.put("courseid", courseid);
		initialValues.put("coursename", coursename);
		initialValues.put("starttime", startTime);
		initialValues.put("endtime", endTime);
		initialValues.put("attend", attend);
		initialValues.put("location", location);
		
		initialValues.put("score", score);
		initialValues.put("zint2", zint2);
		initialValues.put("ztxt2", ztxt2);			
		initialValues.put("weight", weight);
		
		initialValues.put("note", note);
		// A new class starts with reminder 0, zint1 0 and empty ztxt1; a reminder of 0 is never
		// later than now, so queryRemindableClasses skips the row until setClassReminder writes a
		// time.
		initialValues.put("reminder", 0L);
		initialValues.put("zint1", 0);
		initialValues.put("ztxt1", "");
		initialValues.put("attach", attach);
		return database.insert("cls", null, initialValues);
	}
	
	
	/**
	 * Clears the same four fields for type 0 as insertClass; SQLite assigns _id and attach starts
	 * at 0.
	 */
	public final long insertClassNoAttach(int type, long termid, String termname,
			long courseid, String coursename, long startTime, long endTime,
				int attend, String location, float score, int zint2, String ztxt2, float weight, String note)
	{
		if (type == 0) { score=0; zint2=0; ztxt2=""; weight=0; }
		ContentValues initialValues = new ContentValues();
		initialValues.put("type", type);
		initialValues.put("termid", termid);
		initialValues.put("termname", termname);
		initialValues.put("courseid", courseid);
		initialValues.put("coursename", coursename);
		initialValues.put("starttime", startTime);
		initialValues.put("endtime", endTime);
		initialValues.put("attend", attend);
		initialValues.put("location", location);
		
		initialValues.put("score", score);
		initialValues.put("zint2", zint2);
		initialValues.put("ztxt2", ztxt2);			
		initialValues.put("weight", weight);
		
		initialValues.put("note", note);
		initialValues.put("reminder", 0L);
		initialValues.put("zint1", 0);
		initialValues.put("ztxt1", "");
		initialValues.put("attach", 0);
		return database.insert("cls", null, initialValues);
	}
	
	
	/**
	 * Example: changing an event into type 0 writes score 0, zint2 0, an empty ztxt2 and weight 0
	 * over whatever the row held.
	 */
	public final int updateClass(long _id, int type, long termid, String termname,
			long courseid, String coursename, long startTime, long endTime,
				int attend, String location, float score, int zint2, String ztxt2, float weight, String note)
	{
		if (type == 0) { score=0; zint2=0; ztxt2=""; weight=0; }
		// The reminder, zint1, ztxt1 and attach columns are left unchanged.
		String where = "_id" + "=" + _id;
		ContentValues newValues = new ContentValues();
		newValues.put("type", type);
		newValues.put("termid", termid);
		newValues.put("termname", termname);
		newValues.put("courseid", courseid);
		newValues.put("coursename", coursename);
		newValues.put("starttime", startTime);
		newValues.put("endtime", endTime);
		newValues.put("attend", attend);
		newValues.put("location", location);
		
		newValues.put("score", score);
		newValues.put("zint2", zint2);
		newValues.put("ztxt2", ztxt2);			
		newValues.put("weight", weight);
		
		newValues.put("note", note);
		return database.update("cls", newValues, where, null);
	}
	
	
	/**
	 * Example: updateClassPartial(id, 1, 0, 0, -1, "", "88", "") changes only ztxt2 to "88",
	 * because every other argument is in its skip range.
	 */
	public final int updateClassPartial(long _id, int type, long startTime, long endTime,
			int attend, String location, String scoreNote, String note)
	{
		// The type only gates scoreNote. An empty scoreNote is skipped below, so with type 0 the
		// stored ztxt2 is left as it was.
		if (type == 0) { scoreNote = ""; }
		String where = "_id" + "=" + _id;
		ContentValues newValues = new ContentValues();
		// Non-positive times, a negative attend and empty strings are skipped. If nothing remains,
		// SQLiteDatabase.update throws IllegalArgumentException.
		if (startTime > 0) newValues.put("starttime", startTime);
		if (endTime > 0) newValues.put("endtime", endTime);
		if (attend >= 0) newValues.put("attend", attend);
		if (location.length() > 0) newValues.put("location", location);
		if (scoreNote.length() > 0) newValues.put("ztxt2", scoreNote);		
		if (note.length() > 0) newValues.put("note", note);
		return database.update("cls", newValues, where, null);
	}
	
	
	/**
	 * summarizeClassAttendance and countAttendedClasses add this column up, so any value other
	 * than 0 or 1 shifts their completed totals.
	 */
	public final int setClassAttend(long _id, int attend) {
		String where = "_id" + "=" + _id;
		ContentValues newValues = new ContentValues();
		newValues.put("attend", attend);
		return database.update("cls", newValues, where, null);
	}
	

	/**
	 * Writes only the attachment count of one class.
	 */
	public final int setClassAttach(long _id, int attnum) {
		String where = "_id" + "=" + _id;
		ContentValues newValues = new ContentValues();
		newValues.put("attach", attnum);
		return database.update("cls", newValues, where, null);
	}


	/**
	 * zint1 and reminder are written together; a reminder later than the current time makes the
	 * row appear in queryRemindableClasses, and 0 takes it out.
	 */
	public final int setClassReminder(long _id, int zint1, long reminder) {
		ContentValues newValues = new ContentValues();
		newValues.put("zint1", zint1);
		newValues.put("reminder", reminder);
		String where = "_id" + "=" + _id;
	    return database.update("cls", newValues, where, null);
	}


	/**
	 * Sets both times in one statement; no check keeps endTime after startTime.
	 */
	public final int setClassTimes(long _id, long startTime, long endTime) {
		ContentValues newValues = new ContentValues();
		newValues.put("starttime", startTime);
		newValues.put("endtime", endTime);
		String where = "_id" + "=" + _id;
	    return database.update("cls", newValues, where, null);
	}


	/**
	 * Writes score, zint2 and ztxt2 together and leaves weight alone.
	 */
	public final int setClassScore(long _id, float score, int zint2, String ztxt2) {
		ContentValues newValues = new ContentValues();
		newValues.put("score", score);
		newValues.put("zint2", zint2);
		newValues.put("ztxt2", ztxt2);
		String where = "_id" + "=" + _id;
	    return database.update("cls", newValues, where, null);
	}


	/**
	 * Same as setClassScore but also writes weight in the same statement.
	 */
	public final int setClassScoreWeight(long _id, float score, int zint2, String ztxt2, float weight) {
		ContentValues newValues = new ContentValues();
		newValues.put("score", score);
		newValues.put("zint2", zint2);
		newValues.put("ztxt2", ztxt2);
		newValues.put("weight", weight);
		String where = "_id" + "=" + _id;
	    return database.update("cls", newValues, where, null);
	}


	/**
	 * Matches on courseid, so every class of that course gets the new name; returns the count
	 * changed.
	 */
	public final int setClassCourseName(long courseid, String coursename) {
		ContentValues newValues = new ContentValues();
		newValues.put("coursename", coursename);
		String where = "courseid" + "=" + courseid;
        return database.update("cls", newValues, where, null);
	}	

	
	/**
	 * Matches on termid, so every class of that term gets the new name.
	 */
	public final int setClassTermName(long termid, String termname) {
		ContentValues newValues = new ContentValues();
		newValues.put("termname", termname);
		String where = "termid" + "=" + termid;
        return database.update("cls", newValues, where, null);
	}	

	
	/**
	 * Stores the text in ztxt1, the column that clearCalendarClasses later searches for the word
	 * calendar.
	 */
	public final int setClassEventUri(long _id, String eventUri) {
		ContentValues newValues = new ContentValues();
		newValues.put("ztxt1", eventUri);
		String where = "_id" + "=" + _id;
        return database.update("cls", newValues, where, null);
	}

	
	// Clears ztxt1 of all classes whose ztxt1 mentions 'calendar'
	public final int clearCalendarClasses() {
		// SQLite's LIKE ignores ASCII case, so a ztxt1 containing Calendar matches too; the return
		// value is the number of classes cleared.
		ContentValues newValues = new ContentValues();
		newValues.put("ztxt1", "");
		String where = "ztxt1 LIKE '%calendar%'";
        return database.update("cls", newValues, where, null);
	}
	
	
	/**
	 * Removes one class but not its attachments, which deleteAttachmentsFor(2, id) handles.
	 */
	public final int deleteClass(long _id) {
		String where = "_id" + "=" + _id;
		return database.delete("cls", where, null);
	}


	/**
	 * Removes every class whose termid equals the given id.
	 */
	public final int deleteClassesByTerm(long _id) {
		String where = "termid" + "=" + _id;
		return database.delete("cls", where, null);
	}	

	
	/**
	 * Removes every class whose courseid equals the given id.
	 */
	public final int deleteClassesByCourse(long _id) {
		String where = "courseid" + "=" + _id;
		return database.delete("cls", where, null);
	}


	/**
	 * Both bounds are inclusive and only starttime is tested, so a class that starts before
	 * startDate is kept even if it ends inside the range.
	 */
	public final int deleteClassesInRange(long startDate, long endDate) {
		String where = "starttime" + ">=" + startDate + " AND starttime" + "<=" + endDate;
		return database.delete("cls", where, null);
	}


	/**
	 * Groups classes by term name, then course name, both case-insensitive, then by type and start
	 * time.
	 */
	public final Cursor queryClasses(String[] projection)
	{
		return database.query("cls", projection, null, null, null, null, "termname COLLATE NOCASE, coursename COLLATE NOCASE, type ASC, starttime ASC");
	}
	
	
	/**
	 * A null where returns every class; the text is passed to SQLite unchanged.
	 */
	public final Cursor queryClassesWhere(String[] projection, String where) {
		return database.query("cls", projection, where, null, null, null, null, null);
	}


	/**
	 * Matches at most one class; an unknown id gives an empty cursor.
	 */
	public final Cursor queryClassById(String[] projection, long _id) {
		String where = "_id" + "=" + _id;
		return database.query("cls",  projection,  where, null, null, null, null);
	}


	/**
	 * Inclusive on both ends of starttime; a null orderBy leaves the order to SQLite.
	 */
	public final Cursor queryClassesInRange(String[] projection, long startDate, long endDate, String orderBy) {
		String where = "starttime" + ">=" + startDate + " AND starttime" + "<=" + endDate;
		return database.query("cls", projection, where, null, null, null, orderBy);
	}


	// Joins cls and crs to get the course's zint4 with each class
	public final Cursor queryCalendarClasses(long startDate, long endDate) {
		// crs.zint4 holds the course colour. The join drops classes
		// whose course row no longer exists.
		String[] projection = { "cls.starttime", "cls.type", "crs.zint4" };
		// Passing a null orderBy leaves the row order to SQLite, so callers sort the result
		// themselves if they need it.
		return queryClassesInRangeJoin(projection, startDate, endDate, null);
	}
	

	public final Cursor queryClassesInRangeJoin(String[] projection, long startDate, long endDate, String orderBy) {
		// The comma join with cls.courseid=crs._id acts as an inner join; names both tables share,
		// such as _id, termid or location, must be written with their table prefix in projection
		// and orderBy.
		String where = "cls.starttime" + ">=" + startDate + " AND cls.starttime" + "<=" + endDate + " AND cls.courseid=crs._id";
		return database.query("cls, crs", projection, where, null, null, null, orderBy);
	}
	

	/**
	 * typeList is placed inside IN (...) verbatim, so it must be a comma-separated list of numbers
	 * such as "1,2,3".
	 */
	public final Cursor queryClassesInRangeOfTypes(String[] projection, long startDate, long endDate, String typeList) {
		String where = "starttime" + ">=" + startDate + " AND starttime" + "<=" + endDate +
			" AND type IN ("+ typeList +")";
		return database.query("cls", projection, where, null, null, null, null);
	}


	/**
	 * The limit "10" keeps at most the first ten rows after orderBy is applied.
	 */
	public final Cursor queryClassesLimit(String[] projection, String where, String orderBy) {
		return database.query("cls", projection, where, null, null, null, orderBy, "10");
	}
	
	
	public final Cursor queryClassesByCourseTypes(String[] projection, long courseid, String orderBy) {
		// The unary plus before 3 leaves the number unchanged, so the list reads 1,2,3,4,5,6,7,8,9
		// and type 0 classes are left out.
		String where = "courseid" + "=" + courseid + " AND type IN (" + 1 + "," + 2 + "," +
			+ 3 + "," + 4 + "," + 5 + "," + 6 + "," + 7 + "," + 8 + "," + 9 + ")";
		return database.query("cls", projection, where, null, null, null, orderBy);
	}


	/**
	 * Builds the same query as queryClassesOrderedBy; null where and null orderBy mean every row
	 * in SQLite's order.
	 */
	public final Cursor queryClassesOrdered(String[] projection, String where, String orderBy) {
		return database.query("cls", projection, where, null, null, null, orderBy, null);
	}

	
	/**
	 * objtype 2 marks class attachments in att, so this keeps classes of the term that have at
	 * least one attachment.
	 */
	public final Cursor queryClassesWithDocs(String[] projection, long termId, String orderBy) {
		String where = new StringBuilder()
		.append("termid" + "=" + termId)
		.append( " AND _id" + " IN (" +
				"SELECT DISTINCT objid FROM att WHERE objtype=2" + " )").toString();
		return database.query("cls", projection, where, null, null, null, orderBy);
	}
	
	
	/**
	 * Builds the same query as queryClassesOrdered.
	 */
	public final Cursor queryClassesOrderedBy(String[] projection, String where, String orderBy) {
		return database.query("cls", projection, where, null, null, null, orderBy, null);
	}


	/**
	 * The current time is read once per call; rows with reminder 0 or a past time are left out.
	 */
	public final Cursor queryRemindableClasses(String[] projection) {
		String where = "reminder" + ">" + System.currentTimeMillis();
		return database.query("cls", projection, where, null, null, null, null, null);
	}
	
	
	/**
	 * Returns every class of one term, in no stated order.
	 */
	public final Cursor queryClassesByTerm(String[] projection, long termId) {
		String where = "termid" + "=" + termId;
		return database.query("cls", projection, where, null, null, null, null);
	}


	/**
	 * Returns every class of one course, in no stated order.
	 */
	public final Cursor queryClassesByCourse(String[] projection, long courseid) {
		String where = "courseid" + "=" + courseid;
		return database.query("cls", projection, where, null, null, null, null);
	}

	
	// SUMMARIZE FUNCTIONS:
	///////////////////////////////////////////
	
	public final Cursor summarizeClassAttendance(long termid, long courseid)
	{
		String sql;
		// Returns one row per type with the count of classes and the sum of attend. Example: demo
		// course 1 in term 2 has only type 0 rows, nine of them with attend 1,1,1,0,1,1,0,1,1, so
		// the single row reads type 0, count 9, completed 7.
		sql = "SELECT type, COUNT(_id) as count, SUM(attend) as completed " +
				"FROM cls " +
				"WHERE termid" + " =" + termid + " AND " + "courseid" + "=" + courseid +
				" GROUP BY type " +
				"ORDER BY type ASC";
		return database.rawQuery(sql, null);
	}

	
	public final Cursor countAttendedClasses(long termid, long courseid)
	{
		String sql;
		// Without GROUP BY the query returns exactly one row; when nothing matches, count is 0 and
		// attend is NULL. Example: demo course 6 in term 3 gives count 9 and attend 7, because its
		// type 1 to 4 rows 161 to 169 are filtered out.
		sql = "SELECT COUNT(*) as count, SUM(attend) as attend " +
				"FROM cls " +
				"WHERE termid" + " =" + termid + " AND " + "courseid" + "=" + courseid +
				" AND type=0";
		return database.rawQuery(sql, null);
	}
	
	
	// Gives events (type>0) without an end time an end one hour after their start
	public final int fillMissingEndTimes()
	{
		// Reads the matching ids first and then updates them one row at a time, so the returned
		// count is the number of rows that got an end. With the demo data the 36 rows numbered 161
		// to 169, 171 to 179, 181 to 189 and 191 to 199 qualify.
		String[] columns = {"_id", "starttime"};
		Cursor c = database.query("cls", columns, "endtime=0 AND type>0", null, null, null, null);

		int count = 0;
		long newEndTime = 0;
		long _id = 0;
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToPosition(i);
			_id = c.getLong(0);
			// newEndTime first holds the row's start time; the hour is added when the new value is
			// built below.
			newEndTime = c.getLong(1);
			
			ContentValues newValues = new ContentValues();
			// A start at 13:30 gets an end of 14:30. Type 0 rows with
			// endtime 0 are not touched.
			newValues.put("endtime", newEndTime + DateUtils.HOUR_IN_MILLIS);

			String where = "_id" + "=" + _id;
			count += database.update("cls", newValues, where, null);
		}
		// Closed after the loop, because each position is read before its row is updated.
		c.close();
		return count;
	}

	
	
	// ATTACHMENT TABLE FUNCTIONS:
	///////////////////////////////////////////

	public final long insertAttachment(int objtype, long objid, int docType, String cpid,
			String uri, String filename, String title, String notes)
	{
		// objtype tells which table objid refers to: the course and class queries look for 1 and
		// 2, and the document helpers use 98. filename is stored in data, title in text1 and notes
		// in text2.
		ContentValues initialValues = new ContentValues();
		initialValues.put("objtype", objtype);
		initialValues.put("objid", objid);
		initialValues.put("attdoctype", docType);
		initialValues.put("cpid", cpid);
		initialValues.put("uri", uri);
		initialValues.put("data", filename);
		initialValues.put("text1", title);
		initialValues.put("text2", notes);
		return database.insert("att", null, initialValues);
	}
	
	/**
	 * Removes one attachment row by its own id; the owner's attach count is not changed here.
	 */
	public final int deleteAttachment(long _id) {
		String where = "_id" + "=" + _id;
		return database.delete("att", where, null);
	}


	/**
	 * Removes every attachment of one owner, for example deleteAttachmentsFor(2, 15) for class 15,
	 * and returns how many rows went.
	 */
	public final int deleteAttachmentsFor(int objType, long _id)	{
		return database.delete("att", "objtype"+"="+objType+ " AND objid"+"="+_id, null);
	}


	/**
	 * Returns every attachment row with all its columns, in SQLite's own order.
	 */
	public final Cursor queryAllAttachments()
	{
		String where = null;
		return database.query("att", null, where, null, null, null, null, null);
	}


	/**
	 * Returns the attachments of one owner, identified by both objtype and objid.
	 */
	public final Cursor queryAttachmentsFor(String[] projection, int objtype, long objid)
	{
		return database.query("att", projection, "objtype"+"="+objtype+
		" AND objid"+"="+objid , null, null, null, null, null);
	}


	public final Cursor countAttachmentsFor(int objtype, long objid)
	{
		// The GROUP BY makes an owner without attachments give an empty cursor instead of a row
		// holding 0, so a caller must read a failed moveToFirst as zero.
		String query = "SELECT COUNT(*) " + " FROM att " +
		" WHERE objtype" + "=" + objtype + " AND objid" + "=" + objid + " GROUP BY objtype, objid ";
		return database.rawQuery(query, null);
	}	
	
	
	
	// DOCNAMES - "ATT TABLE" (objtype 98) FUNCTIONS:
	///////////////////////////////////////////

	public final long insertDocAttachment(int objId, String name, String notes, String filepath, int packageType)
	{
		// Fixes objtype at 98 and cpid at 0 and writes no uri; the name goes to text1, notes to
		// text2 and the path to data.
		ContentValues initialValues = new ContentValues();
		initialValues.put("objid", objId);
		initialValues.put("objtype", 98);
		initialValues.put("text1", name);
		initialValues.put("text2", notes);
		initialValues.put("data", filepath);
		initialValues.put("attdoctype", packageType);
		initialValues.put("cpid", 0);
		return database.insert("att", null, initialValues);
	}


	public final int updateDocAttachment(long edid, String name, String notes, String filepath, int packageType)
	{
		// The objtype test keeps this from touching an ordinary attachment that happens to share
		// the id; such a call returns 0.
		String where = "_id" + "=" + edid + " AND objtype" + "=" + 98;
		ContentValues newValues = new ContentValues();
		newValues.put("text1", name);
		newValues.put("text2", notes);
		newValues.put("data", filepath);
		newValues.put("attdoctype", packageType);
		newValues.put("cpid", 0);
		return database.update("att", newValues, where, null);
	}		


	public final Cursor queryDocAttachments(String[] projection)
	{
		// Returns only objtype 98 rows, sorted by objid.
		String where = "objtype=98";
		return database.query("att", projection, where, null, null, null, "objid ASC");
	}


	// RECORDS (ENTRIES) - ZTBL1 TABLE FUNCTIONS:
	///////////////////////////////////////////

	public final long insertRecord(long _id, String ztxt1, String zint7,
			int zint1, int zint2, long zint3, long zint4, long zint5, int zint6, String ztxt2)
	{
		// Writes every ztbl1 column the adapter uses, including the caller's _id; zint6 sets the
		// kind of row that the typed queries filter on, and 0, 2, 3, 4, 7 and 8 appear in this
		// class. zint7 is passed as a String here, while the typed inserts write 0 or an empty
		// string into it.
		ContentValues initialValues = new ContentValues();
		initialValues.put("_id", _id);
		initialValues.put("ztxt1", ztxt1);
		initialValues.put("zint7", zint7);
		initialValues.put("zint1", zint1);
		initialValues.put("zint2", zint2);
		initialValues.put("zint3", zint3);
		initialValues.put("zint4", zint4);
		initialValues.put("zint5", zint5);
		initialValues.put("zint6", zint6);
		initialValues.put("ztxt2", ztxt2);
		return database.insert("ztbl1", null, initialValues);
	}	
	
	
	/**
	 * The caller picks the kind through type, stored in zint6; zint5 starts at 0, so a kind 0 row
	 * made here is not returned by queryRemindableRecords until zint5 is set to a later time.
	 */
	public final long insertRecordWithTimes(String ztxt1, int zint2, long zint3, long zint4, int type)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("ztxt1", ztxt1);		
		initialValues.put("zint7", 0);
		initialValues.put("zint1", 0);
		initialValues.put("zint2", zint2);
		initialValues.put("zint3", zint3);
		initialValues.put("zint4", zint4);
		initialValues.put("zint5", 0L);		
		initialValues.put("zint6", type);
		return database.insert("ztbl1", null, initialValues);
	}
	
	
	/**
	 * Removes one row by id whatever its kind.
	 */
	public final int deleteRecord(long _id)
	{
		return database.delete("ztbl1", "_id" + "=" + _id, null);
	}
	
	
	/**
	 * Returns one row per distinct zint6 value, with that value first and its row count second, in
	 * no stated order.
	 */
	public final Cursor queryRecordCountsByType()
	{
		String[] projection = { "zint6", "COUNT(*)" };
		String groupBy = "zint6";
		return database.query("ztbl1", projection, null, null, groupBy, null, null);
	}
	

	/**
	 * Returns every record of every kind with all columns, ordered by zint2 ascending.
	 */
	public final Cursor queryRecordsOrdered() 
	{
		return database.query("ztbl1", null, null, null, null, null, "zint2 ASC");	
	}


	/**
	 * Matches at most one record; an unknown id gives an empty cursor.
	 */
	public final Cursor queryRecordById(String[] projection, long _id)
	{
		String where = "_id" + "=" + _id;
		return database.query("ztbl1",  projection,  where, null, null, null, null);
	}
	
	
	/**
	 * Writes only ztxt1 of one record, whatever its kind.
	 */
	public final int setRecordText(long _id, String ztxt1) {
		ContentValues newValues = new ContentValues();
		newValues.put("ztxt1", ztxt1);
	    return database.update("ztbl1", newValues, "_id" + "=" + _id, null);
	}


	/**
	 * Writes only zint4 of one record.
	 */
	public final int setRecordZint4(long _id, long zint4) {
		ContentValues newValues = new ContentValues();
		newValues.put("zint4", zint4);
	    return database.update("ztbl1", newValues, "_id" + "=" + _id, null);
	}

	
	/**
	 * Writes zint5 and zint7 in one statement; for kind 0 rows zint5 is the time
	 * queryRemindableRecords compares with now.
	 */
	public final int setRecordZint5AndZint7(long _id, int zint7, long zint5) {
    	String where = "_id" + "=" + _id;
    	ContentValues newValues = new ContentValues();
    	newValues.put("zint5", zint5);
    	newValues.put("zint7", zint7);
    	return database.update("ztbl1", newValues, where, null);
	}

	
	/**
	 * Writes ztxt1 and zint2 of one record together.
	 */
	public final int setRecordTextAndZint2(long _id, String ztxt1, long zint2) {
		ContentValues newValues = new ContentValues();
		newValues.put("ztxt1", ztxt1);
		newValues.put("zint2", zint2);
	    return database.update("ztbl1", newValues, "_id" + "=" + _id, null);
	}

	
	/**
	 * The id is compared with zint3, so every row of that group changes, whatever its zint6.
	 */
	public final int setRecordZint2ByGroup(long _id, long zint2) {
		ContentValues newValues = new ContentValues();
		newValues.put("zint2", zint2);
	    return database.update("ztbl1", newValues, "zint3" + "=" + _id, null);
	}

	
	/**
	 * Matches on zint3 like setRecordZint2ByGroup, so all rows of the group get the new zint4.
	 */
	public final int setRecordZint4ByGroup(long _id, long zint4) {
		ContentValues newValues = new ContentValues();
		newValues.put("zint4", zint4);
	    return database.update("ztbl1", newValues, "zint3" + "=" + _id, null);
	}

	
    /**
     * Writes only zint2 of one record.
     */
    public final int setRecordZint2(long _id, int zint2) {
    	ContentValues newValues = new ContentValues();			
    	newValues.put("zint2", zint2);
        return database.update("ztbl1", newValues, "_id" + "=" + _id, null);
    }


	/**
	 * Writes only zint1 of one record.
	 */
	public final int setRecordZint1(long _id, int flag) {
    	ContentValues newValues = new ContentValues();			
    	newValues.put("zint1", flag);
        return database.update("ztbl1", newValues, "_id" + "=" + _id, null);
    }


	/**
	 * Matches on zint3, so all rows of the group get the new zint1 value at once.
	 */
	public final int setRecordZint1ByGroup(long _id, int zint1) {
    	ContentValues newValues = new ContentValues();
    	newValues.put("zint1", zint1);
    	return database.update("ztbl1", newValues, "zint3" + "=" + _id, null);
	}


	/**
	 * Writing zint3 moves the record into another group for the methods that filter on zint3.
	 */
	public final int setRecordZint3(long _id, long zint3) {
    	ContentValues newValues = new ContentValues();			
    	newValues.put("zint3", zint3);
        return database.update("ztbl1", newValues, "_id" + "=" + _id, null);
    }



    /**
     * Builds the same statement as setRecordZint4.
     */
    public final int setRecordZint4Alt(long _id, long zint4) {
    	ContentValues newValues = new ContentValues();			
    	newValues.put("zint4", zint4);
        return database.update("ztbl1", newValues, "_id" + "=" + _id, null);
    }

	
    /**
     * Builds the same statement as setRecordZint2.
     */
    public final int updateRecordZint2(long _id, int zint2) {
    	ContentValues newValues = new ContentValues();			
    	newValues.put("zint2", zint2);
        return database.update("ztbl1", newValues, "_id" + "=" + _id, null);
    }

    
    public final Cursor queryRecordsInRange(long startRange, long endRange)
    {
		// Inclusive at both ends and limited to kind 3 rows, where the demo remarks keep their
		// timestamp in zint3; the cursor has the four groupColumns.
		String where = "zint3" + ">=" + startRange + " AND zint3" + "<=" + endRange + " AND zint6=3";
		return database.query("ztbl1", groupColumns, where, null, null, null, null);		
    }


    /**
     * Removes one record by id, like deleteRecord.
     */
    public final int deleteRecordById(long _id)
    {
    	return database.delete("ztbl1", "_id"+"="+_id, null);
    }
    
    
    /**
     * Matches on zint3, so every row of the group goes regardless of kind.
     */
    public final int deleteRecordsByGroup(long _id)
    {
    	return database.delete("ztbl1", "zint3"+"="+_id, null);
	}


    /**
     * Returns all rows of one kind; a null orderBy leaves the order to SQLite.
     */
    public final Cursor queryRecordsByType(String[] projection, int type, String orderBy)
    {
    	String where = "zint6=" + type;
    	return database.query("ztbl1", projection, where, null, null, null, orderBy);
    }


    // extraWhere is appended as is to the selection
    public final Cursor queryRecordsByTypeAndGroup(String[] projection, int type, long groupId, String extraWhere, String orderBy)
    {
    	// extraWhere must be empty or begin with a space and AND, for example " AND zint1=0"; null
    	// adds the word null straight after the group id and breaks the statement.
    	String where = "zint6=" + type + " AND zint3=" + groupId + extraWhere;
    	return database.query("ztbl1", projection, where, null, null, null, orderBy);
    }


    /**
     * Returns the rows of one kind other than the given record, for example to compare a row
     * against its siblings.
     */
    public final Cursor queryRecordsByTypeExcept(String[] projection, int type, long _id, String orderBy)
    {
    	String where = "zint6=" + type + " AND _id!=" + _id;
    	return database.query("ztbl1", projection, where, null, null, null, orderBy);
    }


    public final Cursor queryRemindableRecords(String[] projection)
    {
    	// Keeps kind 0 rows whose zint5 lies after the current time; a zint5 of 0, as
    	// insertRecordWithTimes writes, never qualifies.
    	String where = "zint6=0 AND zint5>" + System.currentTimeMillis();
    	return database.query("ztbl1", projection, where, null, null, null, null);
    }


    /**
     * Creates a kind 2 row with only its text and zint2 set and the group key, zint4 and zint5 at
     * 0.
     */
    public final long insertRecordType2(String ztxt1, int zint2)
    {
    	ContentValues initialValues = new ContentValues();
    	initialValues.put("ztxt1", ztxt1);
    	initialValues.put("zint7", "");
    	initialValues.put("zint1", 0);
    	initialValues.put("zint2", zint2);
    	initialValues.put("zint3", 0L);
    	initialValues.put("zint4", 0L);
    	initialValues.put("zint5", 0L);
    	initialValues.put("zint6", 2);
    	return database.insert("ztbl1", null, initialValues);
    }


    /**
     * Matches on _id alone, unlike setRecordType2Zint2, so a row of any kind with that id is
     * changed.
     */
    public final int updateRecordType2(long _id, String ztxt1, int zint2)
    {
    	ContentValues newValues = new ContentValues();
    	newValues.put("ztxt1", ztxt1);
    	newValues.put("zint2", zint2);
    	return database.update("ztbl1", newValues, "_id" + "=" + _id, null);
    }


    // Changes a grade-scale row (kind 2) only; other rows with that _id are left alone.
    public final int setRecordType2Zint2(long _id, int zint2)
    {
    	// Example: setRecordType2Zint2(12, 4) changes row 12 only when its zint6 is 2, and returns
    	// 0 otherwise.
    	ContentValues newValues = new ContentValues();
    	newValues.put("zint2", zint2);
    	return database.update("ztbl1", newValues, "_id=? AND zint6=2", new String[] { String.valueOf(_id) });
    }


    /**
     * Removes one record by id, like deleteRecord.
     */
    public final int deleteRecordAt(long _id)
    {
    	return database.delete("ztbl1", "_id"+"="+_id, null);
	}


    /**
     * Returns all kind 2 rows; a null orderBy leaves the order to SQLite.
     */
    public final Cursor queryType2Records(String[] projection, String orderBy)
    {
    	return database.query("ztbl1", projection, "zint6=2", null, null, null, orderBy);
    }


    /**
     * Creates a kind 3 row whose zint3 is the group key that updateRecordType3ByGroup and
     * deleteGroupType3 match on; the demo remarks put a timestamp there.
     */
    public final long insertRecordType3(long zint3, String ztxt1, int zint2)
    {
    	ContentValues initialValues = new ContentValues();
    	initialValues.put("ztxt1", ztxt1);
    	initialValues.put("zint7", "");
    	initialValues.put("zint1", 0);
    	initialValues.put("zint2", zint2);
    	initialValues.put("zint3", zint3);
    	initialValues.put("zint4", 0L);
    	initialValues.put("zint5", 0L);
    	initialValues.put("zint6", 3);
    	return database.insert("ztbl1", null, initialValues);
    }


    /**
     * Every kind 3 row sharing that zint3 gets the same text and zint2, and the count changed is
     * returned.
     */
    public final int updateRecordType3ByGroup(long zint3, String ztxt1, int zint2)
    {
    	String where = "zint3=" + zint3 + " AND zint6=3";
    	ContentValues newValues = new ContentValues();
    	newValues.put("ztxt1", ztxt1);
    	newValues.put("zint2", zint2);
    	return database.update("ztbl1", newValues, where, null);
    }


	/**
	 * Removes only kind 3 rows of the group; other kinds with the same zint3 stay.
	 */
	public final int deleteGroupType3(long _id)
    {
    	return database.delete("ztbl1", "zint3"+"="+_id + " AND zint6=3", null);
	}


    /**
     * Returns the kind 4 rows of one group with the four groupColumns.
     */
    public final Cursor queryRecordsOfGroup(long _id)
    {
		String where = "zint3"+"="+_id + " AND zint6=4";
		return database.query("ztbl1", groupColumns, where, null, null, null, null);
	}

    
    /**
     * GROUP BY zint3 collapses the kind 4 rows into one row per group key, so each id comes back
     * once.
     */
    public final Cursor queryRecordGroupIds()
    {    	
		return database.query("ztbl1", new String[] { "zint3" }, "zint6=4", null, "zint3",null, null);
	}
	
	
    // RECORDS (ENTRIES) - TYPE 7 (ZTBL1) FUNCTIONS:
	///////////////////////////////////////////

    public final long insertRecordType7(String filename, int fsize, String fhash)
    {
    	// Creates a kind 7 row keeping the file name in ztxt1, its size in zint2 and its hash text
    	// in ztxt2; the other numeric columns start at 0.
    	ContentValues initialValues = new ContentValues();
		initialValues.put("ztxt1", filename);
		initialValues.put("zint7", "");
		initialValues.put("zint1", 0);
		initialValues.put("zint2", fsize);
		initialValues.put("zint3", 0);
		initialValues.put("zint4", 0L);
		initialValues.put("zint5", 0L);
		initialValues.put("zint6", 7);
		initialValues.put("ztxt2", fhash);			
		return database.insert("ztbl1", null, initialValues);
    }

    
    /**
     * Matches on _id alone, so it rewrites name, size and hash of any row with that id, whatever
     * its kind.
     */
    public final int updateRecordTextAndZint2(long _id, String filename, int fsize, String fhash)
    {
    	ContentValues newValues = new ContentValues();
    	newValues.put("ztxt1", filename);
    	newValues.put("zint2", fsize);
        newValues.put("ztxt2", fhash);
        return database.update("ztbl1", newValues, "_id" + "=" + _id, null);
    }
    
    
    /**
     * Returns all kind 7 rows; a null orderby leaves the order to SQLite.
     */
    public final Cursor queryType7Records(String[] projection, String orderby)
    {
    	return database.query("ztbl1", projection, "zint6=7", null, null,null, orderby);
    }
    

    // RECORDS (ENTRIES) - TYPE 8 (ZTBL1) FUNCTIONS:
	///////////////////////////////////////////

	public final long insertRecordType8(String notesData)
	{
    	// Sets only the text, zint7 and the kind, so the remaining columns take whatever default
    	// ztbl1 defines.
    	ContentValues initialValues = new ContentValues();
		initialValues.put("ztxt1", notesData);
		initialValues.put("zint7", "");
		initialValues.put("zint6", 8);
		return database.insert("ztbl1", null, initialValues);
	}


    /**
     * Finds kind 8 rows whose ztxt1 equals the title exactly, passed as a bound argument;
     * String.valueOf turns a null title into the text null, which then matches only rows holding
     * that word.
     */
    public final Cursor queryType8RecordByText(String notesTitle)
    {
    	String where = "zint6=8 AND ztxt1=?";
    	return database.query("ztbl1", noteColumns, where, new String[] { String.valueOf(notesTitle) }, null, null, null);
    }
    
}
