package com.britenex.melredor.data;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.util.HashMap;

/**
 * Grade systems. A letter grade's point comes from the grade-scale rows (ztbl1 kind 2: ztxt1
 * letter, zint2 point in thousandths). The system chosen by pref "grade_system" (0 = none) names
 * the scale.
 */
public final class GradeSystems {
	/** One per grade system, index = pref "grade_system"; set by MyApp. */
	public static String[] descriptions = new String[0];
	/** Per system (row = grade_system - 1): the grade-scale row ids and their grade points. */
	public static final long[][] gradeKeys = { { 1, 2, 3, 4, 5 },
			{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 } };
	public static final float[][] gradeFactors = { { 4f, 3f, 2f, 1f, 0f },
			{ 4f, 3.7f, 3.3f, 3f, 2.7f, 2.3f, 2f, 1.7f, 1.3f, 1f, 0f } };

	private final Context context;
	private final HashMap<String, Double> points = new HashMap<String, Double>();

	public GradeSystems(Context context, DBAdapter dbAdapter) {
		this.context = context;
		Cursor c = dbAdapter.queryType2Records(DBAdapter.recordNoteColumns, null);
		while (c.moveToNext()) {
			if (c.getString(1) != null) points.put(c.getString(1).trim().toUpperCase(), c.getInt(2) / 1000.0);
		}
		c.close();
	}

	public final String getDescription() {
		int system = 2;
		try {
			system = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
					.getString("grade_system", "2")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Exception ex) {}
		return system >= 0 && system < descriptions.length ? descriptions[system] : ""; //$NON-NLS-1$
	}

	/** The grade point of a letter grade; 0 for no grade or a letter not on the scale. */
	public final double getGradePoint(String grade) {
		Double point = grade == null ? null : points.get(grade.trim().toUpperCase());
		return point == null ? 0 : point;
	}
}
