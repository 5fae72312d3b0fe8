/*
 * Activity that edits three stored settings for a reminder spanning several event types: minutes
 * before, an event-type string and an enabled flag. onResume loads the settings, keeps a snapshot
 * of them, derives one checked flag per event type from the type string and fills the views.
 * onPause reads the minutes field and the toggle. Only when a value differs from the snapshot does
 * it write all three, log the change and refresh the reminder alarm. The event button opens dialog
 * 2, a multi-choice list over checkedItems, and refreshEventLabel and refreshToggleState redraw
 * the button and toggle from eventType and enabled.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.alarm.ReminderAlarms;
import com.britenex.share.ShareApp;
import com.britenex.share.util.LogWriter;
import com.britenex.share.util.ReportFormat;

public class PrefMultiReminder extends Activity
{
	/**
	 * Created once in onCreate and reused for every commit made in onPause.
	 */
	SharedPreferences.Editor prefsEditor;

	private EditText minutesInput;
	private Button eventButton;
	private ToggleButton enableToggle;

	/**
	 * Holds one flag per EventTypes.eventTypeNames entry and is rebuilt on each onResume; the same
	 * array is handed to the multi-choice dialog.
	 */
	boolean[] checkedItems;
	/**
	 * Copy of checkedItems taken when dialog 2 is first built.
	 */
	boolean[] pendingChecked;
	private int[] itemIds;


	private SharedPreferences prefs;
	private LogWriter changeLogger;

	// preference values
	private int minutesBefore;
	/**
	 * Event types are stored as one string, and index i counts as selected when the decimal text
	 * of i appears anywhere in it.
	 */
	String eventType;
	private String eventLabel;
	boolean enabled;

	// saved parameter values
	private int savedMinutes;
	private String savedEventType;
	private boolean savedEnabled;





    // lifecycle ---------------------------------------------------------------------------------

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getIntent().getExtras();


        // The editor is taken once here, so every later put and commit goes through this single
        // instance.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        changeLogger = new LogWriter(MyApp.appDir);


    	setContentView(R.layout.pref_multi_reminder);

    	// top info module
    	final ImageView infoModuleIcon = (ImageView) findViewById(R.id.inc001_iv_01);
        final TextView infoModuleHeading = (TextView) findViewById(R.id.inc001_tv_01);


        eventButton = (Button) findViewById(R.id.bt_01);
    	minutesInput = (EditText) findViewById(R.id.et_01);
        enableToggle = (ToggleButton) findViewById(R.id.tb_01);


        // set texts
    	infoModuleIcon.setImageResource(R.drawable.ic_menu_reminder);
        infoModuleHeading.setText("Reminder for multiple events");


        // set preference change listeners
        enableToggle.setOnCheckedChangeListener(new PrefMultiReminderCheckListener(this));

        // set button listener
        eventButton.setOnClickListener(new PrefMultiReminderShowDialogListener(this));
    }


    @Override
    protected void onResume()
    {
        // load preferences
    	minutesBefore = prefs.getInt("key_rem_multi_time", 0);
    	eventType = prefs.getString("key_rem_multi_event_type", "");
    	enabled = prefs.getBoolean("key_rem_multi_enabled", false);

        // save copies
        savedMinutes = minutesBefore;
        savedEventType = eventType;
        savedEnabled = enabled;


    	// load lists
    	eventLabel = EventTypes.expandTypeNames(eventType);

    	final int typeTotal = EventTypes.eventTypeNames.length;
    	itemIds = new int[typeTotal];
    	checkedItems = new boolean[typeTotal];
    	for (int i = 0; i < typeTotal; i++)
    	{
    	    itemIds[i] = i;
    	    // Substring test: eventType "03" checks indexes 0 and 3, and an empty string checks
    	    // none.
    	    checkedItems[i] = eventType.contains(""+i);
    		if (MyApp.debug) Log.e("PrefMultiReminder", ""+(checkedItems[i]) + "/");
    	}

    	// display values
    	minutesInput.setText(""+minutesBefore);
    	// Both refresh methods read eventType and enabled, so they must run after those are loaded
    	// above.
    	refreshEventLabel();
    	enableToggle.setChecked(enabled);
    	refreshToggleState();


		// done
        super.onResume();
    }


    @Override
    protected void onPause()
    {
        // save preferences
		minutesBefore = ReportFormat.parseIntOrZero(minutesInput.getText().toString());
        enabled = enableToggle.isChecked();

        // Writes only on a real change, e.g. minutes going from 0 to 15, so pausing without edits
        // neither writes preferences nor refreshes the alarm.
        if ((minutesBefore != savedMinutes) || (!eventType.equals(savedEventType)) || (enabled != savedEnabled) )
        {
            changeLogger.write(0, "SET: Multi-Reminder setting changed:" +
                (  "\n  Min. before: " + minutesBefore + "\n  Event type:" + eventType + "\n  Enabled: " + enabled) );
        	prefsEditor.putInt("key_rem_multi_time", minutesBefore);
        	prefsEditor.putString("key_rem_multi_event_type", eventType);
            prefsEditor.putBoolean("key_rem_multi_enabled", enabled);
        	// commit stores the values synchronously, so they are saved before the alarm refresh
        	// below runs.
        	prefsEditor.commit();

        	new ReminderAlarms(this).refreshAutoLoadAlarm();	// update upon change
        }
        if (ShareApp.debug) Log.e("PrefMultiReminder", "Time, Type, Enabled: " + minutesBefore + ", " + eventType + ", " + enabled);


        // done
        super.onPause();
    }


    @Override
    protected void onDestroy() {super.onDestroy();}



    @Override
    public void onSaveInstanceState(Bundle savebundle) {super.onSaveInstanceState(savebundle);}


    @Override
    public void onRestoreInstanceState(Bundle loadbundle) {super.onRestoreInstanceState(loadbundle);}


    @Override
    public void onConfigurationChanged(Configuration new_config) {super.onConfigurationChanged(new_config);}





