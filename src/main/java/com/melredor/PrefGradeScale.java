/*
 * Manages a grade scale list whose dialogs edit a letter grade and a grade point stored in
 * thousandths. The list is read from the database ordered by zint2 descending, and the database
 * and cursor stay open from onCreate until onDestroy. The preference grade_system_disable, loaded
 * on create and on every resume, hides the list body and shows a notice when true. Dialog 101 adds
 * a record or edits one depending on the sign of gradeId, and dialog 102 confirms a delete. The
 * listeners are built with this activity, and gradeId, letterGrade and gradeValueMilli decide what
 * the dialogs show.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.data.MyApp;

public class PrefGradeScale extends Activity {

	// Intent, preferences
	com.britenex.melredor.data.DBAdapter dbHelper;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	// Data
	Cursor gradeCursor;
	/**
	 * A gradeId below 0 means a new record. The add menu item sets it to -1, and dialog 101 is
	 * built and filled differently on each side of zero.
	 */
	long gradeId;
	int editIndex;

	// Dialog data
	String letterGrade;
	/**
	 * The grade point is held in thousandths, so 3500 shows as 3.5 in the dialogs.
	 */
	int gradeValueMilli;
	
	// Dialog layouts
	LinearLayout bodyLayout;

	TextView disabledNotice;
	private CheckBox disableCheck;
	/**
	 * These are the main-screen edits, separate from the dialog edits dialogLetterEdit and
	 * dialogPointEdit.
	 */
	EditText letterGradeEdit, gradePointEdit;
	private ImageView addButton;
	private ListView gradeList;
	private TextView emptyLabel;

	EditText dialogLetterEdit, dialogPointEdit;

	
	// Preference settings, etc
	private boolean systemDisabled;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (MyApp.debug)
			Log.e("ListTodo", "onCreate");

		// Load intent and resources
		getIntent().getExtras();
	        
		dbHelper = new com.britenex.melredor.data.DBAdapter(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		// Initialize dialog
		setContentView(R.layout.pref_gradescale);

		// View: main screen
		ImageView dialogImage = (ImageView) findViewById(R.id.inc001_iv_01);
		TextView dialogTitle = (TextView) findViewById(R.id.inc001_tv_01);
		
		bodyLayout = (LinearLayout) findViewById(R.id.ll_body);
		disabledNotice = (TextView) findViewById(R.id.tv_disable);
		disableCheck = (CheckBox) findViewById(R.id.cb_disable);
		letterGradeEdit = (EditText) findViewById(R.id.et_lettergrade);
		gradePointEdit = (EditText) findViewById(R.id.et_gradepoint);
		addButton = (ImageView) findViewById(R.id.iv_add);
		gradeList = (ListView) findViewById(R.id.lv_01);
		emptyLabel = (TextView) findViewById(R.id.tv_noitem);

		dialogImage.setImageResource(R.drawable.ic_menu_grade);
		dialogTitle.setText(R.string.prefgradescale_title);
		
		addButton.setOnClickListener(new PrefGradeScaleAddListener(this));
		
        gradeList.setOnItemClickListener(new PrefGradeScaleItemClickListener(this));
		
		disableCheck.setOnCheckedChangeListener(new PrefGradeScaleCheckListener(this));

		// Open database
        dbHelper.open();
        
        // Settings specific to this dialog
        loadSettings();

        // Initialize listview
        gradeCursor = dbHelper.queryType2Records(com.britenex.melredor.data.DBAdapter.recordNoteColumns, "zint2 DESC");
    	// This has to follow the query, because updateEmptyView reads gradeCursor's count.
    	updateEmptyView();
        // The adapter reads from gradeCursor while the list is shown, and the cursor is closed in
        // onDestroy.
        com.britenex.melredor.adapter.GradeAdapter listAdapter = new com.britenex.melredor.adapter.GradeAdapter(this, R.layout.pref_gradescale_detail, gradeCursor);
        gradeList.setAdapter(listAdapter);

	}
	

	/**
	 * loadSettings runs on every resume, so a flag changed elsewhere is picked up when the
	 * activity returns.
	 */
	@Override
	protected void onResume() {
		if (MyApp.debug)
			Log.e("ListTodo", "onResume");

		// Settings specific to this dialog
        loadSettings();

        // Initialize views
		disableCheck.setChecked(systemDisabled);
        // setChecked above calls PrefGradeScaleCheckListener when the state changes. A disabled
        // system shows only the notice and hides the whole body, list included.
        if (systemDisabled) {
        	disabledNotice.setVisibility(View.VISIBLE);
        	bodyLayout.setVisibility(View.GONE);
 
        }
        else {
        	disabledNotice.setVisibility(View.GONE);
        	bodyLayout.setVisibility(View.VISIBLE);
 

        }
        
        
		super.onResume();
		
	} // End onResume

	@Override
	protected void onPause() {
		if (MyApp.debug)
			Log.e("ListTodo", "onPause");

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (MyApp.debug)
			Log.e("ListTodo", "onDestroy");
		
		if (gradeCursor != null) gradeCursor.close();
		dbHelper.close();
		super.onDestroy();
	}

	/**
	 * A missing preference reads as false, which means the grade system is enabled.
	 */
	private void loadSettings() {
		systemDisabled = prefs.getBoolean("grade_system_disable", false);	
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		if (MyApp.debug)
			Log.e("ListTodo", "onRetainNonConfigurationInstance");

		return null;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		if (MyApp.debug)
			Log.e("ListTodo", "onSaveInstanceState");
		// Removing dialogs 101 and 102 before super.onSaveInstanceState keeps them out of the
		// saved state. A recreated activity then builds them fresh, with the edit fields bound to
		// its own views.
		removeDialog(101);
		removeDialog(102);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		if (MyApp.debug)
			Log.e("ListTodo", "onRestoreInstanceState");

		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (MyApp.debug)
			Log.e("ListTodo", "onConfigurationChanged");

		// Only the edit dialog is dropped here; dialog 102 is kept.
		removeDialog(101);
		super.onConfigurationChanged(newConfig);
	}

	// Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 1, R.string.modtodo_new_task).setIcon(R.drawable.ic_menu_add);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// -1 selects add mode. removeDialog is needed because onCreateDialog chooses the
			// buttons from gradeId only when it builds the dialog, so a dialog cached from an
			// earlier edit would still carry the update and delete listeners.
			gradeId = -1;
			editIndex = -1;
			removeDialog(101);
			showDialog(101);
			break;
		}
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return true;
	}

	// Handle results from other activities
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (MyApp.debug)
			Log.e("ListTodo", "onActivityResult" + requestCode + "/" + resultCode +  "/");
	} // End method: onActivityResult

	//////////////////////////////////////////////
	// Dialogs
	//////////////////////////////////////////////
	@Override
	protected Dialog onCreateDialog(int id) {
		if (MyApp.debug)
			Log.e("ListTodo", "onCreateDialog");

		Dialog dialog = null;
		AlertDialog.Builder builder;

		switch (id) {
		case 101: // Grade record
			// Inflate dialog
			LayoutInflater factory = LayoutInflater.from(this);
			View dialogView = factory.inflate(R.layout.dia_pref_gradescale_item, null);
			dialogLetterEdit = (EditText) dialogView.findViewById(R.id.dia_et_lettergrade);
			dialogPointEdit = (EditText) dialogView.findViewById(R.id.dia_et_gp);

			builder = new AlertDialog.Builder(PrefGradeScale.this)
			.setTitle(R.string.listgrade_grade_unit)
			.setView(dialogView)
			.setNegativeButton(R.string.share_cancel, null);
			// With gradeId at 0 or above, Save goes to PrefGradeScaleUpdateListener and a neutral
			// delete button goes to PrefGradeScaleShowDialogListener. Otherwise Save goes to
			// PrefGradeScaleCreateListener.
			if (gradeId >= 0) builder.setPositiveButton(R.string.common_save, new PrefGradeScaleUpdateListener(this))
			.setNeutralButton(R.string.share_delete, new PrefGradeScaleShowDialogListener(this));
			
			else builder.setPositiveButton(R.string.common_save, new PrefGradeScaleCreateListener(this));

			// Now activate dialog
			dialog = builder.create();
			break;
		case 102: // Confirm delete
			// The title set here is replaced in onPrepareDialog with the grade and its point.
			builder = new AlertDialog.Builder(PrefGradeScale.this)
			.setTitle("??")
			.setMessage(R.string.common_really_delete)
			.setPositiveButton(R.string.share_ok, new PrefGradeScaleDeleteListener(this))
			.setNegativeButton(R.string.share_cancel, null);
			dialog = builder.create();
			break;
		} // End-switch: dialog selector

		return dialog;
	} // End method: onCreateDialog


	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		if (MyApp.debug)
			Log.e("ListTodo", "onPrepareDialog");

		Double temp;
		
		switch (id) {
		case 101:
			// A new record starts with both edits empty.
			if (gradeId < 0) {
				dialogLetterEdit.setText("");
				dialogPointEdit.setText("");
			}
			else {
				// Example: gradeValueMilli 3500 gives 3.5, which is written as "3.5".
				temp = gradeValueMilli / 1000.0;
				dialogLetterEdit.setText(letterGrade);
				dialogPointEdit.setText("" + temp);
			}
			break;
		case 102:
			temp = gradeValueMilli / 1000.0;
			// The title reads like "B/3.0" when letterGrade is B and gradeValueMilli is 3000.
			dialog.setTitle(letterGrade + "/" + temp);
			break;
		} // End-switch: dialog
	} // End method
	

	/**
	 * The no-item label shows only when the cursor currently reports zero rows.
	 */
	public final void updateEmptyView() {
		if (gradeCursor.getCount() > 0)
			this.emptyLabel.setVisibility(View.GONE);
		else
			this.emptyLabel.setVisibility(View.VISIBLE);
	}
	
	// Grade point stored in thousandths
	public static int parseGradePoint(String gradePoint) {
		Double temp, result;
		// An empty string parses as 0. Null fails on length(), and non-numeric text makes
		// Double.valueOf throw NumberFormatException.
		if (gradePoint.length() == 0) gradePoint = "0";
		temp = Double.valueOf(gradePoint);
		// Example: "3.5" gives 3500.0 and then 3500. intValue truncates toward zero, and results
		// beyond int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
		result = temp*1000;
		return result.intValue();
	}
	

}
