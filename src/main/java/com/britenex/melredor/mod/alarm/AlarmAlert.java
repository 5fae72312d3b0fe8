/*
 * Shows a full-screen alert for a class entry or a task-list record and then sounds it. The
 * entry's id, type and text come from the launching intent's extras. onCreate reads the entry
 * through DBAdapter, builds the message and calls startAlarm. startAlarm picks silence, looping
 * audio on the alarm stream, or a repeating vibration, and each active output has a handler
 * timeout. ringerMode, player, audioPlaying and vibrating are shared by startAlarm, the stop
 * methods and onPause. onPause uses ringerMode to stop whatever was started and releases the
 * ServiceLock and keyguard hold. Button listeners from other classes get this activity so they can
 * call snooze, the stop methods or openLinkedEntry.
 */
package com.britenex.melredor.mod.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melredor.ListClassWk;
import com.melredor.R;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.task.ListTaskItem;
import com.britenex.share.mod.keyguard.KeyguardHelper;
import com.britenex.share.mod.keyguard.ServiceLock;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.LogWriter;

import java.io.IOException;

public class AlarmAlert extends Activity 
{
	/**
	 * Read in onCreate for formats and the silent-mode switch, and again in snooze for the
	 * interval index.
	 */
	SharedPreferences prefs;
	LogWriter logger;
	
	//Alarm fields
	long entryId;
	/**
	 * Set only for class entries, and passed to ListClassWk by openLinkedEntry.
	 */
	private long termId;
	int entryType;
	
	private String alertText;
	private long classStartTime;
	
	MediaPlayer player;
	//0 = nothing, 1 = audio, 2 = vibration
    private int ringerMode;
	/**
	 * Lets stopAudio act only on playback that startAlarm began, so repeated stop calls do
	 * nothing.
	 */
	private boolean audioPlaying = false;
	private boolean vibrating = false;
	private Runnable audioTimeout;
	private Runnable vibrationTimeout;
	private AudioManager audioManager;
	private Vibrator vibrator;
	private TelephonyManager telephony;
	private ImageView iconView;
	private TextView timeText;
	private TextView messageText;
	private Button snoozeButton;
	private Button dismissButton;
	private Button viewButton;
    private boolean silentMode;
    private int dateFormat, timeFormat;
    /**
     * Posts the audio and vibration timeout runnables created in startAlarm.
     */
    private Handler handler = new AlarmAlertHandler(this);
    /**
     * Registered for call-state changes in onCreate and unregistered in onDestroy.
     */
    private PhoneStateListener phoneListener = new AlarmPhoneStateListener(this);

	
    @Override protected void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        logger = new LogWriter(MyApp.appDir);
        // Acquired before the alarm starts; startAlarm later holds it and onPause releases it.
        ServiceLock.acquire(this);
        
        //Get arguments from intent.
        Bundle extras = getIntent().getExtras();
        // Without extras, entryId and entryType stay 0, so the class-table lookup below runs with
        // id 0.
        if (extras != null) 
        {
        	entryId = extras.getLong("mExtraId");
        	entryType = extras.getInt("mExtraEntryType");
			alertText = extras.getString("mExtraAlertText");
        }
        logger.write(0, "ALR: id." + entryId + " Job started");
       
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Volume keys then adjust the same alarm stream that the MediaPlayer uses.
		setVolumeControlStream(AudioManager.STREAM_ALARM);
		
	    
	    setContentView(R.layout.mod_alarm_splash);

	    iconView = (ImageView) findViewById(R.id.iv_01);
	    timeText = (TextView) findViewById(R.id.tv_time);
	    messageText = (TextView) findViewById(R.id.tv_text);
	    
	    snoozeButton = (Button) findViewById(R.id.inc202_bt_01);
	    viewButton = (Button) findViewById(R.id.inc202_bt_02);
	    dismissButton = (Button) findViewById(R.id.inc202_bt_03);
	    
	    iconView.setImageResource(R.drawable.melredor_icon_main);
	  	snoozeButton.setText(R.string.share_m_alarm_snooze);
	  	viewButton.setText(R.string.share_m_alarm_view);
	  	dismissButton.setText(R.string.share_m_alarm_dismiss);
	  	
