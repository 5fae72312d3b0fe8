/*
 * Presents export settings and runs an export on a background thread. Content and format are
 * chosen by index from two string arrays through dialogs 0 and 1. The destination is edited
 * through dialog 3 (Google user and password) or dialog 4 (default email), depending on
 * exportTarget from the intent. Preferences read once in onCreate supply the date and time
 * formats, the default email addresses and the Google credentials. The listeners, handler and
 * thread classes are all built with this activity. The build methods turn database rows into text
 * through ShareExporter keyed by formatIndex, so they need dbHelper open, which onResume and
 * onPause manage.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.melredor.data.MyApp;

public class PrefExport1 extends Activity {

	// Preferences: format
	private int dateFormat;
	private int timeFormat;
	String defaultEmailTo, defaultEmailCc;
	private String defaultEmailSubject;
	String googleUser, googlePass;
	private boolean googleUserValidated;
	
	/**
	 * contentIndex and formatIndex index contentOptions and formatOptions, and must stay inside
	 * those arrays because onResume uses them directly. formatIndex is also passed to every
	 * ShareExporter call. exportTarget stays 1 when the activity starts with no extras.
	 */
	int contentIndex=0, formatIndex=1, exportTarget = 1;
	String exportFileName, exportPath;
	String resultMessage;
	private TextView currDirView;
	Button contentButton, formatButton;
	private TextView accountHint;
	private Button destinationButton;
	private Button exportButton;
	String[] contentOptions, formatOptions;

	// For dialogs
	EditText userIdEdit, passwordEdit;
	EditText emailToEdit, emailCcEdit;

	/**
	 * progressDialog is set by startExport and runExportAsync, and onDestroy dismisses it if it is
	 * still showing. exportThread is the thread onPause checks before closing the database.
	 */
	ProgressDialog progressDialog;
	Thread exportThread;
	com.britenex.melredor.mod.csvimport.SpreadsheetListResult exportWriter;

	// DB/provider
	private com.britenex.melredor.data.DBAdapter dbHelper;
	private com.britenex.melredor.data.TermStore exportHelper;
	private com.britenex.melredor.data.CourseRepository eventExportSource;
	com.britenex.melredor.mod.task.TaskDataManager taskExporter;
	com.britenex.melredor.mod.expn.ExpenseHeaderWriter exportRunner;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Load intent and resources
		Bundle bundle = getIntent().getExtras();	        
		if (bundle != null) {
			// If extras are present but have no mExtraExportTarget key, getInt returns 0, which
			// makes onResume hide the destination controls.
			exportTarget = bundle.getInt("mExtraExportTarget");
		}

		dbHelper = new com.britenex.melredor.data.DBAdapter(this);
		exportHelper = new com.britenex.melredor.data.TermStore(this, dbHelper);
		eventExportSource = new com.britenex.melredor.data.CourseRepository(this, dbHelper);
		taskExporter = new com.britenex.melredor.mod.task.TaskDataManager(this, dbHelper);
		exportRunner = new com.britenex.melredor.mod.expn.ExpenseHeaderWriter(this, dbHelper);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		// Both formats are read once here and used by the build methods for event and term dates.
		// A change made elsewhere takes effect only when the activity is created again.
		dateFormat = prefs.getInt("format_date1", 7);
		timeFormat = prefs.getInt("format_time1", 0);
		defaultEmailTo = prefs.getString("default_email_to", "");
		defaultEmailCc = prefs.getString("default_email_cc", "");
		defaultEmailSubject = prefs.getString("default_email_subject", "");
		// The empty defaults matter because startExport and onResume test these strings by length,
		// so a missing preference counts as no credentials.
		googleUser = prefs.getString("google_user", "");
		googlePass = prefs.getString("google_pass", "");
		googleUserValidated = prefs.getBoolean("google_user_validated", false);
		
		contentOptions = getResources().getStringArray(R.array.export_source_pro);
		formatOptions = getResources().getStringArray(R.array.export_format);
		
		// Open preferences window
		setContentView(R.layout.shr_pref_export1);
		ImageView dialogImage = (ImageView) findViewById(R.id.inc001_iv_01);
		TextView dialogTitle = (TextView) findViewById(R.id.inc001_tv_01);			
		currDirView = (TextView) findViewById(R.id.tv_currDir);
		contentButton = (Button) findViewById(R.id.bt_01);
		formatButton = (Button) findViewById(R.id.bt_02);
		accountHint = (TextView) findViewById(R.id.tv_03);
		destinationButton = (Button) findViewById(R.id.bt_03);
		TextView exportInstructions = (TextView) findViewById(R.id.inc202_tv_01);
		exportButton = (Button) findViewById(R.id.inc202_bt_01);

		// Text labels
		dialogImage.setImageResource(R.drawable.ic_menu_export);
		dialogTitle.setText(R.string.share_export);
		exportInstructions.setText(R.string.prefexport_instr);
		exportButton.setText(R.string.share_export);		
		currDirView.setText(MyApp.exportDir);
		
		// Listeners
		contentButton.setOnClickListener(new PrefExport1ShowDialog0Listener(this));
		formatButton.setOnClickListener(new PrefExport1ShowDialog1Listener(this));
		destinationButton.setOnClickListener(new PrefExport1FormatListener(this));
		exportButton.setOnClickListener(new PrefExport1ClickListener(this));
	
	} // End: onCreate


	@Override
	protected void onResume() {

		// The database opens on each resume and closes at onPause unless an export still reads it;
		// the build methods query it through dbHelper.
		dbHelper.open();
		
		// Summary data
		contentButton.setText(contentOptions[contentIndex]);
		// The labels are taken from the current indexes on every resume. With the defaults, the
		// content button shows contentOptions[0] and the format button shows formatOptions[1].
		formatButton.setText(formatOptions[formatIndex]);	
		// Target 1 summarises the default To and Cc addresses on the destination button.
		if (exportTarget == 1) {
			String temp = "Email to: " + defaultEmailTo + "\nEmail cc: " + defaultEmailCc;
			destinationButton.setText(temp);
			accountHint.setText(R.string.share_m_exp1_defaultemail);
		}
		else if (exportTarget == 2) {
			String temp = "";
			// A non-empty password is shown as a fixed run of characters, so neither the password
			// nor its length appears on screen.
			if (googlePass.length() != 0) temp = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022";
			temp = "User: " + googleUser + "\nPass: " + temp;
			destinationButton.setText(temp);
			// One text color is used when the user or the password is empty; otherwise
			// googleUserValidated chooses between two other colors. For example, a set user with
			// an empty password gets the first color whatever the validated flag says.
			if (googleUser == null || googleUser.length() <= 0 || googlePass == null || googlePass.length() <= 0) {
				destinationButton.setTextColor(0xFFFF4040);
			}
			else
				destinationButton.setTextColor(googleUserValidated ? 0xFF228000 : 0xFF121212);
			accountHint.setText(R.string.share_m_exp1_googleaccount);
		}
		else {
			// Any other target, including 0 from a missing extra, hides both the hint and the
			// destination button.
			accountHint.setVisibility(View.GONE);
			destinationButton.setVisibility(View.GONE);
		}
		super.onResume();
	} // End method: onResume

	@Override
	protected void onPause() {
		// An export still building its data reads through dbHelper, so the database then stays
		// open.
		if (exportThread == null || !exportThread.isAlive()) dbHelper.close();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a progress dialog that is still showing from outliving the
		// activity's window.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

	} // End method: onSaveInstanceState

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	//////////////////////////////////////////////
	// Dialogs
	//////////////////////////////////////////////
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialogs 0 and 1 pick from the option arrays, 3 edits the Google credentials and 4 edits
		// the default email. Any other id, including 2, returns null.
		Dialog dialog = null;
		AlertDialog.Builder builder;
		LayoutInflater factory;
		View dialogView;

		switch (id) {
		case 0: // Export content
			builder = new AlertDialog.Builder(this)
			.setTitle(R.string.prefexport_content)
			.setItems(contentOptions, new PrefExport1TypeSelectListener(this));
			dialog = builder.create();
			break;
		case 1: // Export format
			builder = new AlertDialog.Builder(this)
			.setTitle(R.string.prefexport_format)
			.setItems(formatOptions, new PrefExport1FormatSelectListener(this));
			dialog = builder.create();
			break;

		case 3: // Google user
			// Inflate dialog
			factory = LayoutInflater.from(this);
			dialogView = factory.inflate(R.layout.shr_dia_google_login, null);
			// These edits are reassigned whenever dialog 3 is inflated, and onPrepareDialog writes
			// the stored user and password into them before each showing.
			userIdEdit = (EditText) dialogView.findViewById(R.id.dia_et_userid);
			passwordEdit = (EditText) dialogView.findViewById(R.id.dia_et_password);

			builder = new AlertDialog.Builder(PrefExport1.this).setTitle("Google docs").setView(dialogView)
			.setPositiveButton(R.string.share_save, new PrefExport1GoogleLoginListener(this))
			.setNegativeButton(R.string.share_cancel, null);

			// Now activate dialog
			dialog = builder.create();
			break;
					
		case 4: // Default email
			// Inflate dialog
			factory = LayoutInflater.from(this);
			dialogView = factory.inflate(R.layout.diag_default_email, null);
			emailToEdit = (EditText) dialogView.findViewById(R.id.dia_et_emailto);
			emailCcEdit = (EditText) dialogView.findViewById(R.id.dia_et_emailcc);

			builder = new AlertDialog.Builder(PrefExport1.this).setTitle("Default email").setView(dialogView)
			.setPositiveButton(R.string.share_save, new PrefExport1EmailListener(this))
			.setNegativeButton(R.string.share_cancel, null);

			// Now activate dialog
			dialog = builder.create();
			break;

		default:
			dialog = null;
			break;
		}
		return dialog;
	} // End method: onCreateDialog

	// Load previous data into dialog
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// This runs before each showing of a reused dialog, so unsaved text from a cancelled
		// showing is replaced by the stored field values. Dialogs 0 and 1 need no preparation.
		switch (id) {
		case 3: // Google user
			userIdEdit.setText(googleUser);
			passwordEdit.setText(googlePass);
			break;	
		case 4: // Default email
			emailToEdit.setText(defaultEmailTo);
			emailCcEdit.setText(defaultEmailCc);
			break;
		} // End-switch: dialog
	} // End method: onPrepareDialog

	//////////////////////////////////////////////
	// Routines
	//////////////////////////////////////////////
	public final void startExport() {
		// Only the Google target checks credentials. If either string is empty, it shows a toast,
		// opens dialog 3 and returns before any progress dialog or thread exists. Other targets
		// start at once.
		if (exportTarget == 2) { // Google docs
			if (googleUser.length() <= 0 || googlePass.length() <= 0) {
				Toast.makeText(PrefExport1.this, R.string.share_m_exp1_userid_required,Toast.LENGTH_LONG).show();
				this.showDialog(3);
				return;
			}				
		}
		// Show progress dialog (export activity response)
		progressDialog = ProgressDialog.show(PrefExport1.this, null, getString(R.string.share_exporting), true, true);
		// The thread is kept in exportThread so onPause can tell whether the database must stay
		// open.
		exportThread = new PrefExport1ExportThread(PrefExport1.this);
		exportThread.start();
	} // End method: startExport

	/**
	 * As a field initializer, the handler exists from construction onward, before onCreate runs.
	 */
	final Handler handler = new PrefExport1Handler(this);
	
	/**
	 * The header comes first, then one formatted entry per row of queryClasses in cursor order;
	 * with no rows the result is the header alone. A single Assessment is reloaded for each row,
	 * and the cursor is closed before returning.
	 */
	public final String buildEventExport() {
		StringBuffer exportData = new StringBuffer();
		exportData.append(com.britenex.melredor.data.ShareExporter.eventHeader(formatIndex));
    	com.britenex.melredor.data.Assessment event = new com.britenex.melredor.data.Assessment();
    	
		Cursor cursor = dbHelper.queryClasses(com.britenex.melredor.data.Assessment.columns);
		int counter = cursor.getCount();
		for (int ii=0; ii<counter; ++ii) {
			cursor.moveToPosition(ii);
			event.loadFromCursor(cursor);
			// Dates are formatted with the preference formats from onCreate before the entry is
			// built.
			event.formatDates(dateFormat, timeFormat);
			exportData.append(com.britenex.melredor.data.ShareExporter.formatEvent(formatIndex, event));
		} // End for: all records
        cursor.close();
        return exportData.toString();
	} // End method: buildEventExport
	
	public final String buildCourseExport() {
		StringBuffer exportData = new StringBuffer();
		exportData.append(com.britenex.melredor.data.ShareExporter.courseHeader(formatIndex));
    	com.britenex.melredor.data.CourseRecord course = new com.britenex.melredor.data.CourseRecord();
    	
		// Rows are sorted by termid and then by title ignoring case (SQLite NOCASE), so courses of
		// one term come together.
		Cursor cursor = dbHelper.queryCoursesOrdered(com.britenex.melredor.data.CourseRecord.columns, "termid ASC, title COLLATE NOCASE");
		int counter = cursor.getCount();
		for (int ii=0; ii<counter; ++ii) {
			cursor.moveToPosition(ii);
			course.load(cursor);
			// scheduleText is derived from the raw schedule through CourseRepository and has to be
			// set before formatCourse reads the record.
			course.scheduleText = eventExportSource.formatSchedule(course.schedule);
			exportData.append(com.britenex.melredor.data.ShareExporter.formatCourse(formatIndex, course));
		} // End for: all records
        cursor.close();
        return exportData.toString();
	} // End method: buildCourseExport
	
	
	public final String buildTermExport() {
		StringBuffer exportData = new StringBuffer();
		exportData.append(com.britenex.melredor.data.ShareExporter.termHeader(formatIndex));
    	com.britenex.melredor.data.TermData term = new com.britenex.melredor.data.TermData();
    	
		Cursor cursor = dbHelper.queryTerms(com.britenex.melredor.data.TermData.columns);
		int counter = cursor.getCount();
		for (int ii=0; ii<counter; ++ii) {
			cursor.moveToPosition(ii);
			term.load(cursor);
			// Only the date format applies to terms; timeFormat is not used here.
			term.startDateText = com.britenex.share.util.DateTimeUtils.formatDate(dateFormat, term.startTime);
			term.endDateText = com.britenex.share.util.DateTimeUtils.formatDate(dateFormat, term.endTime);
			exportData.append(com.britenex.melredor.data.ShareExporter.formatTerm(formatIndex, term));
		} // End for: all records
        cursor.close();
        return exportData.toString();
	} // End method: buildTermExport



	
	public final String buildGradeExport() {
		StringBuffer exportData = new StringBuffer();
		exportData.append(com.britenex.melredor.data.ShareExporter.gradeHeader(formatIndex));
    	com.britenex.melredor.data.GradeRecord grade = new com.britenex.melredor.data.GradeRecord();
		// GradeSystems is built once per export with the same dbHelper and passed to every load
		// call.
		com.britenex.melredor.data.GradeSystems gradeScale = new com.britenex.melredor.data.GradeSystems(this, dbHelper);

    	
		// Like the other builders, this needs dbHelper open. The cursor is closed once every row
		// has been appended.
		Cursor cursor = dbHelper.queryCoursesByTermDate();
		int counter = cursor.getCount();
		for (int ii=0; ii<counter; ++ii) {
			cursor.moveToPosition(ii);
			grade.load(cursor, gradeScale);
			exportData.append(com.britenex.melredor.data.ShareExporter.formatGrade(formatIndex, grade));
		} // End for: all records
        cursor.close();
        return exportData.toString();
	} // End method: buildGradeExport



	
	/**
	 * Shows the same progress dialog as startExport, but starts PrefExport1GdocThread without the
	 * credential check. The thread is held only in a local variable, not in exportThread.
	 */
	public final void runExportAsync() {
		// Show progress dialog (export activity response)
		progressDialog = ProgressDialog.show(PrefExport1.this, null, getString(R.string.share_exporting), true, true);

		// Start export thread
		Thread thread = new PrefExport1GdocThread(this);
		thread.start();
	} // End method: runExportAsync


	
}
