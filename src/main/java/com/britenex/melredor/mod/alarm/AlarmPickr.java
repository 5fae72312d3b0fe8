/*
 * Lets the user view, set or cancel the reminder for one entry. Types 0 and 2 are class entries
 * read from the class table; any other type is a record read from the record table. onCreate loads
 * the saved reminder index and time. If that time is already past, it substitutes a default and
 * hides the delete button. Rows open dialogs that onCreateDialog builds by id and onPrepareDialog
 * fills from reminderTime. The package-visible fields let the listener classes read and change the
 * working values. setReminder and cancelReminder both go through saveReminder, which writes the
 * database before scheduling or cancelling the alarm through ReminderAlarms.
 */
package com.britenex.melredor.mod.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melredor.R;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.DateTimeUtils;

import java.util.Calendar;

public class AlarmPickr extends Activity
{
	private LinearLayout reminderRow, typeRow, timeRow, beforeRow;
	private TextView titleView, dateText, timeText, beforeText;
	TextView typeText;
	private ImageView iconView;
	private Button setButton, closeButton, deleteButton;
	private int dateFormat, timeFormat;
	private DBAdapter dataHelper;
	/**
	 * Supplies typeLabels for display, along with the calls that schedule and cancel alarms.
	 */
	ReminderAlarms reminderHelper;
    private SharedPreferences prefs;
    /**
     * The working reminder time in epoch milliseconds, which is what the dialogs show and
     * setReminder saves.
     */
    long reminderTime;
    int pendingType, reminderIndex = 0;
    private int entryType;
    private long entryId;
    /**
     * Stays -1 for records and for class rows that are not found, which hides the "before" row.
     */
    long startTime = -1;
    
    /**
     * 1 only when a saved reminder still lies in the future; that controls whether delete is
     * shown.
     */
    private int reminderValid = 0;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
	    requestWindowFeature(Window.FEATURE_NO_TITLE); //must be before call to super
	    
		super.onCreate(savedInstanceState);
		
    	//Retrieve Intent params//
		Bundle extras = getIntent().getExtras();
    	if (extras != null) 
		{
        	entryId = extras.getLong("mExtraId");
        	entryType = extras.getInt("mExtraEntryType");
        }
    	////
		
