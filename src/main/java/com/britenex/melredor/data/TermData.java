/*
 * Holds one term row. load reads the first five cursor columns by position, in TermData.columns
 * order, and turns a null title or note into ""; an unloaded instance keeps id -1.
 */
package com.britenex.melredor.data;

import android.database.Cursor;
import android.text.format.DateUtils;

public final class TermData {
	public long id = -1;

	public String title = "";

	public String note = "";

	public long startTime;

	public long endTime;
	public String startDateText = "";
	public String endDateText = "";
	
	public static final String[]columns = DBAdapter.termColumns;
	
	{
		// New terms start now and last one week.
		startTime = System.currentTimeMillis();
		endTime = startTime + DateUtils.WEEK_IN_MILLIS;
	}

	public final void load(Cursor c) {
		id = c.getLong(0);
		title = c.getString(1);
		note = c.getString(2);
		startTime = c.getLong(3);
		endTime = c.getLong(4);
		
		if (title==null) title="";
		if (note==null) note="";
	}
}
