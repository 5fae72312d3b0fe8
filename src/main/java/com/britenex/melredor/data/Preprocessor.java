/*
 * Runs one-off data migrations and start-up checks against the database and shared preferences
 * before activities are shown. Each public method stands alone and is called from outside; all
 * share the context, DBAdapter, preferences and one editor made in the constructor. Each migration
 * marks itself done, with a boolean preference or, for previous grades, a marker record in the
 * store, written only after its work so later calls skip it. The other methods correct
 * preferences, refresh widget state, or only log counts and table names.
 */
package com.britenex.melredor.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.britenex.melredor.appwidget.WidgetUpdater;
import com.britenex.melredor.mod.calsync.CalendarSync;
import com.britenex.melredor.mod.expn.ExpenseHeaderWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that performs certain procedures before activities are ready to
 * be shown
 */
public final class Preprocessor {
	//fields
	private Context context;
	private DBAdapter store;
	private SharedPreferences prefs;
	/**
	 * Created once and reused by every method; each commit writes whatever was put since the
	 * previous one.
	 */
	private SharedPreferences.Editor prefsEditor;

	// constructor
	public Preprocessor(Context context, DBAdapter store, SharedPreferences prefs) {
		this.context = context;
		this.store = store;
		this.prefs = prefs;
		prefsEditor = this.prefs.edit();
	}

