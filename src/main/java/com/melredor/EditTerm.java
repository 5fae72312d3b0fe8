/*
 * Edits one term record, or starts a new one, in the database. onCreate opens the DBAdapter and
 * loads the row whose id comes in the "mSelectedTermId" extra into term; the title and note fields
 * are filled from it. The two date buttons open dialogs 0 and 1, which are seeded from
 * term.startTime and term.endTime. The button labels are rebuilt from the preference-driven date
 * format whenever the activity resumes or the configuration changes. saveTerm decides between
 * insert and update from term.id and reports the outcome with a toast.
 */
package com.melredor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.TermData;
import com.britenex.melredor.data.TermStore;

// ****************************************************************************
//
//     EditTerm - editing/adding term record in the database
//
// ****************************************************************************

public class EditTerm extends Activity {

	/**
	 * Read from the intent extras; if there are no extras it keeps the field default of 0, so the
	 * lookup in onCreate still runs.
	 */
	private long           termId;

	private DBAdapter      dbHelper;
	private TermStore      termRepository;
	private SharedPreferences
	               prefs;

	/* View */
	private LinearLayout   mainLayout;
	private LinearLayout   backgroundLayout;
	private TextView       headerText;
	private LinearLayout   buttonBar;
	private Button         saveButton;
	private Button         cancelButton;

	private EditText       titleInput;
	private Button         startDateButton;
	private Button         endDateButton;
	private EditText       noteInput;


	// View data
	private String         originalTitle;
	TermData        term;

	private int            themeIndex;
	private int            dateFormat;
	private int            timeFormat;



// ****************************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		dbHelper = new DBAdapter(this);
		termRepository = new TermStore(this, dbHelper);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        	{
                termId = extras.getLong("mSelectedTermId");
            }


		// The theme index is read here because the colours below need it before onResume runs; it
		// is used to index the ThemePresets arrays.
		themeIndex = prefs.getInt("theme", 15);
		setTheme(R.style.MyLightTheme);
		setContentView(R.layout.edit_term);

		mainLayout = (LinearLayout) findViewById(R.id.ll_00);
		backgroundLayout = (LinearLayout) findViewById(R.id.ll_01);
		headerText = (TextView) findViewById(R.id.tv_header);
		buttonBar = (LinearLayout) findViewById(R.id.ll_save_cancel);
		startDateButton = (Button) findViewById(R.id.btn_startdate);
		endDateButton = (Button) findViewById(R.id.btn_enddate);

		titleInput = (EditText) findViewById(R.id.et_title);
		noteInput = (EditText) findViewById(R.id.et_note);

		saveButton = (Button) findViewById(R.id.inc202_bt_01);
		final Button otherButton = (Button) findViewById(R.id.inc202_bt_02);
		cancelButton = (Button) findViewById(R.id.inc202_bt_03);

		// The shared button bar has three buttons; only save and cancel are used, so the middle
		// one is removed from layout.
		otherButton.setVisibility(View.GONE);

		// Set view colors
		mainLayout.setBackgroundColor(ThemePresets.palettes[themeIndex][0]);
		backgroundLayout.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
		headerText.setTextColor(ThemePresets.palettes[themeIndex][8]);
		saveButton.setText(R.string.share_save);
		cancelButton.setText(R.string.share_cancel);

		startDateButton.setOnClickListener(new TermFirstDialogListener(this));
		endDateButton.setOnClickListener(new TermSecondDialogListener(this));
		saveButton.setOnClickListener(new TermSaveListener(this));
		cancelButton.setOnClickListener(new TermCancelListener(this));


		// Must come before the query below; the matching close is in onDestroy.
		dbHelper.open();

		// Load data
		term = new TermData();

		// A negative id skips the lookup and leaves a fresh TermData, which saveTerm later treats
		// as an insert.
		if (termId >= 0)
			{
				Cursor c = dbHelper.queryTermById(TermData.columns, termId);

				// The cursor is closed in both branches. After finish(), onCreate still runs to
				// the end, so the fields are filled from the unloaded term.
				if (c.moveToFirst())
					{
						term.load(c);
						c.close();
					}
				else
					{
						Toast.makeText(this, "Requested term not found", Toast.LENGTH_LONG).show();

						c.close();
						this.finish();
					}
			}

