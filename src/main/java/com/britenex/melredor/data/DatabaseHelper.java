/*
 * Opens the SQLite database file "data" at schema version 15 through SQLiteOpenHelper and copies
 * that file to or from a backup path. onCreate builds cls, trm, crs and att, each with named
 * columns plus spare ztxt/zint columns, and two tables made only of spare columns. It then calls
 * DBAdapter.populateDemoData on the same connection. restoreBackup and backupTo first close the
 * helper's connection so the file is not held open while it is copied; restoreBackup reopens the
 * database once afterwards.
 */
package com.britenex.melredor.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.britenex.share.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

final class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context) {
		// SQLiteOpenHelper compares this version with the version stored in the file each time it
		// opens the database.
		super(context, "data", null, 15);
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet, so edits to
	 * these statements reach only newly created databases.
	 */
	public final void onCreate(SQLiteDatabase db) {

		// Each column list ends with ")", which closes the create table statement that prepends
		// the table name and "(".
		final String columns = 
		"_id integer primary key autoincrement, "
		+ "title text,"
		+ "note text,"
		+ "termid integer, "
		+ "termname text, "
		+ "courseid integer, "
		+ "coursename text, "
		+ "starttime integer, "
		+ "endtime integer, "
		+ "monthnum text, "
		+ "weeknum text, "
		+ "date1 text, "
		+ "attend integer,"
		+ "location text, "
		+ "type integer,"
		+ "weight real,"
		+ "score real,"
		+ "reminder integer,"
		+ "attach integer,"
		+ "ztxt1  text, "
		+ "ztxt2  text, "
		+ "ztxt3  text, "
		+ "ztxt4  text, "
		+ "ztxt5  text, "
		+ "zint1  integer, "
		+ "zint2  integer, "
		+ "zint3  integer, "
		+ "zint4  integer, "
		+ "zint5  integer)";

		db.execSQL("create table cls (" + columns);

		final String columns2 = "_id integer primary key autoincrement, "
				+ "title text, "
				+ "note text, "
				+ "startdate integer, "
				+ "enddate integer, "
				+ "attach integer,"
				+ "ztxt1  text, "
				+ "ztxt2  text, "
				+ "ztxt3  text, "
				+ "ztxt4  text, "
				+ "ztxt5  text, "
				+ "zint1  integer, "
				+ "zint2  integer, "
				+ "zint3  integer, "
				+ "zint4  integer, " + "zint5  integer)";

		db.execSQL("create table trm (" + columns2);

		final String columns3 = "_id integer primary key autoincrement, "
				+ "title text, "
				+ "note text, "
				+ "instr text, "
				+ "grade text, "
				+ "starttime integer, "
				+ "endtime integer, " + "days text, "
				+ "termid integer, " + "termname text, "
				+ "location text, " + "unit integer, "
				+ "attach integer,"
				+ "ztxt1  text, "
				+ "ztxt2  text, "
				+ "ztxt3  text, "
				+ "ztxt4  text, "
				+ "ztxt5  text, " + "zint1  integer, "
				+ "zint2  integer, "
				+ "zint3  integer, "
				+ "zint4  integer, " + "zint5  integer)";

		db.execSQL("create table crs (" + columns3);

		final String columns4 = "_id integer primary key autoincrement, "
				+ "objtype integer, "
				+ "objid integer, "
				+ "attdoctype integer, "
				+ "cpid integer, "
				+ "uri text, "
				+ "data text, "
				+ "text1 text, "
				+ "text2 text, "
				+ "ztxt1  text, "
				+ "ztxt2  text, "
				+ "ztxt3  text, "
				+ "ztxt4  text, "
				+ "ztxt5  text, " + "zint1  integer, "
				+ "zint2  integer, "
				+ "zint3  integer, "
				+ "zint4  integer, " + "zint5  integer)";

		db.execSQL("create table att (" + columns4);

		final String columns5 = "_id integer primary key autoincrement, "
				+ "ztxt1  text, "
				+ "ztxt2  text, "
				+ "ztxt3  text, "
				+ "ztxt4  text, "
				+ "ztxt5  text, "
				+ "ztxt6  text, "
				+ "ztxt7  text, "
				+ "ztxt8  text, "
				+ "ztxt9  text, "
				+ "ztxt10 text, "
				+ "ztxt11 text, "
				+ "ztxt12 text, "
				+ "ztxt13 text, "
				+ "ztxt14 text, "
				+ "ztxt15 text, "
				+ "zint1  integer, "
				+ "zint2  integer, "
				+ "zint3  integer, "
				+ "zint4  integer, "
				+ "zint5  integer, "
				+ "zint6  integer, "
				+ "zint7  integer, "
				+ "zint8  integer, "
				+ "zint9  integer, "
				+ "zint10 integer, "
				+ "zint11 integer, "
				+ "zint12 integer, "
				+ "zint13 integer, "
				+ "zint14 integer, " + "zint15 integer)";
		db.execSQL("create table ztbl1 (" + columns5);

		final String columns6 = "_id integer primary key autoincrement, "
				+ "ztxt1  text, "
				+ "ztxt2  text, "
				+ "ztxt3  text, "
				+ "ztxt4  text, "
				+ "ztxt5  text, "
				+ "ztxt6  text, "
				+ "ztxt7  text, "
				+ "ztxt8  text, "
				+ "ztxt9  text, "
				+ "ztxt10 text, "
				+ "ztxt11 text, "
				+ "ztxt12 text, "
				+ "ztxt13 text, "
				+ "ztxt14 text, "
				+ "ztxt15 text, "
				+ "zint1  integer, "
				+ "zint2  integer, "
				+ "zint3  integer, "
				+ "zint4  integer, "
				+ "zint5  integer, "
				+ "zint6  integer, "
				+ "zint7  integer, "
				+ "zint8  integer, "
				+ "zint9  integer, "
				+ "zint10 integer, "
				+ "zint11 integer, "
				+ "zint12 integer, "
				+ "zint13 integer, "
				+ "zint14 integer, " + "zint15 integer)";
		db.execSQL("create table ztbl2 (" + columns6);

		// Runs before onCreate returns, inside the transaction SQLiteOpenHelper wraps around
		// onCreate, so these rows are committed together with the tables.
		DBAdapter.populateDemoData(db);
	}

	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
	}

	//restore a database from a backup copy
	public final boolean restoreBackup(String bakFile, String dbFile) throws IOException {
		//do not leave database open
		close();
		
		// The copy happens only if both the backup and the current database file exist; otherwise
		// nothing is written and false is returned.
		File file = new File(bakFile);
		File targetDb = new File(dbFile);

		boolean status = false;

		if (file.exists() && targetDb.exists()) {
			FileInputStream in = new FileInputStream(bakFile);
			// FileOutputStream truncates the database file before the backup's bytes are copied
			// over it.
			FileOutputStream out = new FileOutputStream(dbFile);

			FileUtils.copyChannel(in, out);

			//close and reopen
			SQLiteDatabase db = getWritableDatabase();
			// Opening the database once after the copy makes SQLiteOpenHelper read the restored
			// file's version; closing it leaves no open connection for later callers.
			db.close();

			status = true;
		}

		return status;
	}

	//backup a database
	public final boolean backupTo(String dbFile, String bakFile) throws IOException {
		//do not leave database open
		close();
		
		File file = new File(dbFile);
		File bakDir = new File(bakFile);

		boolean status = false;

		// Only the database file has to exist; FileOutputStream creates or overwrites the backup
		// path, and IO errors propagate to the caller.
		if (file.exists()) {
			FileInputStream in = new FileInputStream(dbFile);
			FileOutputStream out = new FileOutputStream(bakFile);

			FileUtils.copyChannel(in, out);

			// true means only that the copy returned without throwing.
			status = true;
		}

		return status;
	}
}