		reminderHelper = new ReminderAlarms(this);
		dataHelper = new DBAdapter(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        dateFormat = prefs.getInt("format_date1", 7);
	    timeFormat = prefs.getInt("format_time1", 0);
	    
	    setContentView(R.layout.mod_alarm_set1);
	    	    
	    iconView = (ImageView) findViewById(R.id.inc001_iv_01);
	    titleView = (TextView) findViewById(R.id.inc001_tv_01);
	    
	    reminderRow = (LinearLayout) findViewById(R.id.ll_01);
	    typeRow = (LinearLayout) findViewById(R.id.ll_02);
	    timeRow = (LinearLayout) findViewById(R.id.ll_03);	
	    beforeRow = (LinearLayout) findViewById(R.id.ll_04);
	    
	    typeText = (TextView) findViewById(R.id.tv_choice1);
	    dateText = (TextView) findViewById(R.id.tv_choice2);
	    timeText = (TextView) findViewById(R.id.tv_choice3);
	    beforeText = (TextView) findViewById(R.id.tv_choice4);
        
	    setButton = (Button) findViewById(R.id.inc202_bt_01);
	    deleteButton = (Button) findViewById(R.id.inc202_bt_02);
	    closeButton = (Button) findViewById(R.id.inc202_bt_03);
	    
	    iconView.setImageResource(R.drawable.ic_menu_reminder);
	    titleView.setText(R.string.share_reminder);
	    closeButton.setText(R.string.share_close);
	    deleteButton.setText(R.string.share_delete);
	    setButton.setText(R.string.share_set);
      	
	  	// Kept open for the activity's lifetime because saveReminder writes through it; onDestroy
	  	// closes it.
	  	dataHelper.open(); //Open DB
	  	
	    long entryId2 = entryId;
	    
    	//Get saved reminder type and time//
        if ((entryType == 0) || (entryType == 2))
        {			
        	String[] requiredColumns = 
    		{
    			"zint1",
    			"reminder",
    			"starttime"};
    		// Column order maps zint1 to the reminder index, then the reminder time, then the
    		// class start time.
    		Cursor c = dataHelper.queryClassById(requiredColumns, entryId);
    	
    		if (c.moveToFirst()) 
    		{
    			reminderIndex = c.getInt(0);
    			reminderTime = c.getLong(1);
    			startTime = c.getLong(2);
    		}
    		c.close();
    		
    		// If no row matched, reminderTime is still 0 and so counts as past. The default is
    		// 600000 ms, which is 10 minutes before the start, so a 9:00 class gets 8:50.
    		if (reminderTime < System.currentTimeMillis())
    		{
    			reminderIndex = 0;
    			reminderTime = startTime - 600000;
    			reminderValid = 0;
    		}
    		else
    		{
    			reminderValid = 1;
    		}
        }
        else
        {
        	String[] requiredColumns = 
        	{
    			"zint7",
    			"zint5"}; 
    		
    		Cursor c = dataHelper.queryRecordById(requiredColumns, entryId);
    		
    		if (c.moveToFirst()) 
    		{
    			reminderIndex = c.getInt(0);
    			reminderTime = c.getLong(1);
    		}
    		c.close();
    		
    		if (reminderTime < System.currentTimeMillis())
    		{
    			reminderIndex = 0;
    			// The default is the current moment, which setReminder rejects until the time is
    			// moved later because it requires a strictly future time.
    			reminderTime = System.currentTimeMillis();
    			reminderValid = 0;
    		}
    		else
    		{
    			reminderValid = 1;
    		}	
        }
        ////
        
		
        //Update field previews //
        typeText.setText(reminderHelper.typeLabels[reminderIndex]); 
        // Fills the date, time and "before" previews from reminderTime and startTime.
        updateLabels();
        
        // With no valid saved reminder there is nothing to delete.
        if (reminderValid == 0) deleteButton.setVisibility(View.GONE);
        
        //Without a start time there is no "before" setting
        if (startTime <= 0) beforeRow.setVisibility(View.GONE);
	  	
	  	//Now attach listeners//	
	  	reminderRow.setOnClickListener(new AlarmPickrTimeButtonListener(this));
	  	typeRow.setOnClickListener(new AlarmPickrDateButtonListener(this));
	  	timeRow.setOnClickListener(new AlarmPickrRepeatButtonListener(this));
	  	beforeRow.setOnClickListener(new AlarmPickrSoundButtonListener(this));
	  	setButton.setOnClickListener(new AlarmPickrSaveListener(this));
	  	deleteButton.setOnClickListener(new AlarmPickrClearListener(this));
	  	closeButton.setOnClickListener(new AlarmPickrCloseListener(this));
	}
	
	@Override
	protected void onPause()
	{   
	    super.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
	    dataHelper.close();
	    super.onDestroy();
	}
	
	
	/**
	 * Ids 0 to 3 build the type list, date picker, time picker and "before" list; any other id
	 * returns null.
	 */
	@Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;

        switch (id) 
        {
        	case 0: //Reminder Type
        		dialog = new AlertDialog.Builder(this)
	    		.setTitle(R.string.share_m_alarm_reminder_type).setItems(R.array.shr_m_alarm_reminder_type, new AlarmPickrSoundSelectListener(this))
		        .create();
        		break;	
        		
        	case 1: //Date
        		// The date given here is replaced by reminderTime's date in onPrepareDialog before
        		// each showing.
        		dialog = new DatePickerDialog(this, new AlarmPickrDateSetListener(this), 1999, 2, 28);
        		break;

            case 2: //Time
            	// The picker uses 24-hour mode only when timeFormat is 1.
            	dialog = new TimePickerDialog(this, new AlarmPickrTimeSetListener(this), 11, 59, (timeFormat == 1) ? true : false);
            	break;  
            	
            case 3: //Before
            	dialog = new AlertDialog.Builder(this).setTitle(R.string.share_m_alarm_before)
            		.setItems(R.array.shr_m_alarm_reminder_min_desc, new AlarmPickrTimeOptionListener(this))
            		.create();
            	break;
        }
        
