/*
 * Draws one assessment or class event as a list row. The constructor inflates the layout, applies
 * the theme colour and sets padding by layout mode. bind fills the text fields, colour swatch and
 * icons from an Assessment. setAttendance sets the attendance toggle. AttendanceCheckListener
 * reads the package-visible itemId, itemType, database, attendanceStore and listener fields when
 * the toggle changes, so bind must run before a row can be toggled.
 */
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

import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.DrawableUtils;
import com.melredor.R;
import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.alarm.ReminderAlarms;

public final class ClassDetailView extends LinearLayout {
	private TextView noteView;
	private TextView titleView;
	private TextView detailView1;
	private TextView detailView2;
	private TextView detailView3;
	private LinearLayout tableLayout;
	private LinearLayout paddingLayout;
	private ImageView attachIcon;
	private ImageView notifIcon;
	private CompoundButton attendCheck;
	/**
	 * Id and type of the bound item, written by bind and read when attendance is toggled.
	 */
	long itemId;
	int itemType;
	ClassListAdapter2 listener;
	AttendanceStore attendanceStore;
	DBAdapter database;
	private CompoundButton.OnCheckedChangeListener checkListener;
	/**
	 * 0 uses narrower left padding with the location shown first. 1 and 2 share wider padding and
	 * the same text order. Any other value leaves the layout's padding and sets no text.
	 */
	private int layoutMode;
	private int theme;

	public ClassDetailView(Context context, int mode, ClassListAdapter2 listener) {
		super(context);
		
		layoutMode = mode;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The stored theme indexes ThemePresets.palettes, so it must be a valid row index there.
		theme = prefs.getInt("theme", 15);
		
		this.listener = listener;		
		database = new DBAdapter(context);
		attendanceStore = new AttendanceStore(context, database);

		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.list_class_detail1, this);
		
		paddingLayout = (LinearLayout) this.findViewById(R.id.ll_00);
		tableLayout = (LinearLayout) this.findViewById(R.id.tbl_11);

		titleView = (TextView) this.findViewById(R.id.tv_100);
		detailView1 = (TextView) this.findViewById(R.id.tv_101);
		
		detailView2 = (TextView) this.findViewById(R.id.tv_200);
		detailView3 = (TextView) this.findViewById(R.id.tv_201);
		
		noteView = (TextView) this.findViewById(R.id.tv_300);

		attachIcon = (ImageView) this.findViewById(R.id.iv_attach);
		notifIcon = (ImageView) this.findViewById(R.id.iv_notif);
		attendCheck = (CompoundButton) this.findViewById(R.id.iv_attend);

		// Column 5 of the chosen palette row colours the table background.
		tableLayout.setBackgroundColor(ThemePresets.palettes[theme][5]);
		// One listener per row, re-attached each time setAttendance runs.
		checkListener = new AttendanceCheckListener(this);

		switch (layoutMode) {
		case 0:
			// Padding is in dp scaled by MyApp.density; at density 1.5, 8 dp becomes 12 px.
			paddingLayout.setPadding((int)(8*MyApp.density), (int)(2*MyApp.density), (int)(6*MyApp.density), (int)(2*MyApp.density));			
			break;
		case 1:
		case 2:
			paddingLayout.setPadding((int)(16*MyApp.density), (int)(2*MyApp.density), (int)(6*MyApp.density), (int)(2*MyApp.density));
			break;
		}
		
		if (MyApp.debug) Log.e("ClassDetailView", "Constructor");
	}
	
	/**
	 * Writes the item's id and type first so the attendance listener acts on this item, then looks
	 * up the course colour and fills the fields for the current layout mode.
	 */
	public final void bind(Assessment item) {
		itemId = item.id;
		itemType = item.type;
		
		// Debug mode: prefix the row ID to the note field
		if (MyApp.debug) {
			item.note = item.id + ". " + item.note;
		}

		// Get class color for label icon
		database.open();
			// Only the zint4 column of the item's course row is read; if there is no row, the
			// colour is 0.
			final String[] cols = {"zint4"};
			final Cursor colorCursor = database.queryCourseById(cols, item.eventCourseId);
		    int color = colorCursor.moveToFirst() ? colorCursor.getInt(0) : 0;
		    colorCursor.close();
		database.close();
		
		// Zero, whether from a missing row or a stored zero, falls back to a fixed blue.
		if (color == 0) color = 0xFF0079D5;
			
		int drawIconSize = (int)(9*MyApp.density);
		final Drawable d = DrawableUtils.createRectDrawable(drawIconSize, drawIconSize, color);

		titleView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
		// This padding of 3 is raw pixels, unlike the density-scaled sizes.
		titleView.setCompoundDrawablePadding(3);
    	
		switch (layoutMode) {
		case 0:
			titleView.setText(item.timeText);
			detailView1.setText(item.location);
			detailView2.setText(item.typeName);
			detailView3.setText(item.summary);
			noteView.setText(item.note);
			break;
		case 1:
			titleView.setText(item.timeText);
			detailView1.setText(item.typeName);
			detailView2.setText(item.courseName);
			detailView3.setText(item.location);
			noteView.setText(item.note);
			break;
		case 2:
			titleView.setText(item.timeText);
			detailView1.setText(item.typeName);
			detailView2.setText(item.courseName);
			detailView3.setText(item.location);
			noteView.setText(item.note);
			break;
		}
		
		if (item.attachCount > 0) {
			attachIcon.setVisibility(View.VISIBLE);
		} else {
			attachIcon.setVisibility(View.GONE);
		}

		// The icon shows only for reminders still in the future. item.reminderType must be a valid
		// index into notificationIcons.
		if (item.reminder > System.currentTimeMillis()) {
			// The icon resource is picked by the item's reminder type.
			notifIcon.setVisibility(View.VISIBLE);
			notifIcon.setImageResource(ReminderAlarms.notificationIcons[item.reminderType]);
		} else {
			notifIcon.setVisibility(View.GONE);
		}
	}
	
	final void setAttendance(boolean isAttended) {
		// The listener is detached so the programmatic setChecked below does not write to the
		// database or refresh the list; it is attached again afterwards.
		attendCheck.setOnCheckedChangeListener(null);
		// Index 1 of attendanceIcons is used for attended, 0 for not attended.
		attendCheck.setButtonDrawable(AttendanceStore.attendanceIcons[isAttended ? 1 : 0]);
		attendCheck.setChecked(isAttended);
		attendCheck.setOnCheckedChangeListener(checkListener);
	}
}