	  	dismissButton.setOnClickListener(new AlarmAlertFinishListener(this));
	  	viewButton.setOnClickListener(new AlarmAlertDismissListener(this));
	  	snoozeButton.setOnClickListener(new AlarmAlertActionListener(this));
            
        // Defaults are 7 for the date format and 0 for the time format; the time format drives
        // both the clock text and the class start time.
        dateFormat = prefs.getInt("format_date1", 7);
	    timeFormat = prefs.getInt("format_time1", 0);
        silentMode = prefs.getBoolean("alarm_in_silent_mode", false);
	    
	    // The clock shows the moment the activity was created, not the scheduled alarm time.
	    String timeNowString = DateTimeUtils.formatTime(timeFormat, System.currentTimeMillis());
		timeText.setText(timeNowString);
	    
		DBAdapter dBHelper = new DBAdapter(this);
		dBHelper.open();
		
		//Fetch class info from class Id
		String[] columns = new String[] {"coursename", 
				"termid", "starttime", 
				"location", "type", "note"};
		// Task alerts (entry type 1) name a task-list record, whose text came with the intent.
		Cursor c1 = (entryType == 1) ? dBHelper.queryRecordById(new String[] {"ztxt1"}, entryId)
				: dBHelper.queryClassById(columns, entryId);
		
		// If no row matches the id, the activity finishes without sounding.
		if(!c1.moveToFirst())
		{
			// finish() only marks the activity for closing, so execution still reaches the cursor
			// and database close calls below.
			finish();
		}
		else if (entryType == 1)
		{
			messageText.setText(alertText);
			startAlarm();
		}
		else
		{
			String className = c1.getString(0);
			// Indexes follow the order of the columns array: name, term, start time, location,
			// type, note.
			termId = c1.getLong(1);
			classStartTime = c1.getLong(2);
			String location = c1.getString(3);
			int type = c1.getInt(4);
			String comment = c1.getString(5);	
			// The type column must be a valid index into EventTypes.eventTypeNames.
			String message = EventTypes.eventTypeNames[type] + ": " + className + "\n" + location + ",  @"
				+ DateTimeUtils.formatTimeWithPattern(timeFormat, classStartTime, "h:mm") + ", " + comment;
			messageText.setText(message);
			startAlarm();
		}
		
