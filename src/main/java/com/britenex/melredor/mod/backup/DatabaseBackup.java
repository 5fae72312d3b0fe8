/*
 * Backs up and restores the app's SQLite database in two forms: a raw copy of the database file,
 * and an XML export of five tables. Each of the four operations opens a DBAdapter, records its
 * outcome in resultCode and resultMessage, and closes the adapter on each of its return paths, so
 * callers read those fields right after the call. The XML path runs both ways: backupXml writes
 * tables in tableNames order through XmlBackupWriter. restoreXml checks the header, empties the
 * same tables and re-inserts rows inside one transaction. periodMillis maps a schedule code to an
 * interval.
 */
package com.britenex.melredor.mod.backup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.britenex.share.ShareApp;
import com.britenex.share.mod.backup.XmlBackupWriter;
import com.britenex.share.util.FileUtils;
import com.britenex.share.util.LogWriter;
import com.melredor.PrefBackupDrbx;
import com.melredor.PrefBackupLocal;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Scanner;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class DatabaseBackup 
{	
	/**
	 * Gives zero-padded, fixed-width names such as year_month_day_hour_minute_second, so sorting
	 * file names by text also sorts them by time. BackupTask uses it for the .msz, .data and .xml
	 * names.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	public static final String rootDir			= MyApp.appDir + File.separator + LogWriter.logFileNames[2];
	public static final String backupDir 		= MyApp.externalStorageRoot + File.separator + "ClassBuddy" + File.separator + "backup";
	public static final String demoBackupDir 	= MyApp.externalStorageRoot + File.separator + "ClassBuddyDemo" + File.separator + "backup";
	public static final String advrBackupDir 	= MyApp.externalStorageRoot + File.separator + "ClassBuddyAdvr" + File.separator + "backup";
	
	/**
	 * Order matters: backupXml writes tables in this order, and restoreXml maps indexes 0 to 4
	 * onto TermEntry, CourseEntry, ScheduleEntry, AttachmentEntry and MiscEntry.
	 */
	private static final String[] tableNames	= {"trm", "crs", "cls", "att", "ztbl1"};
	private static final int tableCount 		= tableNames.length;
	
	public static final String[][] exportPaths = 
	{
		{MyApp.exportDir + File.separator, "/export/"}
	};
	public static final String[][] importPaths = 
	{
		{MyApp.exportDir + File.separator, "/export/"}
	};

	/**
	 * With mode 0, backupXml and restoreXml cast context to a preferences screen to show running
	 * record counts, so the context must be of that type.
	 */
	private  int mode;
	private  DBAdapter db;
	
	public Context context;
	
	/**
	 * Overwritten by every operation: 999 at its start, then 0 on success or an operation-specific
	 * code from the method's doc. BackupTask checks it for 0 between steps.
	 */
	public int resultCode = 0;
	public String resultMessage = "";
	
	
	public DatabaseBackup (Context context, int mode) 
	{
		this.context = context;
		this.db = new DBAdapter(context);
		this.mode = mode;
	}

	/**
	 * The intervals stay within int range before widening to long; the largest, code 3, is
	 * 7*24*60*60*1000 = 604,800,000. Example: code 2 gives 259,200,000 ms. Unknown codes return 0.
	 */
	public static long periodMillis (int code)
	{
		long result = 0;

		switch (code)
		{
			case 0: result =
				ShareApp.debug ? 60 * 60 * 1000 : 12 * 60 * 60 * 1000; break; 	// 1-hour when debugging, else 12-hour
			case 1: result =  1 * 24 * 60 * 60 * 1000; break; 					// daily
			case 2: result =  3 * 24 * 60 * 60 * 1000; break; 					// every 3 days
			case 3: result =  7 * 24 * 60 * 60 * 1000; break; 					// weekly
			default: result = 0; break;
		}

		return result;
	}

	/**
	 * simply copy the db file to backup path. 
	 * result code in var resultCode : 999 = unknown error, 0 = success, 100 = backup file not created, 
	 * result message in var resultMessage.
	 * @param destPath path of backup file in this phone to create
	 */
	public final void backupDatabase(String destPath) 
	{	
		// The adapter is opened only to learn the live database file path. It is closed again at
		// the end.
		db.open();
		String dbImgPath = db.getPath();
		resultCode = 999;
		resultMessage = "";
		if (ShareApp.debug) Log.e("Backup", "Restore 1. Check source file status");
		boolean result = false;
		
		try 
		{
			// Passes the live database path as the first argument and destPath as the second. Any
			// exception is turned into false, which yields code 100.
			result = db.restoreDatabase(dbImgPath, destPath);
		} 
		catch (Exception e) 
		{
			result = false; 
			e.printStackTrace();
		}
		if (result == true) 
		{
			resultCode = 0;
			resultMessage = "Created database backup";
		} 	
		else
		{
			resultCode = 100;
			resultMessage = "Cannot create backup file" + "\n" + result;
		}
		if (ShareApp.debug) Log.e("Backup", "backupDat1: " + dbImgPath + " ... " + destPath);
		if (ShareApp.debug) Log.e("Backup", "backupDat1: " + resultMessage);
		db.close();
	}
	
	/**
	 * simply overwrite the database. thus original will be gone. 
	 * result code in var resultCode : 999 = unknown error, 0 = success, 200 = source not found, 201 = no sqlite signature,
	 * 202 = cannot read source file, 203 = temp copy of current db failed, 204 = db image not overwritten.
	 * result message in var resultMessage.
	 * @param srcPath path of backup file in this phone to restore
	 */
	public final void restoreDatabase(String srcPath)
	{
		db.open();
		// The current image is copied to data.tmp in the backup directory before the overwrite, so
		// a copy of the pre-restore database stays on disk.
		String dbImgPath = db.getPath();  String tmpPath = MyApp.backupDir + File.separator + "data.tmp";
		resultCode = 999;
		resultMessage = "";
		if (ShareApp.debug) Log.e("Backup", "Restore 1. Check source file status");
		boolean result = false;
		
		File srcFile;
		srcFile = new File(srcPath);
		// Each early return below closes the adapter first, because it was opened at the top.
		if (!srcFile.isFile()) 
		{
			resultCode = 200;
			resultMessage = "Source file not found. File:" + srcPath;
			if (ShareApp.debug) Log.e("Backup", resultMessage);
			db.close();
			return;
		}
		if (ShareApp.debug) Log.e("Backup", "Source file found. File:" + srcPath);
		
		// check file for valid sqlite file format
		Scanner sc = null;
		try
		{
			// Scanner splits on whitespace. A SQLite file starts with the header text "SQLite
			// format 3", so its first two tokens are "SQLite" and "format". An empty file makes
			// next() throw, which ends with code 202. Read as ISO-8859-1, where every byte is a
			// character: a UTF-8 reader stops at the first binary byte after the header and finds
			// no token at all.
			sc = new Scanner(srcFile, "ISO-8859-1");
			String s1=sc.next(); 
			String s2=sc.next();
			sc.close();

			if(!s1.equals("SQLite") || !s2.equals("format")) 
			{
				resultCode = 201;
				resultMessage = "Source is not right backup file. No signature found!";
				if (ShareApp.debug) Log.e("Backup", resultMessage);
				db.close();
				return;
			}
			if (ShareApp.debug) Log.e("Backup", "Good! signature found:" + s1 + " " + s2);

		} 
		catch(Exception ex) 
		{
			resultCode = 202;
			resultMessage = "Exception occured while reading file " + ex.getMessage();
			if (sc != null) sc.close();
			db.close();
			return;
		}
		
		if (ShareApp.debug) Log.e("Backup", "Restore 2. Create backup of current db image");
		// A status starting with "Failed!" means the safety copy could not be made, and the
		// restore stops before touching the live image.
		String copyStatus = FileUtils.copyFile(dbImgPath, tmpPath);
		if (copyStatus.substring(0, 7).equals("Failed!"))
		{
			resultCode = 203;
			resultMessage = "Cannot create current db image backup" + "\n" + copyStatus;
			if (ShareApp.debug) Log.e("Backup", resultMessage);
			db.close();
			return;
		}
		if (ShareApp.debug) Log.e("Backup", "Good! Temp file created: " + tmpPath);
		
		if (ShareApp.debug) Log.e("Backup", "Restore 3. Update db image");
		
		try 
		{
			// Copies srcPath over the live image path. An exception counts as failure and yields
			// code 204.
			result = db.backupDatabase(srcPath, dbImgPath);
		} 
		catch (Exception e) 
		{
			result = false; 
			e.printStackTrace();
		}
		if (result == true) 
		{
			resultCode = 0;
			resultMessage = "Database restored";
			if (ShareApp.debug) Log.e("Backup", "Good! db image overwritten");
		} 	
		else
		{
			resultCode = 204;
			resultMessage = "Cannot update current db image with backup" + "\n" + result;
			if (ShareApp.debug) Log.e("Backup", resultMessage);
		}
		db.close();
	}
	
	/**
	 * generate/create backup xml file from this database. exceptions suppressed, result code in var resultCode.
	 * result code in var resultCode : 999 = unknown error, 0 = success, 301 = exception while creating xml backup.
	 * result message in var resultMessage.
	 * @param destPath path where xml backup file will be created in phone.
	 */
	public final void backupXml(String destPath) 
	{	
		// Works on the adapter's raw SQLiteDatabase, so each table is read with plain SQL.
		db.open();
		SQLiteDatabase xmlDb = db.database;
		final String[] xmlTableNames = tableNames;
		resultCode = 999;
		resultMessage = "";
		int exportCount = 0;
		
		File fXmlFile = new File(destPath);
		FileOutputStream fos = null;
		Cursor mCursor = null;
		try
		{
			// Creates destPath, or truncates it if it exists. On failure the partly written file
			// is left on disk.
			fos = new FileOutputStream(fXmlFile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			XmlBackupWriter writer = new XmlBackupWriter(bos);
			writer.writeHeader();
			// The database path written here is what restoreXml later looks for in the fourth
			// header token, name='<path>'><table. The writer's header layout and this path must
			// keep that shape for restore to accept the file.
			writer.beginDatabase(xmlDb.getPath());

			for (int tableIdx = 0; tableIdx < xmlTableNames.length; tableIdx++)
			{
				String CurrentTable = xmlTableNames[tableIdx];
				writer.beginTable(CurrentTable);
				
				String sqlQuery = "select * from " + CurrentTable;
				// select * returns every column in table order. Column names come from the cursor,
				// so schema changes flow into the XML without edits here.
				mCursor = xmlDb.rawQuery(sqlQuery, new String[]{});
				int recCount = mCursor.getCount();
				int recSize = recCount;
				if (ShareApp.debug) Log.e("Backup", "Table " + CurrentTable + " row count " + recSize);

				//loop records for current table
				for (int xmlRecrod = 0; xmlRecrod < recSize; xmlRecrod++)
				{
					mCursor.moveToPosition(xmlRecrod);
					int colCount = mCursor.getColumnCount();
					writer.beginRow();

					//loop column data for current record
					for (int i2 = 0; i2 < colCount; i2++)
					{
						String colName = mCursor.getColumnName(i2);
						// getString returns null for SQL NULL, and this is written as empty text.
						// On restore, an empty numeric column leaves the entry default. For
						// example, a NULL startdate comes back as the current time.
						String colData = mCursor.getString(i2);
						if (colData == null) colData = "";
						else 
						{ 	
							// "&" must be replaced first. Otherwise the "&" inside "&lt;" would be
							// escaped again. Example: "a<b" becomes "a&lt;b", but with "&" handled
							// last it would become "a&amp;lt;b".
							if (colData.contains("&")) colData = colData.replaceAll("&", "&amp;"); // convert everything to html or xml equivalent
							if (colData.contains("<")) colData = colData.replaceAll("<", "&lt;"); 
							if (colData.contains(">")) colData = colData.replaceAll(">", "&gt;"); 
						}
						writer.writeColumn(colName, colData);
					}
					writer.endRow();
					
					// The counter runs across all tables, so the number shown is the total rows
					// written so far. For example, 3 term rows and 2 course rows reach 5.
					if (mode == 0)  ((PrefBackupLocal) context).setFailure("Creating backup" + "\n" + "Record exported: " + ++exportCount);
				}
				// Closed per table; a fresh cursor is opened for the next table.
				mCursor.close();
				writer.endTable();
			}
			writer.endDatabase();
			writer.close();

			// Streams are closed after the writer, outermost first. Only after all of them succeed
			// is the result set to 0.
			bos.close();
			fos.close();
			resultCode = 0;
			resultMessage = "Success";
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			resultCode = 301;
			// The message begins with "Failed!", the same prefix the raw-copy path tests for in
			// FileUtils.copyFile results.
			resultMessage = "Failed!" + "\n" + "backupXML exception occured" + ex.toString();
			if (ShareApp.debug) Log.e("Backup", "backupXML exception occured" + ex.toString());
			if (mCursor != null) mCursor.close();
			// Only the underlying stream is closed here; errors from that close are ignored.
			if (fos != null) try { fos.close(); } catch (Exception e) { }
		}
		db.close();
	}

	/**
	 * load/restore xml file into current database. exceptions suppressed, result code in var resultCode.
	 * result code in var resultCode : 999 = unknown error, 0 = success, 400 = source not found, 401 = bad source file format,
	 * 402 = cannot open source file, 403 = exception while reading xml.  
	 * result message in var resultMessage.
	 * @param srcPath file pathname of source xml backup
	 */
	public final void restoreXml(String srcPath)
	{
		// Opened before any checks, so each early return below closes it again.
		db.open();
		resultCode = 999;
		resultMessage = "";
		int importCount = 0;
		
		if (ShareApp.debug) Log.e("Backup", "Restore 1. Check source file status");
		File srcFile;
		srcFile = new File(srcPath);
		if (!srcFile.isFile()) 
		{
			resultCode = 400;
			resultMessage = "Source file not found. File:" + srcPath;
			if (ShareApp.debug) Log.e("Backup", resultMessage);
			db.close();
			return;
		}
		if (ShareApp.debug) Log.e("Backup", "Source file found. File:" + srcPath);
		
		// check file for valid backup header format: the fourth token must name this database or one of the known ones
		Scanner sc = null;
		try
		{
			// Reads the first four whitespace-separated tokens. A file with fewer than four makes
			// next() throw, which gives code 402 rather than 401.
			sc = new Scanner(srcFile);
			String s1=sc.next(); 
			String s2=sc.next();
			String s3=sc.next();
			String s4=sc.next();
			sc.close();

			// A backup made on this device names this device's own database path.
			if(!s4.equals("name='" + db.getPath() + "'><table") &&
					!s4.equals("name='/data/data/com.britenex.melredor/databases/data'><table") &&
					!s4.equals("name='/data/data/com.britenex.classbuddy/databases/data'><table") &&
					!s4.equals("name='/data/data/com.britenex.classbuddydemo/databases/data'><table") &&
					!s4.equals("name='/data/data/com.britenex.classbuddyadvr/databases/data'><table")) 
			{
				// None of the accepted database paths matched, so no table is touched and no
				// transaction has been started yet.
				resultCode = 401;
				resultMessage = "Source is not right backup file. No signature found!" + " Source header: " + s4;
				if (ShareApp.debug) Log.e("Backup", resultMessage);
				db.close();
				return;
			}
			if (ShareApp.debug) Log.e("Backup", "Good! signature found:" + s4);

		} 
		catch(Exception ex) 
		{
			resultCode = 402;
			resultMessage = "Exception occured while reading file " + ex.getMessage();
			if (sc != null) sc.close();
			db.close();
			return;
		}
		
		// delete current data from tables: first clear all contents from tables
		db.database.beginTransaction();
		// All deletes and inserts share one transaction. If parsing throws,
		// setTransactionSuccessful is skipped and endTransaction rolls everything back, so the old
		// rows remain.
		for (int idx = 0; idx < tableCount; idx++)
		{
			int delCount = db.deleteTable(tableNames[idx]);
			if (MyApp.debug) Log.e("Backup", "Empting " + tableNames[idx] + ", deleteCount:" + delCount);
		}

		// parse & load values from xml
		FileInputStream fis = null;
		try
		{
			XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = xmlFactoryObject.newPullParser();
			File myxml = new File(srcPath);
			
			fis = new FileInputStream(myxml);
			// getText decodes entities, so text that backupXml escaped as "a&lt;b" comes back as
			// "a<b".
			xmlPullParser.setInput(fis, "utf-8");
			
			// define entry rows
			TermEntry tmEntry = new TermEntry(this);
			// These placeholders keep the variables non-null. Each row start tag replaces the
			// entry for the current table.
			CourseEntry csEntry = new CourseEntry(this);
			ScheduleEntry scEntry = new ScheduleEntry(this);
			AttachmentEntry attEntry = new AttachmentEntry(this);
			MiscEntry miscEntry = new MiscEntry(this);

			int event_;
			String tagName = "";
			String curTable = "";
			// Reads the current event, handles it, then calls next() at the bottom. curTable and
			// tagName carry state from one event to the next, so a TEXT event is stored in the
			// field named by the last col tag of the last table seen.
			while ((event_ = xmlPullParser.getEventType()) != XmlPullParser.END_DOCUMENT)
			{
				// Note: event types for start=2, text=4, end=3
				if (event_ == XmlPullParser.START_TAG)
				{
					if (xmlPullParser.getName().equals("table"))
					{
						// The table name is taken from the element's first attribute, so that
						// attribute must be the name.
						curTable = xmlPullParser.getAttributeValue(0);
					}
					else if (xmlPullParser.getName().equals("row"))
					{
						// A new entry per row keeps one row's values from carrying into the next;
						// columns absent from a row keep the constructor defaults.
						if (curTable.equals(tableNames[0])) tmEntry = new TermEntry(this);
						else if (curTable.equals(tableNames[1])) csEntry = new CourseEntry(this);
						else if (curTable.equals(tableNames[2])) scEntry = new ScheduleEntry(this);
						else if (curTable.equals(tableNames[3])) attEntry = new AttachmentEntry(this);
						else if (curTable.equals(tableNames[4])) miscEntry = new MiscEntry(this);
					}
					else if (xmlPullParser.getName().equals("col"))
					{
						// The column name also comes from the first attribute; the text that
						// follows is matched against it below.
						tagName = xmlPullParser.getAttributeValue(0);
					}
				}
				else if (event_ == XmlPullParser.TEXT)
				{
					if (curTable.equals(tableNames[0])) // 0=trm
					{
						// Numeric parse failures are swallowed and the field keeps its default.
						// For example, "abc" under startdate leaves the current time in place.
						String value = xmlPullParser.getText();
						int intVal = 0;	long longVal = 0;			
						
				 		if (tagName.equals("_id")) { try { longVal = Long.parseLong(value); tmEntry.rowId = longVal;  } catch (Exception ex) { ; } }
				 		else if (tagName.equals("title")) tmEntry.title = value;
				 		else if (tagName.equals("note")) tmEntry.note = value;
				 		else if (tagName.equals("startdate")) { try { longVal = Long.parseLong(value); tmEntry.startDate = longVal;  } catch (Exception ex) { ; } }
				 		else if (tagName.equals("enddate")) { try { longVal = Long.parseLong(value); tmEntry.endDate = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("attach")) { try { intVal = Integer.parseInt(value); tmEntry.attachCount = intVal; } catch (Exception ex) { ; } }
					}
					else if (curTable.equals(tableNames[1])) // crs
					{
						// Text columns are copied as is. unit, attach and zint1 to zint4 are
						// parsed as int, and termid as long.
						String value = xmlPullParser.getText();
						int intVal = 0;	long longVal = 0;			
						
				 		if (tagName.equals("_id")) { try { longVal = Long.parseLong(value); csEntry.rowId = longVal;  } catch (Exception ex) { ; } }
				 		else if (tagName.equals("title")) csEntry.title = value;
				 		else if (tagName.equals("note")) csEntry.note = value;
				 		else if (tagName.equals("instr")) csEntry.instructor = value;
				 		else if (tagName.equals("grade")) csEntry.grade = value;
				 		else if (tagName.equals("termid")) { try { longVal = Long.parseLong(value); csEntry.termId = longVal;  } catch (Exception ex) { ; } }
				 		else if (tagName.equals("termname")) csEntry.termName = value;
				 		else if (tagName.equals("location")) csEntry.location = value;
				 		else if (tagName.equals("unit")) { try { intVal = Integer.parseInt(value); csEntry.unit = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("attach")) { try { intVal = Integer.parseInt(value); csEntry.attachCount = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("ztxt1")) csEntry.text1 = value;
				 		else if (tagName.equals("ztxt2")) csEntry.text2 = value;
				 		else if (tagName.equals("ztxt3")) csEntry.text3 = value;
				 		else if (tagName.equals("ztxt4")) csEntry.text4 = value;
				 		else if (tagName.equals("ztxt5")) csEntry.text5 = value;
				 		else if (tagName.equals("zint1")) { try { intVal = Integer.parseInt(value); csEntry.int1 = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("zint2")) { try { intVal = Integer.parseInt(value); csEntry.int2 = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("zint3")) { try { intVal = Integer.parseInt(value); csEntry.int3 = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("zint4")) { try { intVal = Integer.parseInt(value); csEntry.int4 = intVal; } catch (Exception ex) { ; } }
					}
					else if (curTable.equals(tableNames[2])) // cls
					{
						// weight and score are parsed as float. zint1 is kept as text, because
						// ScheduleEntry.int1 is a String.
						String value = xmlPullParser.getText();
						int intVal = 0;	long longVal = 0;	float floatVal = 0;	
						
				 		if (tagName.equals("_id")) { try {  longVal = Long.parseLong(value); scEntry.rowId = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("note")) scEntry.note = value;
				 		else if (tagName.equals("termid")) { try {  longVal = Long.parseLong(value); scEntry.termId = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("termname")) scEntry.termName = value;
				 		else if (tagName.equals("courseid")) { try {  longVal = Long.parseLong(value); scEntry.courseId = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("coursename")) scEntry.courseName = value;
				 		else if (tagName.equals("starttime")) { try {  longVal = Long.parseLong(value); scEntry.startTime = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("endtime")) { try {  longVal = Long.parseLong(value); scEntry.endTime = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("attend")) { try {  intVal = Integer.parseInt(value); scEntry.attendance = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("location")) scEntry.location = value;
				 		else if (tagName.equals("type")) { try {  intVal = Integer.parseInt(value); scEntry.type = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("weight")) { try {  floatVal = Float.parseFloat(value); scEntry.weight = floatVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("score")) { try {  floatVal = Float.parseFloat(value); scEntry.score = floatVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("zint2")) { try {  intVal = Integer.parseInt(value); scEntry.int2 = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("ztxt2")) scEntry.text2 = value;
				 		else if (tagName.equals("reminder")) { try {  longVal = Long.parseLong(value); scEntry.reminder = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("attach")) { try {  intVal = Integer.parseInt(value); scEntry.attachCount = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("ztxt1")) scEntry.text1 = value;
				 		else if (tagName.equals("zint1")) scEntry.int1 = value;
					}
					else if (curTable.equals(tableNames[3])) // att
					{
						// The saved _id goes into rowId; objtype and attdoctype parse as int, and
						// objid as long.
						String value = xmlPullParser.getText();
						int intVal = 0;	long longVal = 0;		
						
				 		if (tagName.equals("_id")) { try {  longVal = Long.parseLong(value); attEntry.rowId = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("objtype")) { try {  intVal = Integer.parseInt(value); attEntry.objectType = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("objid")) { try {  longVal = Long.parseLong(value); attEntry.objectId = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("attdoctype")) { try {  intVal = Integer.parseInt(value); attEntry.docType = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("cpid")) attEntry.cpId = value;
				 		else if (tagName.equals("uri")) attEntry.uri = value;
				 		else if (tagName.equals("data")) attEntry.content = value;
				 		else if (tagName.equals("text1")) attEntry.primaryText = value;
				 		else if (tagName.equals("text2")) attEntry.secondaryText = value;
					}
					else if (curTable.equals(tableNames[4])) // ztbl
					{
						// zint7 stays text, zint3 to zint5 parse as long, and the other zint
						// columns as int.
						String value = xmlPullParser.getText();
						int intVal = 0;	long longVal = 0;	
						
				 		if (tagName.equals("_id")) { try {  longVal = Long.parseLong(value); miscEntry.rowId = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("ztxt1")) miscEntry.text1 = value;
				 		else if (tagName.equals("ztxt2")) miscEntry.text2 = value;
				 		else if (tagName.equals("zint7")) miscEntry.int7 = value;
				 		else if (tagName.equals("zint1")) { try {  intVal = Integer.parseInt(value); miscEntry.int1 = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("zint2")) { try {  intVal = Integer.parseInt(value); miscEntry.int2 = intVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("zint3")) { try {  longVal = Long.parseLong(value); miscEntry.int3 = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("zint4")) { try {  longVal = Long.parseLong(value); miscEntry.int4 = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("zint5")) { try {  longVal = Long.parseLong(value); miscEntry.int5 = longVal; } catch (Exception ex) { ; } }
				 		else if (tagName.equals("zint6")) { try {  intVal = Integer.parseInt(value); miscEntry.int6 = intVal; } catch (Exception ex) { ; } }
					}
				}
				else if (event_ == XmlPullParser.END_TAG)
				{
					// A row is inserted at its end tag, once all of its columns have been read
					// into the entry.
					if (xmlPullParser.getName().equals("row"))
					{
						long insertResult = -1;
						
						if (curTable.equals(tableNames[0])) 
						{
							insertResult = db.insertTerm(tmEntry.rowId, tmEntry.title, tmEntry.note, tmEntry.startDate, tmEntry.endDate, tmEntry.attachCount);
						}
						else if (curTable.equals(tableNames[1])) 
						{
							// The arguments follow insertCourse's parameter order, not the entry's
							// field order, so check that signature before changing this list.
							insertResult = db.insertCourse(csEntry.rowId, csEntry.termId, csEntry.termName, csEntry.title, csEntry.location, csEntry.instructor, csEntry.text3,
									csEntry.text4, csEntry.text5, csEntry.text2, csEntry.int3, csEntry.unit, csEntry.grade, csEntry.text1, csEntry.note, 
									csEntry.int1, csEntry.int2, csEntry.attachCount, csEntry.int4);
						}
						else if (curTable.equals(tableNames[2])) 
						{
							insertResult = db.insertClass(scEntry.rowId, scEntry.type, scEntry.termId, scEntry.termName, scEntry.courseId, scEntry.courseName,
									scEntry.startTime, scEntry.endTime, scEntry.attendance, scEntry.weight, scEntry.score, scEntry.int2, scEntry.text2, scEntry.note,
									scEntry.location, scEntry.attachCount);
						}
						else if (curTable.equals(tableNames[3])) 
						{
							long rowId = attEntry.rowId;
							insertResult = db.insertAttachment(attEntry.objectType, attEntry.objectId, attEntry.docType, attEntry.cpId, attEntry.uri,
									attEntry.content, attEntry.primaryText, attEntry.secondaryText);
						}
						else if (curTable.equals(tableNames[4])) 
						{
							insertResult = db.insertRecord(miscEntry.rowId, miscEntry.text1, miscEntry.int7, miscEntry.int1, miscEntry.int2, 
									miscEntry.int3, miscEntry.int4, miscEntry.int5, miscEntry.int6, miscEntry.text2);
						}
						
						// Only inserts that return a positive id are counted. The progress goes to
						// PrefBackupLocal if the context is one; otherwise the context is cast to
						// PrefBackupDrbx.
						if (mode == 0)  
						{
							if (insertResult > 0) importCount++;
							if (context instanceof PrefBackupLocal) 
								((PrefBackupLocal) context).setFailure("Restoring database" + "\n" + "Record imported: " + importCount);
							else ((PrefBackupDrbx) context).setError("Restoring database" + "\n" + "Record imported: " + importCount);
						}
					}
				}
				// Advances to the next event. The loop ends when getEventType reports
				// END_DOCUMENT.
				xmlPullParser.next();
			}  					
			resultCode = 0;
			resultMessage = "Database restored successfully";
			// Reached only after the whole document has been parsed, so only a complete file
			// commits.
			db.database.setTransactionSuccessful();
		}
		catch(Throwable ex)
		{
			// Throwable is caught, so errors as well as exceptions end in code 403 and a rollback.
			resultCode = 403;
			resultMessage =  "Exception occured while restoring database." + ex.toString();
		}
		if (fis != null) try { fis.close(); } catch (Exception e) { }
		// Commits if the transaction was marked successful, and rolls back otherwise.
		db.database.endTransaction();
		db.close();
	}

}