	public final void syncCalendar() {
		if (MyApp.debug) Log.e("Preprocessing", "Check 2: Set target calendar"); //$NON-NLS-1$ //$NON-NLS-2$

		// The stored calendar id is kept only if CalendarSync still offers it, otherwise the first
		// offered id is used; for example, stored 5 with offered ids {3, 7} becomes 3.
		final String SYNC_CALENDAR_ID = "sync_cal_id"; //$NON-NLS-1$
		final String SYNC_ACTIVE = "sync_active"; //$NON-NLS-1$

		int calId = prefs.getInt(SYNC_CALENDAR_ID, -1);
		boolean calSync = prefs.getBoolean(SYNC_ACTIVE, false);

		CalendarSync cal = new CalendarSync(context, store);
		if (cal.calendarIds != null && cal.calendarIds.length > 0) {
			boolean calendarExists = calId != -1;

			if (calendarExists) { // check if this calendar still exists
				calendarExists = false;
				for (int id : cal.calendarIds) if (calId == id) calendarExists = true;
				if (!calendarExists) calId = -1;
			}
			if (!calendarExists) {
				calId = cal.calendarIds[0]; // default to the first calendar in the list
			}
		} else {
			calId = -1; // No possible calendars to sync to, so disable
			calSync = false;
		}
		// Comparing with the stored value skips commits when nothing changed; the two settings are
		// written and committed separately.
		if (calId != prefs.getInt(SYNC_CALENDAR_ID, -1)) {
			prefsEditor.putInt(SYNC_CALENDAR_ID, calId);
			prefsEditor.commit();
		}
		if (calSync != prefs.getBoolean(SYNC_ACTIVE, false)) {
			prefsEditor.putBoolean(SYNC_ACTIVE, calSync);
			prefsEditor.commit();
		}
		if (MyApp.debug) Log.e("Preprocessing", "Check 2: result: " +calId + "," + calSync + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public final void patchGradeScale() {
		int count = 0;
		if (MyApp.debug) Log.e("Preprocessing", "Check 3: Patch grade scale"); //$NON-NLS-1$ //$NON-NLS-2$

		boolean finished = prefs.getBoolean("isGradeScalePatched", false); //$NON-NLS-1$

		if (!finished) {
			final String GRADE_SYSTEM = "grade_system"; //$NON-NLS-1$

			// The setting is stored as a string; a value that does not parse leaves gradeSystem at
			// 2, the same as the default.
			String key3 = prefs.getString(GRADE_SYSTEM, "2"); //$NON-NLS-1$
			int gradeSystem = 2;

			try {
				gradeSystem = Integer.parseInt(key3);
			} catch (Exception ex) {}

			// System 0 is recorded as disabled in preferences; any other value picks row
			// gradeSystem - 1 of gradeKeys and gradeFactors, so system 1 uses row 0.
			if (gradeSystem != 0) {
				int weight, len = GradeSystems.gradeKeys[gradeSystem - 1].length;
				for (int i = 0; i < len; i++) {
					// Factors are stored as integers scaled by 1000 and truncated by the cast, so
					// a factor of 0.5 becomes 500.
					weight = (int) (GradeSystems.gradeFactors[gradeSystem - 1][i] * 1000f);
					if (store.setRecordType2Zint2(GradeSystems.gradeKeys[gradeSystem - 1][i], weight) > 0) count += 1;
				}
			} else {
				prefsEditor.putBoolean("grade_system_disable", true); //$NON-NLS-1$
				prefsEditor.commit();
			}

			// The flag is set even when no row changed or grading is disabled, so later calls skip
			// the patch.
			prefsEditor.putBoolean("isGradeScalePatched", true); //$NON-NLS-1$
			prefsEditor.commit();
		}
		if (MyApp.debug) Log.e("Preprocessing", "Check 3: result: " +finished +", " + count + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public final void patchExpenses() {
		int count = 0;
		if (MyApp.debug) Log.e("Preprocessing", "Check 4: Patch Expense"); //$NON-NLS-1$ //$NON-NLS-2$
		boolean check = prefs.getBoolean("isExpensePatched", false); //$NON-NLS-1$
		if (MyApp.debug) Log.e("Preprocessing", "isExpensePatched: " +check); //$NON-NLS-1$ //$NON-NLS-2$

		if (!check) {
			long id;
			Cursor cursor;

			// collect the parent ids
			List<Long> parentIds = new ArrayList<Long>();
			// All group ids are collected and this cursor closed before any header is written.
			cursor = store.queryRecordGroupIds(); 
			for (int i = 0, s = cursor.getCount(); i < s; i++) {
				cursor.moveToPosition(i);
				parentIds.add(cursor.getLong(0));
			}
			cursor.close();

			// write expense headers
			ExpenseHeaderWriter expenseWriter = new ExpenseHeaderWriter(context, store);
			String[] title = { "title" }; //$NON-NLS-1$
			for (int i = 0, s = parentIds.size(); i < s; i++) {
				id = parentIds.get(i);
				// Each header's title is the first column of queryTermById for the collected id;
				// an id with no such row gets no header.
				cursor = store.queryTermById(title, id);
				if (cursor.moveToFirst()) {
					String eventTitle = cursor.getString(0);
					// The header and every item are stamped with the current time, not any stored
					// date.
					long headerId = expenseWriter.createHeader(eventTitle, System.currentTimeMillis());
					if (MyApp.debug) Log.e("Preprocessing", "creating expn header: " +headerId + ", " + eventTitle); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

					// write expense entries
					Cursor c2 = store.queryRecordsOfGroup(id);
					for (int n = 0, max = c2.getCount(); n < max; n++) {
						c2.moveToPosition(n);
						// Column 2 gives the item text and column 3 an integer amount divided by
						// 100, so 1250 becomes 12.5; count rises only for items whose returned id
						// is positive.
						count += expenseWriter.createItem(headerId, c2.getString(2), c2.getInt(3) / 100d, System.currentTimeMillis()) > 0l ? 1 : 0;
						
					}
					c2.close();
				}
				cursor.close();
			}

			// Written only after every group is processed, so a run interrupted earlier starts
			// again from the first group on the next call.
			prefsEditor.putBoolean("isExpensePatched", true); //$NON-NLS-1$
			prefsEditor.commit();
		}
		if (MyApp.debug) Log.e("Preprocessing", "Check 4: result: " + count + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public final void patchEndtime() {
		int count = 0;
		if (MyApp.debug) Log.e("Preprocessing", "Check 5: Patch Endtime"); //$NON-NLS-1$ //$NON-NLS-2$
		boolean finished = prefs.getBoolean("isEndtimePatched", false); //$NON-NLS-1$
		if (MyApp.debug) Log.e("Preprocessing", "isEndtimePatched: " +finished); //$NON-NLS-1$ //$NON-NLS-2$

		if (!finished) {
			// The store's int result becomes count, used only in the log line below.
			count = store.fillMissingEndTimes();

			prefsEditor.putBoolean("isEndtimePatched", true); //$NON-NLS-1$
			prefsEditor.commit();
		}
		if (MyApp.debug) Log.e("Preprocessing", "Check 5: result: " +finished +", " + count + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	// scales the previous grades by 100 once; a PrevGradeUnit record marks it as done
	public final void patchPrevGrade() {
		int count = 0;
		if (MyApp.debug) Log.e("Preprocessing", "Check 10: Patch PrevGrade"); //$NON-NLS-1$ //$NON-NLS-2$
		Cursor cursor = store.queryType8RecordByText("PrevGradeUnit"); //$NON-NLS-1$
		// A PrevGradeUnit record in the store, not a preference, decides whether scaling already
		// ran; bool is then reused only for logging.
		boolean bool = cursor.moveToFirst();
		if (!bool) {
			long id;
			Cursor typeSevenCursor = store.queryType7Records(DBAdapter.typedNoteColumns, null);
			for (int i = 0, s = typeSevenCursor.getCount(); i < s; i++) {
				typeSevenCursor.moveToPosition(i);
				id = typeSevenCursor.getLong(0);
				// Column 2 of each row is multiplied by 100, so 35 becomes 3500, and the store's
				// results are summed into count.
				count += store.updateRecordZint2(id, typeSevenCursor.getInt(2) * 100);
			}
			typeSevenCursor.close();
			// The marker goes in only after all rows are updated; bool then records whether its
			// insert id is positive.
			bool = store.insertRecordType8("PrevGradeUnit") > 0; //$NON-NLS-1$
		} else bool = false;
		cursor.close();
		if (MyApp.debug) Log.e("Preprocessing", "Check 10: end: " + (bool ? 1 : 0) +"," + count + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public final void disableAdminTools() {
		if (MyApp.debug) Log.e("Preprocessing", "Check 1000: Make sure admin tool is always off"); //$NON-NLS-1$ //$NON-NLS-2$
		// Checked on every call, so the unlock setting is false after this method even if it was
		// turned on earlier.
		boolean isEnabled = prefs.getBoolean("key_admintools_unlock", false); //$NON-NLS-1$
		if (isEnabled) {
			prefsEditor.putBoolean("key_admintools_unlock", false); //$NON-NLS-1$
			prefsEditor.commit();
		}
		if (MyApp.debug) Log.e("Preprocessing", "Check 1000: result: " +isEnabled + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public final void updateAppWidget() {
		if (MyApp.debug) Log.e("Preprocessing", "Check 7: Update the AppWidget status"); //$NON-NLS-1$ //$NON-NLS-2$
		WidgetUpdater widgetUpdater = new WidgetUpdater(context);
		widgetUpdater.refreshActiveStatus();
		if (MyApp.debug) Log.e("Preprocessing", "Check 7: completed " + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public final void logTableCounts() {
		if (MyApp.debug) Log.e("Preprocessing", "Check 98: Table record count"); //$NON-NLS-1$ //$NON-NLS-2$
		// Null projections are passed to every query; the queries run and close even with debug
		// off, since only the Log calls are guarded.
		Cursor terms = store.queryTerms((String[])null);
		if (MyApp.debug) Log.e("Preprocessing", "1. TRM: " + terms.getCount()); //$NON-NLS-1$ //$NON-NLS-2$
		terms.close();
		Cursor courses = store.queryCoursesOrdered((String[])null, (String)null);
		if (MyApp.debug) Log.e("Preprocessing", "2. CRS: " + courses.getCount()); //$NON-NLS-1$ //$NON-NLS-2$
		courses.close();
		Cursor classes = store.queryClasses((String[])null);
		if (MyApp.debug) Log.e("Preprocessing", "3. CLS: " + classes.getCount()); //$NON-NLS-1$ //$NON-NLS-2$
		classes.close();
		Cursor attach = store.queryAllAttachments();
		if (MyApp.debug) Log.e("Preprocessing", "4. ATT: " + attach.getCount()); //$NON-NLS-1$ //$NON-NLS-2$
		attach.close();
		Cursor records = store.queryRecordsOrdered();
		if (MyApp.debug) Log.e("Preprocessing", "5. TSK: " + records.getCount()); //$NON-NLS-1$ //$NON-NLS-2$
		records.close();
		if (MyApp.debug) Log.e("Preprocessing", "Check 98: result: " +"\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public final void checkCourseSchedule() {
		if (MyApp.debug) Log.e("Preprocessing", "Check 99: Update schedule field in course"); //$NON-NLS-1$ //$NON-NLS-2$
		long crsId;
		String crsTitle;
		String[] projCrs = { "_id", "title" }; //$NON-NLS-1$ //$NON-NLS-2$
		// Only reads and logs: per course, its title and how many classes queryClassesByCourse
		// returns for its id, then the attachment total and per-type record counts.
		Cursor courses = store.queryCoursesOrdered(projCrs, null);
		int crsSize = courses.getCount();
		// Unlike the first and last lines of this method, these Log calls are not guarded by
		// MyApp.debug, so they are written on every call.
		Log.e("Preprocessing", "Count course: " +courses.getCount()); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < crsSize; i++) {
			courses.moveToPosition(i);
			crsId = courses.getLong(0);
			crsTitle = courses.getString(1);
			Cursor classes = store.queryClassesByCourse(projCrs, crsId);
			Log.e("Preprocessing", "Count event: " + crsTitle +"/" + classes.getCount()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			classes.close();
		}
		courses.close();
		Cursor attach = store.queryAllAttachments();
		Log.e("Preprocessing", "Count attach: " +attach.getCount()); //$NON-NLS-1$ //$NON-NLS-2$
		attach.close();
		Cursor tasks = store.queryRecordCountsByType();
		for (int i = 0, n = tasks.getCount(); i < n; i++) {
			tasks.moveToPosition(i);
			Log.e("Preprocessing", "Count task: " + tasks.getInt(0) + "/" +tasks.getInt(1)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		tasks.close();
		if (MyApp.debug) Log.e("Preprocessing", "Check 99: result: " +"\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public final void checkTables() {
		if (MyApp.debug) Log.e("Preprocessing", "Check 97: Table check"); //$NON-NLS-1$ //$NON-NLS-2$
		// DISTINCT tbl_name reduces the schema listing to one row per table name, each logged with
		// a 1-based number.
		Cursor cursor = store.rawQuery("select DISTINCT tbl_name from sqlite_master"); //$NON-NLS-1$
		int c = cursor.getCount();
		for (int i = 0; i < c; i++) {
			cursor.moveToPosition(i);
			if (MyApp.debug) Log.e("Preprocessing", "Table " + (i + 1) + ". " + cursor.getString(0)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		cursor.close();
		if (MyApp.debug) Log.e("Preprocessing", "Check 97: result: " + c + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
