/*
 * Lists event types from the database and offers dialog 102 for editing one of them. onCreate
 * opens DBAdapter, queries a cursor with DBAdapter.attachmentDocColumns and hands it to an
 * EventTypeAdapter. The database and cursor stay open until onDestroy. Item clicks go to
 * PrefEventTypeItemClickListener and the dialog's save button goes to PrefEventTypeSaveListener,
 * and both are built with this activity. Each time the dialog is shown, onPrepareDialog copies the
 * description, shortDescription, abbreviation, typeCode and timeType fields into it, so it
 * reflects whatever those fields hold at that moment.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.britenex.melredor.data.MyApp;

public class PrefEventType extends Activity {

	// Intent, preferences
	com.britenex.melredor.data.DBAdapter dbHelper;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	// Data
	Cursor cursor;
	long rowId;
	int selectedPosition;
	
	// Dialog data
	String description, shortDescription, abbreviation;
	/**
	 * In onPrepareDialog, timeType 0 checks the date button and 1 checks the time button; any
	 * other value leaves both unchecked. typeCode 0 disables both buttons.
	 */
	int typeCode, timeType;

	// Dialog layouts
	com.britenex.melredor.data.EventTypes settingsStore;
	private ListView listView;
	/**
	 * These are assigned only when dialog 102 is inflated in onCreateDialog, so they are null
	 * until that dialog has been created once.
	 */
	EditText descriptionEdit, shortDescriptionEdit, abbreviationEdit;
	RadioGroup timeTypeGroup;
	private RadioButton dateRadio, timeRadio;
	private TextView timeTypeLabel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView below, because Android rejects
		// window features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (MyApp.debug)
			Log.e("ListTodo", "onCreate");
		
		// Load intent and resources
		getIntent().getExtras();
		dbHelper = new com.britenex.melredor.data.DBAdapter(this);
		settingsStore = new com.britenex.melredor.data.EventTypes(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		// Initialize dialog
		setContentView(R.layout.pref_event_type);
				
		// View: Dialog title
		ImageView dialogImage = (ImageView) findViewById(R.id.inc001_iv_01);
		TextView dialogTitle = (TextView) findViewById(R.id.inc001_tv_01);
		listView = (ListView) findViewById(R.id.lv_01);
		
		dialogImage.setImageResource(R.drawable.ic_menu_info_details);
		dialogTitle.setText("Event type description & time");
		
        listView.setOnItemClickListener(new PrefEventTypeItemClickListener(this));

		// Initialize listview
        dbHelper.open();
        // The adapter reads rows from this cursor while the list is shown. That is why the cursor
        // is kept in a field and closed in onDestroy rather than here.
        cursor = dbHelper.queryDocAttachments(com.britenex.melredor.data.DBAdapter.attachmentDocColumns);
        com.britenex.melredor.adapter.EventTypeAdapter listAdapter = new com.britenex.melredor.adapter.EventTypeAdapter(this, cursor);
        listView.setAdapter(listAdapter);
	}
	

	@Override
	protected void onResume() {
		if (MyApp.debug)
			Log.e("ListTodo", "onResume");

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

		// The cursor is closed before the database it came from. The null check covers a cursor
		// that was never assigned.
		if (cursor != null) cursor.close();
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		if (MyApp.debug)
			Log.e("ListTodo", "onRetainNonConfigurationInstance");

		// Returning null carries no object across a configuration change, so a recreated activity
		// queries its list again in onCreate.
		return null;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (MyApp.debug)
			Log.e("ListTodo", "onSaveInstanceState");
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

		// Dropping dialog 102 makes the next showDialog(102) inflate it again, so the edit fields
		// and radio buttons refer to views built under the new configuration.
		removeDialog(102);
		super.onConfigurationChanged(newConfig);
	}

	// Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled, with no action taken.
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

		// The dialog stays null for any id other than 102, so only that id yields a dialog.
		Dialog dialog = null;
		AlertDialog.Builder builder;

		switch (id) {
		case 102:
			// Inflate dialog
			LayoutInflater factory = LayoutInflater.from(this);
			View dialogView = factory.inflate(R.layout.dia_pref_event_type_item, null);
			descriptionEdit = (EditText) dialogView.findViewById(R.id.et_desc);
			shortDescriptionEdit = (EditText) dialogView.findViewById(R.id.et_shortdesc);
			abbreviationEdit = (EditText) dialogView.findViewById(R.id.et_abbr);
			timeTypeGroup = (RadioGroup) dialogView.findViewById(R.id.rg_01);
			dateRadio = (RadioButton) dialogView.findViewById(R.id.rb_01);
			timeRadio = (RadioButton) dialogView.findViewById(R.id.rb_02);
			timeTypeLabel = (TextView) dialogView.findViewById(R.id.tv_timetype);
		
			// The close button has a null listener, so it only dismisses the dialog.
			builder = new AlertDialog.Builder(PrefEventType.this).setTitle("Event type").setView(dialogView)
			.setPositiveButton(R.string.share_save, new PrefEventTypeSaveListener(this))
			.setNegativeButton(R.string.share_close, null);

			dialog = builder.create();
			break;
		default:

			break;
		}
		return dialog;
	} // End method: onCreateDialog


	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (MyApp.debug)
			Log.e("ListTodo", "onPrepareDialog");

		String labelText;
		
		switch (id) {
		case 102: // Edit event type
			// onPrepareDialog runs before every showing of the reused dialog. The edits are
			// refilled from the fields each time, replacing text typed in an earlier showing that
			// was closed.
			descriptionEdit.setText(description);
			shortDescriptionEdit.setText(shortDescription);
			abbreviationEdit.setText(abbreviation);
			
			dateRadio.setChecked(timeType == 0);
			timeRadio.setChecked(timeType == 1);
			
			labelText = "Date and time display";
			// Type 0 is reserved for class meetings
			if (typeCode == 0) {
				labelText += "\n* This event type is reserved for \"Class meetings\". Please don't change following setting.";
				dateRadio.setEnabled(false);
				timeRadio.setEnabled(false);

			}
			else {
				dateRadio.setEnabled(true);
				timeRadio.setEnabled(true);
			}
			timeTypeLabel.setText(labelText);				

			break;
		} // End-switch: dialog
	} // End method
	

}