		// Runs on every branch, including the finish() case.
		c1.close();
		dBHelper.close();
   }
    
    public void onResume()
    {
		super.onResume();
		logger.write(0, "ALR: id." + entryId + " onResume");
    }

	
    /**
     * Runs once per onCreate, and only after a matching row was found.
     */
    private void startAlarm() 
    {
    	//Map the phone's ringer mode to the alert mode
        ringerMode = 0;
        // With the silent-mode preference on, audio is forced whatever the phone's ringer mode.
        // Otherwise silent maps to 0, vibrate to 2 and normal to 1, and any other value leaves 0.
        if (!silentMode) 
        {
            switch (audioManager.getRingerMode()) 
            {
                case AudioManager.RINGER_MODE_SILENT:
                	ringerMode = 0;
                    break;
					
                case AudioManager.RINGER_MODE_VIBRATE:
                    ringerMode = 2;
                    break;
                    
                case AudioManager.RINGER_MODE_NORMAL:
                	ringerMode = 1;
                	break;
            }
        } 
        else 
        {
            ringerMode = 1;
        }

        switch (ringerMode) 
        {
	        case 0:
	        	break;
	
	        case 1:
      		{ 
	        	if (MyApp.debug) Log.e("AlarmAlert", "Playing audio");
	        	
	        	//If a ring tone is playing, stop it
	            stopAudio();
		        // A fresh player is created each time; the stopAudio call above releases an
		        // earlier one only while audioPlaying is true.
		        player = new MediaPlayer();
		        player.setAudioStreamType(AudioManager.STREAM_ALARM);
                // On a playback error, the listener is expected to release the player, and
                // handlePlaybackError then clears this reference.
                player.setOnErrorListener(new AlarmPlaybackErrorListener(this));
                try 
                {
                	//During a phone call, play the quiet in-call alarm
		            if (telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE)
		            {
		            	if (MyApp.debug) Log.v("AlarmAlert", "Using the in-call alarm");
		                // Plays at one eighth of full volume on both channels so it does not drown
		                // out the call.
		                player.setVolume(0.125F, 0.125F);
		                setInCallSource(getResources(), player);
		            }
		            else
		            { 
	                	//Else use the default alarm sound
		                player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
		            }
	            
		            // Failures from setDataSource or start land in the catch below, which retries
		            // with the bundled in-call sound.
		            startPlayback(player);
		            
	            	if (MyApp.debug) Log.e("AlarmAlert", "Using the normal ringtone");
	            } catch (Throwable ex)
                {
                	if (MyApp.debug) Log.v("AlarmAlert", "Using the fallback ringtone" + ex.toString());

                	//If could not play the user's ringtone choice, use the fallback
                    try 
                    {
                    	    // reset returns the player to its idle state so that a new data source
                    	    // can be set.
                    	    player.reset();
                            setInCallSource(getResources(), player);
                            startPlayback(player);
                    } catch (Exception ex2) 
                    {
                    	//Cannot play alarm
                    	if (MyApp.debug) Log.e("AlarmAlert", "Failed to play fallback ringtone");
                    }
                }

                // Set after both attempts so that stopAudio and onPause will act on this player.
                audioPlaying = true;
                audioTimeout = new DismissAlarmRunnable(this);
                handler.removeCallbacks(audioTimeout);
                
                // The audio stops after 30 seconds in debug builds and after 60 seconds otherwise.
                if (MyApp.debug) handler.postDelayed(audioTimeout, 30000);
                else handler.postDelayed(audioTimeout, 60000); //stop after 1 minute
                
                break;
            }
            
	        case 2:
      		{ 
                Log.e("AlarmAlert", "playVibration");

                stopVibration();
                long pattern[] = {0, 1000, 1000, 1000, 1000, 1000}; // Wait 0s, then alternate 1s vibration and 1s pause
                vibrator.vibrate(pattern, 2);// Loop the pattern starting with index 2
                
                vibrating = true;
                vibrationTimeout = new DismissVibrationRunnable(this);
                handler.removeCallbacks(vibrationTimeout);
                
                // Vibration stops after 15 seconds in debug builds and after 30 seconds otherwise.
                if (MyApp.debug) handler.postDelayed(vibrationTimeout, 15000);
                else handler.postDelayed(vibrationTimeout, 30000); //stop 30 seconds
                
                break;
            }	
        }     

        // Keeps the device awake and the keyguard off while the alert shows; onPause undoes both.
        ServiceLock.hold(this);
        KeyguardHelper.disableKeyguard2(this);
    }
    
    /**
     * Any pause silences the alarm, including one caused by openLinkedEntry starting another
     * activity, because the ringerMode switch stops the active output.
     */
    @Override public void onPause() 
    {
		super.onPause();
        
		logger.write(0, "ALR: id." + entryId + " onPause");
		
    	//Stop media playback
    	switch (ringerMode) 
        {
	        case 0:
	        	break;
	
	        case 1:
      	    	// Removing the pending timeout first keeps it from firing after playback has
      	    	// already been stopped here.
      	    	handler.removeCallbacks(audioTimeout);
      	    	stopAudio();
      			break;
      			
	        case 2:
      	    	handler.removeCallbacks(vibrationTimeout);
      	    	stopVibration();
      			break;
        }
        
        // Releases the lock acquired in onCreate; the keyguard is re-enabled to match startAlarm.
        ServiceLock.release();
        KeyguardHelper.reenableKeyguard();
    }
	
    @Override public void onBackPressed() 
    {
	    finish();
	}
    
    @Override public void onDestroy() 
    {
    	logger.write(0, "ALR: id." + entryId + " onDestroy");
        // LISTEN_NONE detaches the call-state listener so it no longer refers to this destroyed
        // activity.
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    //Reschedule the alarm after the snooze interval chosen in the preferences
    final void snooze()
    {
    	// The preference is stored as a string. It must parse as an integer that indexes
    	// intervalsMillis, or parseInt or the array access throws.
    	int intervalIndex = Integer.parseInt(prefs.getString("alarm_snooze_interval", "1"));
    	// For example, with the default preference "1" the second element of intervalsMillis is
    	// added to the current time.
    	long snoozeTime = System.currentTimeMillis() + ReminderAlarms.intervalsMillis[intervalIndex];
    	// The snooze alarm is scheduled first, then the snooze time is stored with reminder index
    	// 1 for class or task entries, so the reminder picker shows it.
    	new ReminderAlarms(this).scheduleAlarm(entryId, entryType, snoozeTime);
    	
    	DBAdapter dBHelper = new DBAdapter(this);
    	dBHelper.open();
    	if (entryType == 0)
    	{
    		dBHelper.setClassReminder(entryId, 1, snoozeTime);
    	}
    	else if (entryType == 1)
    	{
    		dBHelper.setRecordZint5AndZint7(entryId, 1, snoozeTime);
    	}
    	dBHelper.close();
    	
    	Toast.makeText(this, "Snooze set", Toast.LENGTH_SHORT).show();
    	// The kk pattern gives the hour as 1 to 24.
    	logger.write(0, "ALR: id." + entryId + " Snooze @ " + DateFormat.format("MM/dd kk:mm", snoozeTime));
    }

    //The player failed and has been released by the error listener
    final void handlePlaybackError()
    {
        // Clearing the reference stops stopAudio from calling stop() on a player that has already
        // been released.
        player = null;
        audioPlaying = false;
    }

    //Stop alarm on demand
    public final void stopAudio() 
    {
    	if (MyApp.debug) Log.e("AlarmAlert", "stopAudio");
    	
        // Safe to call twice, since the flag is cleared before the player is touched.
        if (audioPlaying) 
        {
            audioPlaying = false;
            if (player != null)
            {
            	player.stop();
            	player.release();
            	player = null;
            	
            	logger.write(0, "ALR: id." + entryId + " Stopping audio");
            }    
        }
    }

    //Use the in-call alarm sound
    private static void setInCallSource(Resources res, MediaPlayer player) throws IOException 
    {
        // The raw resource sits inside the package, so its offset and length are passed along with
        // the descriptor, which is closed once the source is set.
        final AssetFileDescriptor afd = res.openRawResourceFd(R.raw.in_call_alarm);
        if (afd != null) 
        {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        }
    }

    /**
     * Looping repeats the sound until a stop call or the timeout. prepare() runs synchronously;
     * its exceptions are only printed and start() is still attempted.
     */
    private void startPlayback(MediaPlayer player) 
    {
    	logger.write(0, "ALR: id." + entryId + " Starting alarm");
    	
        player.setAudioStreamType(AudioManager.STREAM_ALARM);
        player.setLooping(true);
        try 
        {
            player.prepare();
        } catch (IllegalStateException e) 
        {
            e.printStackTrace();
        } catch (IOException e) 
        {
            e.printStackTrace();
        }
        
        player.start();
    }

    //Stop vibrator on demand
    public final void stopVibration()
    {
    	// This line logs unconditionally, unlike the debug-gated messages in stopAudio.
    	Log.e("AlarmAlert", "Stopping vibration");
    	
        if (vibrating) 
        {
            vibrating = false;
            if (vibrator != null)
            {
            	logger.write(0, "ALR: id." + entryId + " Stopping vibration");
            	vibrator.cancel();
            }
                
        }
    }

    //Open linked event on demand
	public final void openLinkedEntry() 
	{
		// Type 0 opens the class list at the class's term and start date, and type 1 opens the
		// task list for this record. Other types open nothing.
		if (entryType == 0)
		{
	        Intent intent = new Intent(this, ListClassWk.class);
	        intent.putExtra("mSelectedTermId", termId);
	        intent.putExtra("mSelectedDate", classStartTime);
	        startActivity(intent);
		}
		else if (entryType == 1)
		{
			Intent i = new Intent(this, ListTaskItem.class);
			i.putExtra("mSelectedHeaderId", entryId);
			startActivity(i);
		}
	}
}
