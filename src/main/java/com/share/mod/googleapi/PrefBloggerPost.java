/*
 * Lets the user pick date and time formats and stores them in the default shared preferences as
 * format_date1 and format_time1. Each format is an index into DateTimeUtils.dateFormats or
 * DateTimeUtils.timeFormats. A button click opens a single-choice dialog: id 0 for the date, id 2
 * for the time. Tapping an item only sets the pending field; OK copies it into the current value,
 * commits it and updates the button text. onResume reloads both values from the preferences so the
 * buttons show the stored formats.
 */
package com.share.mod.googleapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.StringRes;
import com.britenex.share.util.DateTimeUtils;

public class PrefBloggerPost extends Activity
{
	private SharedPreferences prefs;
	/**
	 * The confirm listeners share this editor and write and commit through it.
	 */
	SharedPreferences.Editor prefsEditor;

	Button dateFormatButton;
	Button timeFormatButton;

	/**
	 * Holds an index into DateTimeUtils.dateFormats. onResume replaces it from the preferences
	 * before it is shown.
	 */
	int dateFormat = 6;	// Default date format
	int timeFormat = 0;		// Default time format
	
	/**
	 * The choice listeners set this on each tap. It is copied to the stored value only when OK is
	 * pressed, so Cancel keeps the old format.
	 */
	int pendingDateFormat = 6;
	int pendingTimeFormat = 0;


	// ***********************************************************************************
	// * Life cycle events
	// ***********************************************************************************

	//
	// onCreate
	//
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);			// This activity does not use a title bar

		getIntent().getExtras();

		// Load the user's preferences.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Created once here and reused by both confirm listeners.
		prefsEditor = prefs.edit();


		// Set interface
		setContentView(LayoutRes.pref_blogger_post);


		final ImageView icon = (ImageView) findViewById(IdRes.header_icon);
		final TextView title = (TextView) findViewById(IdRes.header_title);

		dateFormatButton = (Button) findViewById(IdRes.date_format_button);
		timeFormatButton = (Button) findViewById(IdRes.time_format_button);


		icon.setImageResource(DrawableRes.pref_blogger_post_icon);
		title.setText(StringRes.pref_blogger_post_title);



		dateFormatButton.setOnClickListener(new OpenDateDialogListener(this));
		timeFormatButton.setOnClickListener(new OpenTimeDialogListener(this)); 

	}

    @Override
	protected void onResume()
	{
    	// A missing key falls back to 7 for the date and 0 for the time. The stored value must be
    	// a valid index into the format arrays, or the lookup throws.
    	dateFormat = prefs.getInt("format_date1", 7);		// Restore preferences: Date format
    	timeFormat = prefs.getInt("format_time1", 0);	// Restore preferences: Time format

    	// Show current format on the buttons
    	dateFormatButton.setText(DateTimeUtils.dateFormats[dateFormat]);
    	timeFormatButton.setText(DateTimeUtils.timeFormats[timeFormat]);

		super.onResume();
	}

    @Override
	protected void onPause()
	{
		super.onPause();

	}

    @Override
	protected void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

	}

	@Override
	public  void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		return true;
	}

    @Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		return true;
	}

    @Override
    protected Dialog onCreateDialog(int id) 
    {
    	AlertDialog dialog = null;

    	// The dialog ids match the open listeners: 0 is the date chooser and 2 is the time
    	// chooser. showDialog builds each id once and reuses it afterwards, so the preselected
    	// item is the format current when that dialog was first opened.
    	switch (id)
    	{
    	case 0:
    		dialog = new AlertDialog.Builder(this)
	    		.setTitle(StringRes.date_format)

	    		.setSingleChoiceItems(DateTimeUtils.dateFormats, dateFormat, new DateChoiceListener(this))
	    		.setPositiveButton(StringRes.ok, new DateConfirmListener(this))
	    		.setNegativeButton(StringRes.cancel, null)
	    		.create();
    		break;

    	case 2:
        	dialog = new AlertDialog.Builder(this)
		    	.setTitle(StringRes.time_format)
		    	.setSingleChoiceItems(DateTimeUtils.timeFormats, timeFormat, new TimeChoiceListener(this))
		    	.setPositiveButton(StringRes.ok, new TimeConfirmListener(this))
		    	.setNegativeButton(StringRes.cancel, null)
		    	.create();
        	break;
    	}

    	// Any id other than 0 or 2 returns null.
    	return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) 
    {
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Reports every menu item as handled without acting on it.
		return true;
	}
	

};
