/*
 * Wraps DBAdapter for term rows: insert, full and partial update, delete together with
 * attachments, lookups by id, a list of id/title pairs, and a choice of the current term.
 */
package com.britenex.melredor.data;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public final class TermStore {
	private Context context;
	private DBAdapter db;

	public TermStore(Context c, DBAdapter adapter) {
		this.context = c;
		this.db = adapter;
	}

	public final long insertTerm(String title, long startTime, long endTime,
			String note) {
		return db.insertTermNoAttach(title,note,startTime,endTime);
	}

	public final int updateTerm(long termId, String title, long startTime,
			long endTime, String note) {
		return db.updateTerm(termId,title,note,startTime,endTime);
	}

	public final int updateTermDetails(long termId, String title,
			long startTime, long endTime, String note) {
		return db.updateTermPartial(termId,title,note,startTime,endTime);
	}

	/**
	 * The term's attachments are removed before its row is deleted. Their count is only logged,
	 * and the method returns the number of term rows deleted.
	 */
	public final int deleteTerm(long termId) {
		AttachmentHelper attachHelper = new AttachmentHelper(context, db);

		final int attach = attachHelper.removeAttachmentsOfParentType0(termId);
		final int count = db.deleteTerm(termId);

		if (MyApp.debug)
			Log.e("Term", "Delete term - deleted attach: " + attach);
		if (MyApp.debug)
			Log.e("Term", "Delete term - deleted terms: " + count);

		return count;
	}

	/**
	 * Tries three queries in turn and stops at the first that returns a row: queryActiveTerm for
	 * the current time, then queryNextTerm for the current time, then the first row of queryTerms.
	 * The result is -1 only when all three return no rows, and each cursor is closed before the
	 * next query runs.
	 */
	public final long findCurrentTermId() {
		long termId = -1;
		int count;
		
		if (termId==-1) {
			Cursor c = db.queryActiveTerm(System.currentTimeMillis());
			if (c.moveToFirst()) {
				termId = c.getLong(0);
			}
			count = c.getCount();
			if (MyApp.debug) Log.e("Term","count1: "+count);
			c.close();
		}
		
		if (termId==-1) {
			Cursor c = db.queryNextTerm(System.currentTimeMillis());
			if (c.moveToFirst()) {
				termId = c.getLong(0);
			}
			count = c.getCount();
			if (MyApp.debug) Log.e("Term","count2: "+count);
			c.close();
		}
		
		if (termId==-1) {
			//fall back to the first of all terms
			String[]columns={"_id"};
			Cursor c = db.queryTerms(columns);
			if (c.moveToFirst()) {
				termId = c.getLong(0);
			}
			
			count = c.getCount();
			if (MyApp.debug) Log.e("Term","count3: "+count);
			c.close();
		}
		
		return termId;
	}

	/**
	 * With no matching row, the result is a new TermData with id -1 and a one-week span starting
	 * now.
	 */
	public final TermData getTerm(long termId) {
		TermData term = new TermData();
		
		String[]columns = term.columns;
		Cursor c = db.queryTermById(columns, termId);
		if (c.moveToFirst()) {
			term.load(c);
		}
		c.close();
		return term;
	}

	/**
	 * Returns the cursor still open; the caller must close it.
	 */
	public final Cursor queryTerm(long termId) {
		String[]columns = TermData.columns;
		return db.queryTermById(columns, termId);
	}

	/**
	 * Each item is a HashMap with "id" as a Long and "title" as a String that may be null, in
	 * queryTerms order.
	 */
	public final ArrayList listTerms() {
		ArrayList items = new ArrayList();
		String[] columns = DBAdapter.termColumns;
		final Cursor cursor = db.queryTerms(columns);
		final int length = cursor.getCount();
		
		for (int i = 0; i < length; ++i) {
			cursor.moveToPosition(i);
			
			final HashMap item = new HashMap();
			item.put("id", cursor.getLong(0));
			item.put("title", cursor.getString(1));
			items.add(item);
		}
		cursor.close();
		return items;
	}
	
}
