/*
 * Lets the user pick a date format and a time format from the DateTimeUtils lists and, when the
 * caller asks, type a currency string. onResume loads the saved indices and currency into the
 * buttons and the input field. onPause writes them back in one commit, so the choices are kept
 * whenever the screen leaves the foreground. Dialog 0 lists the date formats and dialog 2 the time
 * formats.
 */
package com.britenex.share.mod.pref;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.LayoutRes;
import com.britenex.share.StringRes;
import com.britenex.share.util.DateTimeUtils;

public class PrefDateTimeFormat extends Activity
{
	/**
	 * Starts true, but when extras exist and lack mExtraIncludeCurrency, getBoolean returns false
	 * and the currency row is hidden.
	 */
	private boolean includeCurrency = true;

	private String
		currency = "";

	private LinearLayout
		currencyLayout;

	private EditText
		currencyInput;

	Button
		dateButton,
		timeButton;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Indices into DateTimeUtils.dateFormats and timeFormats. They are package-visible, and
	 * whatever they hold at pause time is saved.
	 */
	int
		dateFormatIndex,
		timeFormatIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//// Grab Extras (passed in from caller)

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if(extras!=null)
		{
			includeCurrency = extras.getBoolean("mExtraIncludeCurrency");
		}

		//// Setup

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Kept for onPause, which writes all the values in one commit.
		prefsEditor = prefs.edit();

		setContentView(LayoutRes.prefDateTimeFormat);

		//// Misc screen elements

		ImageView titleIcon = (ImageView) findViewById(IdRes.titleIcon);
		TextView titleText = (TextView) findViewById(IdRes.titleText);

		titleIcon.setImageResource(DrawableRes.dateTimeIcon);

		dateButton = (Button) findViewById(IdRes.dateFormatButton);
		timeButton = (Button) findViewById(IdRes.timeFormatButton);
		currencyLayout = (LinearLayout) findViewById(IdRes.currencyLayout);
		currencyInput = (EditText) findViewById(IdRes.firstInput);

		if (includeCurrency)
		{
			titleText.setText(StringRes.dateTimeCurrencyTitle);
			currencyLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			titleText.setText(StringRes.dateTimeTitle);
			currencyLayout.setVisibility(View.GONE);
		}

		dateButton.setOnClickListener(new DateFormatButtonListener(this));
		timeButton.setOnClickListener(new TimeFormatButtonListener(this));
	}


	@Override
	protected void onResume()
	{
		// With nothing saved, the date index defaults to 7 and the time index to 0. The index is
		// used directly on the arrays below, so it must be within their bounds.
		dateFormatIndex = prefs.getInt("format_date1", 7);
		timeFormatIndex = prefs.getInt("format_time1", 0);

		currency = prefs.getString("format_currency1", "");

		dateButton.setText(DateTimeUtils.dateFormats[dateFormatIndex]);
		timeButton.setText(DateTimeUtils.timeFormats[timeFormatIndex]);

		// Filled even while the currency row is hidden.
		currencyInput.setText(currency);

		super.onResume();
	}


	@Override
	protected void onPause()
	{
		prefsEditor.putInt("format_date1", dateFormatIndex);
		prefsEditor.putInt("format_time1", timeFormatIndex);
		
		// Read back only when the field is shown; otherwise format_currency1 keeps its stored
		// value.
		if (includeCurrency)
		{
			currency = currencyInput.getText().toString();
			prefsEditor.putString("format_currency1", currency);
		}

		prefsEditor.commit();

		super.onPause();
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}


	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
	}


	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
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
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Reports every item as handled without acting on it.
		return true;
	}


	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		AlertDialog.Builder builder;

		switch (id)
		{
		case 0: // Date
		{
			builder = new AlertDialog.Builder(this);
			// Built with dateFormatIndex checked; picks go to DateChoiceListener, and the Close
			// button only dismisses the dialog.
			builder.setTitle(StringRes.dateFormatTitle)
			  .setSingleChoiceItems(DateTimeUtils.dateFormats, dateFormatIndex, new DateChoiceListener(this))
			  .setPositiveButton(StringRes.closeText, null);

			dialog = builder.create();
			break;
		}
		// The time dialog uses id 2, not 1, and onCreateDialog returns null for any id other than
		// 0 and 2.
		case 2: // Time
		{
			builder = new AlertDialog.Builder(this);
			builder.setTitle(StringRes.timeFormatTitle);
			builder.setSingleChoiceItems(DateTimeUtils.timeFormats, timeFormatIndex, new TimeChoiceListener(this));
			builder.setNegativeButton(StringRes.closeText, null);

			dialog = builder.create();
			break;
		}
		}

		return dialog;
	}


	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{

	}
}
