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
 * This is default class template to show class event data 
 */
public final class ClassDetailView2 extends LinearLayout {
	
	/**
	 * Picks which assessment fields bindData shows. With 0 the subtitle shows courseName, with 1 it
	 * shows typeName. Any other value leaves the texts from the previous bind in place.
	 */
	private int viewMode;
	private int theme;
	
	private LinearLayout container;
	private LinearLayout table;
	private TextView titleView;
	private TextView codeView;
	private TextView subtitleView;
	private TextView extraView;
	private TextView detailView;
	private ImageView attachIcon;
	private ImageView notifIcon;
	private CompoundButton attendCheck;
	
	private CompoundButton.OnCheckedChangeListener checkListener;
	ClassExpandableAdapter refresher;

	DBAdapter database;
	AttendanceStore attendanceStore;
	
	long classId;
	int classType;
	
	
	public ClassDetailView2(Context context, int viewMode, ClassExpandableAdapter expAdapter) {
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
		container = (LinearLayout)findViewById(R.id.ll_00);
		table = (LinearLayout)findViewById(R.id.tbl_11);
		titleView = (TextView)findViewById(R.id.tv_100);
		codeView = (TextView)findViewById(R.id.tv_101);
		subtitleView = (TextView)findViewById(R.id.tv_200);
		extraView = (TextView)findViewById(R.id.tv_201);
		detailView = (TextView)findViewById(R.id.tv_300);
		attachIcon = (ImageView)findViewById(R.id.iv_attach);
		notifIcon = (ImageView)findViewById(R.id.iv_notif);
		attendCheck = (CompoundButton)findViewById(R.id.iv_attend);
		
		// Init visual effects
		container.setPadding(24, 2, 6, 2);
		// Background colors
		table.setBackgroundColor(ThemePresets.palettes[theme][5]);
		// Binding event handler
		checkListener = new ClassDetailCheckListener(this);
		
		if (MyApp.debug)
			Log.e("ClassDetailView2", "Constructor");
	}
	
	/**
	 * Fills the row from one assessment. This opens and closes the database on every call, so the
	 * caller must not rely on it staying open. The ids are kept so the check listener saves to
	 * this assessment.
	 */
	public final void bindData(Assessment assessment) {
		
		int tmpColor;
		
		// Keep the ref IDs
		classId = assessment.id;
		classType = assessment.type;
		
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
		
		
		switch (viewMode) {   
		case 0:
			titleView.setText(assessment.timeText);
			codeView.setText(assessment.location); 
			subtitleView.setText(assessment.courseName);
			extraView.setText(assessment.summary); 
			detailView.setText(assessment.note); 
			break;
		case 1: 
			titleView.setText(assessment.timeText);
			codeView.setText(assessment.location); 
			subtitleView.setText(assessment.typeName);
			extraView.setText(assessment.summary); 
			detailView.setText(assessment.note); 
			break;
		}
		
		// This runs after the switch on purpose, so in debug mode the id prefix replaces the
		// note text set there.
		if (MyApp.debug)
			detailView.setText(assessment.id + ". " + assessment.note);
		
		if (assessment.attachCount > 0) {
			attachIcon.setVisibility(View.VISIBLE);
		} else {
			attachIcon.setVisibility(View.GONE);
		}
		
		// Only a reminder time later than now shows the icon. Past or zero reminders hide it. The
		// reminder type must be a valid index into notificationIcons.
		long now = System.currentTimeMillis();
		long alarmMillisElapsed = assessment.reminder;
		
		if (alarmMillisElapsed > now) {
			notifIcon.setVisibility(View.VISIBLE);
			notifIcon.setImageResource(ReminderAlarms.notificationIcons[assessment.reminderType]);
		} else {
			notifIcon.setVisibility(View.GONE);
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