		// Kept so that saveTerm only renames the dependent course and class records when the title
		// really changed.
		originalTitle = term.title;
		titleInput.setText(term.title);
		noteInput.setText(term.note);
	}
	
	
	@Override
	protected void onResume() {
		// Preferences are re-read on every resume so that changes made elsewhere apply on return.
		// dateFormat is first set here, which is why the buttons are labelled here and not in
		// onCreate.
		themeIndex = prefs.getInt("theme", 15);
		dateFormat = prefs.getInt("format_date1", 7);
		timeFormat = prefs.getInt("format_time1", 0);

		updateDateButtons();
		
		// Puts focus on the header instead of the title or note input.
		headerText.requestFocus();

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		dbHelper.close();
		super.onDestroy();
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	
	@Override
	public void onConfigurationChanged(Configuration _newConfig) {
		// Reruns the width/height test so the date/day separator matches the new orientation.
		updateDateButtons();

		super.onConfigurationChanged(_newConfig);
	}



//****************************************************************************
//																	HELPERS
//****************************************************************************

	// ============================================================= DB CONTROL

	public final void saveTerm() {
		final String _title = titleInput.getText().toString();
		final String _note = noteInput.getText().toString();

		// Dates are taken from the term fields, not parsed from the button labels.
		long _stime = term.startTime;
		long _etime = term.endTime;

		if (term.id < 0)
			{
			/* create */
			term.id = termRepository.insertTerm(_title, _stime, _etime, _note);

			// Any id of 0 or below is reported as a failed insert.
			if (term.id > 0)
				{
					Toast.makeText(this, "Term created", Toast.LENGTH_SHORT).show();
				}
			else
				{
					Toast.makeText(this, "Creation failed!", Toast.LENGTH_SHORT).show();
				}
			}
		else
			{
			/* update */
			int affected = termRepository.updateTerm(term.id, _title, _stime, _etime, _note);

			// The rename is pushed to course and class records keyed by this term id, whatever
			// updateTerm returned.
			if (!_title.equals(originalTitle))
				{
					dbHelper.setCourseTermName(term.id, _title);
					dbHelper.setClassTermName(term.id, _title);
				}

			// affected is the count returned by updateTerm; zero means no row matched term.id.
			if (affected > 0)
			   	{
					Toast.makeText(this, "Success\nTerm updated", Toast.LENGTH_SHORT).show();
			   	}
			else
				{
					Toast.makeText(this, "Failed!\nError while updating term", Toast.LENGTH_SHORT).show();
				}
			}
	}



// ============================================================= DATE CONTROL

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog _dialog = null;

	    switch(id)
			{
		    case 0:
		    	// The 1999/2/28 date is only a starting value; onPrepareDialog replaces it before
		    	// each display. The dialog takes zero-based months.
		    	_dialog = new DatePickerDialog(this, new TermStartDateListener(this), 1999, 2, 28);
		    	break;

		    case 1:
		    	_dialog = new DatePickerDialog(this, new TermEndDateListener(this), 1999, 2, 28);
		    	break;

			default:
				break;
			}

	    return _dialog;
    }


	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		final Calendar _cal = Calendar.getInstance();

	    switch(id)
			{
			case 0:
				// Calendar.MONTH is zero-based like DatePickerDialog, so the value passes through
				// unchanged. For example, a start in March gives 2.
				_cal.setTimeInMillis(term.startTime);
				((DatePickerDialog) dialog).updateDate(
						_cal.get(Calendar.YEAR),
						_cal.get(Calendar.MONTH),
						_cal.get(Calendar.DAY_OF_MONTH));
				break;

			case 1:
				_cal.setTimeInMillis(term.endTime);
				((DatePickerDialog) dialog).updateDate(
						_cal.get(Calendar.YEAR),
						_cal.get(Calendar.MONTH),
						_cal.get(Calendar.DAY_OF_MONTH));
				break;

			default:
				break;
			}
	}

//====
	public final void updateDateButtons() {
		// Date buttons
		final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		final Display display = wm.getDefaultDisplay();
		// Width and height are compared to choose the label layout. Width greater than height puts
		// the date and weekday on one line joined by ", ". A square display or a taller one stacks
		// them with a newline.
		int x = display.getWidth();
		int y = display.getHeight();

		if (x > y)
			{
			startDateButton.setText(DateTimeUtils.formatDate(dateFormat, term.startTime) + ", " +
			                        DateTimeUtils.formatDayOfWeek("EEEE", term.startTime));

			endDateButton.setText(DateTimeUtils.formatDate(dateFormat, term.endTime) + ", " +
                                  DateTimeUtils.formatDayOfWeek("EEEE", term.endTime));
			}
		else
			{
			startDateButton.setText(DateTimeUtils.formatDate(dateFormat, term.startTime) + "\n" +
			                        DateTimeUtils.formatDayOfWeek("EEEE", term.startTime));

			endDateButton.setText(DateTimeUtils.formatDate(dateFormat, term.endTime) + "\n" +
                                  DateTimeUtils.formatDayOfWeek("EEEE", term.endTime));
			}
	}


}
