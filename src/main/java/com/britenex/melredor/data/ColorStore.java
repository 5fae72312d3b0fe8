/*
 * Passes per-day remark inserts, updates and deletes straight to DBAdapter, keyed by a day in
 * milliseconds, and returns its results unchanged; colors is a fixed table of int values.
 */
package com.britenex.melredor.data;

import android.content.Context;

public final class ColorStore {

	public static final int[] colors = {-2228224, -10081536, -15306752, -16751007, -16774237, -7274348};
	
	private Context context;
	private DBAdapter db;

	public ColorStore(Context c, DBAdapter adapter) {
		this.context = c;
		this.db = adapter;
	}

	public final long insertRemark(long dayMillis, String text, int type) {
		return db.insertRecordType3(dayMillis, text, type);
	}

	public final long updateRemark(long dayMillis, String text, int type) {
		return db.updateRecordType3ByGroup(dayMillis, text, type);
	}

	public final long deleteRemark(long dayMillis) {
		return db.deleteGroupType3(dayMillis);
	}
}