        return dialog;
    }
	
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) 
    {
    	// This runs before every showing, so the pickers always reopen at the current
    	// reminderTime.
    	Calendar c = Calendar.getInstance();

        switch (id) 
        {
            case 1: //Date
            	c.setTimeInMillis(reminderTime);
                ((DatePickerDialog)dialog).updateDate
                (
                		c.get(Calendar.YEAR), 
                		c.get(Calendar.MONTH), 
                		c.get(Calendar.DAY_OF_MONTH)
                );
                
                break;
 
            case 2: //Time
            	c.setTimeInMillis(reminderTime);
            	((TimePickerDialog)dialog).updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
            	break; 
        }  	
    }
    

    final void updateLabels() 
    {
        //Format date/time strings
    	String dateString = DateTimeUtils.formatDate(dateFormat, reminderTime) 
    			+ ", " + DateTimeUtils.formatDayOfWeek("EEEE", reminderTime);
        String timeString = DateTimeUtils.formatTimeWithPattern(timeFormat, reminderTime, "h:mm");
        
        //Set default "Before" text
		long timeDiff = (startTime - reminderTime) / 1000;
		// Java's remainder keeps the sign, so a reminder at 9:10 gives -600 seconds and -10
		// minutes. Math.abs below then prints "10 min. after".
		long minutes = (timeDiff % 3600) / 60;
		long hours = (timeDiff % 86400) / 3600;
		long days = timeDiff / 86400;

		StringBuilder builder = new StringBuilder();
		
		if (days != 0) builder.append(Math.abs(days) + " days ");
		if (hours != 0) builder.append(Math.abs(hours) + " hour ");
		if (minutes != 0) builder.append(Math.abs(minutes) + " min.");
		
		if (timeDiff > 0) builder.append(" before");
		if (timeDiff == 0) builder.append(" at start time");
		if (timeDiff < 0) builder.append(" after");
		
		String timeBeforeString = builder.toString();

		//Update previews
		dateText.setText(dateString);
		timeText.setText(timeString);
		beforeText.setText(timeBeforeString);
    }
	
	public final void setReminder()
	{
		// Past or present times are refused with a toast, and nothing is written.
		if (reminderTime > System.currentTimeMillis())
		{
			saveReminder(0, entryId, entryType, reminderIndex, reminderTime);
		}
		else
		{
			Toast.makeText(this, R.string.share_m_alarm_cannot_set_reminder, Toast.LENGTH_LONG).show();
		}
	}

	public final void cancelReminder()
	{
		// Stores index 0 and time 0, which onCreate later treats as no reminder.
		saveReminder(1, entryId, entryType, 0, 0);
	}
	
	//action: 0 = schedule, 1 = cancel
	private int saveReminder(int action, long entry, int type, int saveType, long timeInMillis)
	{		
		if (MyApp.debug) Log.e("AlarmPickr", "mExtraEntryType: " + entryType);

		//Save reminder type and time
		if ((type == 0) || (type == 2))
		{
			dataHelper.setClassReminder(entry, saveType, timeInMillis);
		}
		else
		{
			dataHelper.setRecordZint5AndZint7(entry, saveType, timeInMillis);
		}
		
		//Schedule alarm
		String message;
		if (action == 0)
		{
			// The alarm is scheduled only after the reminder is stored in the database.
			reminderHelper.scheduleAlarm(entry, type, timeInMillis);
			
			//Confirmation text with the reminder type and time
			String readableTime = DateTimeUtils.formatFull(timeInMillis, dateFormat, timeFormat, "E", "h:mm", false, true);
	        message = getString(R.string.share_m_alarm_reminder_set) + "\n" 
	        		+ reminderHelper.typeLabels[saveType] + ": " + readableTime;
		}
		else // 1
		{
			reminderHelper.cancelAlarm(entry, type);
			message = getString(R.string.share_m_alarm_reminder_cancelled);
		}
		
		//Display message
	    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		return 0;
	}	
}
