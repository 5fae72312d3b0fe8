package com.britenex.melredor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melredor.R;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.alarm.ReminderAlarms;
import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.DrawableUtils;

/*
 * Row view that shows and manages the data of an individual class item.
 */
public final class ClassWk3DetailView extends LinearLayout {
	
	/**
	 * Kept for the caller. bindData below uses a single fixed field layout.
	 */
	private int viewMode;
	private int theme;
	
	private LinearLayout table;
	private TextView titleView;
	private TextView codeView;
	private TextView timeView;
	private TextView roomView;
	private TextView noteView;
	private ImageView attachIcon;
	private ImageView notifIcon;
	private CompoundButton attendCheck;
	
	private CompoundButton.OnCheckedChangeListener checkListener;
	ClassListAdapter refresher;

	DBAdapter database;
	AttendanceStore attendanceStore;
	
	long classId;
	int classType;
	
	
	public ClassWk3DetailView(Context context, int viewMode, ClassListAdapter expAdapter) {
		super(context);
		
		this.viewMode = viewMode;
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The theme defaults to 15 when none is stored. It indexes ThemePresets.palettes, so it must
		// stay within that array.
		this.theme = sharedPrefs.getInt("theme", 15);
	
		this.refresher = expAdapter;
		
		// Init database for accessing on-demand data
		database = new DBAdapter(context);
		// Init attendance store
		attendanceStore = new AttendanceStore(context, database);
		
		// Apply layout
		LayoutInflater.from(context).inflate(R.layout.list_class_detail1, this);
		
		// Init control refs
		table = (LinearLayout)findViewById(R.id.tbl_11);
		titleView = (TextView)findViewById(R.id.tv_100);
		codeView = (TextView)findViewById(R.id.tv_101);
		timeView = (TextView)findViewById(R.id.tv_200);
		roomView = (TextView)findViewById(R.id.tv_201);
		noteView = (TextView)findViewById(R.id.tv_300);
		attachIcon = (ImageView)findViewById(R.id.iv_attach);
		notifIcon = (ImageView)findViewById(R.id.iv_notif);
		attendCheck = (CompoundButton)findViewById(R.id.iv_attend);
		
		// Background colors
		table.setBackgroundColor(ThemePresets.palettes[theme][5]);
		// Binding event handler
		checkListener = new ClassWk3CheckListener(this);
		
		if (MyApp.debug)
			Log.e("ClassWk3DetailView", "Constructor");
	}
	
	/**
	 * Fills the row from one assessment. This opens and closes the database on every call. In
	 * debug mode it changes the assessment's own note field, so the id prefix stays on the
	 * caller's object too.
	 */
	public final void bindData(Assessment assessment) {
		
		int tmpColor;
		
		// Keep the ref IDs
		classId = assessment.id;
		classType = assessment.type;
		
		// Format the content
		if (MyApp.debug) assessment.note = assessment.id + ". " + assessment.note;
		
		
		// Update the title color dot
		database.open();
		String[] columnset = {"zint4"};
		// Query for the course colour
		Cursor result = database.queryCourseById(columnset, assessment.eventCourseId);
		// Zero is kept when no course row matches, so a missing course also falls back to the
		// default colour below.
		tmpColor = 0;
		if (result.moveToFirst()) {
			tmpColor = result.getInt(0);
		}
		// Close cursor and database
		result.close();
		database.close();
		
		// A colour of zero means none was set, so fall back to the default blue
		if (tmpColor == 0) {
			tmpColor = 0xFF0079D5;
		}
		// Draw the title colour dot
		int colorWidthHeight = (int)(9f * MyApp.density);
		Drawable drawable = DrawableUtils.createRectDrawable(colorWidthHeight, colorWidthHeight, tmpColor);
		titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);		
		titleView.setCompoundDrawablePadding(3);
		
		// Apply text lines
		titleView.setText(assessment.timeText);
		codeView.setText(assessment.typeName); 
		timeView.setText(assessment.courseName);
		roomView.setText(assessment.location); 
		noteView.setText(assessment.note); 
		
		if (assessment.attachCount > 0) {
			attachIcon.setVisibility(View.VISIBLE);
		} else {
			attachIcon.setVisibility(View.GONE);
		}
		
		long now = System.currentTimeMillis();
		long alarmMillisElapsed = assessment.reminder;
		
		// Only a reminder time later than now shows the icon. The reminder type must be a valid index
		// into notificationIcons.
		if (alarmMillisElapsed > now) {
			notifIcon.setVisibility(View.VISIBLE);
			notifIcon.setImageResource(ReminderAlarms.notificationIcons[assessment.reminderType]);
		} else {
			notifIcon.setVisibility(View.GONE);
		}
		
		// Hide the attendance check box when attendCheckMode is 1
		if (assessment.attendCheckMode == 1) {
			// INVISIBLE keeps the check box's space, so rows with and without it stay aligned.
			attendCheck.setVisibility(View.INVISIBLE);
		} else {
			attendCheck.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Call this after bindData. The listener it reattaches saves using the classId and classType
	 * kept there.
	 */
	final void setAttended (boolean value) {
		
		// Turn off the listener, to prevent setting changed event to mess with user action event
		attendCheck.setOnCheckedChangeListener(null);
		
		// Set the images depending on attendance status
		attendCheck.setButtonDrawable(AttendanceStore.attendanceIcons[value ? 1 : 0]);
		
		// Set the current check status
		attendCheck.setChecked(value);
		
		// Turn on the listener, to reactivate check changed event to respond to user action event
		attendCheck.setOnCheckedChangeListener(checkListener);
	}
	
}