// options menu ------------------------------------------------------------------------------------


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

        switch (item.getItemId())
        {
            default: return true;
        }
    }




// dialogs -----------------------------------------------------------------------

    @Override
    protected Dialog onCreateDialog(final int id)
    {
        Dialog dialog = null;

        switch(id)
        {
        	case 2:
        		// The framework builds a managed dialog once per id, so this copy reflects
        		// checkedItems as it stood at the dialog's first creation.
        		pendingChecked = checkedItems.clone();

                // Choice clicks and the save button go to listener classes that receive this
                // activity.
                dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.common_event_type)
                    .setMultiChoiceItems(EventTypes.eventTypeNames,
                                         checkedItems, new PrefMultiReminderChoiceListener(this))

                    .setPositiveButton(R.string.share_save, new PrefMultiReminderSaveListener(this))
                    .setNegativeButton(R.string.share_close, null)
                    .create();
                break;



            default:
                dialog = null;
        }

        return dialog;
    }


	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
	}



// content -----------------------------------------------------------------------


    public final void refreshEventLabel()
    {
    	eventLabel = EventTypes.expandTypeNames(eventType);

        // A non-empty label is shown in near-black text; an empty one shows the no-data string in
        // red.
        if (eventLabel.length() > 0)
        {
            eventButton.setTextColor(0xff121212);
            eventButton.setText(eventLabel);
        }
        else
        {
            eventButton.setTextColor(0xffff0000);
            eventButton.setText(R.string.perfwidget_no_data);
        }
    }


    public final void refreshToggleState()
    {
    	eventLabel = EventTypes.expandTypeNames(eventType);

    	if (MyApp.debug) Log.e("PrefMultiReminder", "Eventtype: "+eventType+", active: "+enabled);

        // The toggle is disabled only when no type is selected and the reminder is off, so an
        // enabled reminder can still be switched off even with no types.
        if ((eventLabel.length() == 0) && !enabled)
        {
            enableToggle.setEnabled(false);
        }
        else {enableToggle.setEnabled(true);}
    }


//+++++++++++++++++++++++++++++++++++++++++++++++++++
}
