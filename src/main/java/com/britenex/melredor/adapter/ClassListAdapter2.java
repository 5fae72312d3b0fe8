package com.britenex.melredor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;

import com.melredor.ListClassCr;
import com.melredor.ListClassWk;
import com.melredor.R;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.EventTypes;

/**
 * Rows are built and filled in getView instead of through the cursor adapter's bindView.
 */
public final class ClassListAdapter2 extends ResourceCursorAdapter {

	private Context context;
	private Cursor cursor;
	
	private int viewMode;
	
	private int dateFormat;
	private int timeFormat;
	public int theme;
	
	public ClassListAdapter2 (Context context, Cursor cursor, int viewMode) {
		super(context, R.layout.list_class_detail1, cursor);
		
		this.context = context;
		this.cursor = cursor;
		
		this.viewMode = viewMode;
		
		// Get main settings: date, time, theme
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The date format defaults to 7 and the time format to 0 when none are stored.
		dateFormat = sharedPrefs.getInt("format_date1", 7);
		timeFormat = sharedPrefs.getInt("format_time1", 0);
		theme = sharedPrefs.getInt("theme", 15);
	}
	
	/**
	 * Left empty because getView below never calls the superclass, so this is not reached from
	 * there.
	 */
	@Override
    public void bindView(View view, final Context context, Cursor cursor) {
		
	}
	
	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		
		ClassDetailView rowView;
		// Recycled rows are cast directly, so every row in this list must be a ClassDetailView.
		if (convertView == null) {
			rowView =  new ClassDetailView(context, viewMode, ClassListAdapter2.this);
		} else {
			rowView = (ClassDetailView)convertView;
		}

		// Move the db cursor to correct position
		cursor.moveToPosition(position);

		// Load the assessment from the cursor
		Assessment assessment = new Assessment();
		assessment.loadFromCursor(cursor);
		
		// Format dates and times for display
		assessment.formatDates(dateFormat, timeFormat);
		// Show the start time alone or a start~end range, depending on the event type
		if (viewMode == 1) {
			// hasEndTime is indexed by event type. A mode of 0 shows only the start, any other mode
			// shows "start~end", for example "9:00~10:30".
			assessment.timeText = (EventTypes.hasEndTime[assessment.type] == 0)
					? assessment.startText 
							: assessment.startText + "~" + assessment.endText;
		}
		
		rowView.bind(assessment);
		rowView.setAttendance(assessment.attended == 1);
		
		// Return this view
		return rowView;
	}
	
	/**
	 * The context must be a ListClassWk when viewMode is 1 and a ListClassCr when it is 0, or the
	 * casts fail. Other modes only requery the cursor.
	 */
	public final void refresh() {
		if (viewMode == 1) {
			((ListClassWk) context).refreshEventList();
		} else if (viewMode == 0){
			((ListClassCr) context).updateSummary();
			((ListClassCr) context).refreshEventListVisibility();
			((ListClassCr) context).updateScores();
		} else {
			cursor.requery();
		}
	}
	
}
