/*
 * Runs an editor screen for one schedule entry: a class session when the type is 0, or a scored
 * item for any other type. onCreate reads ids from the intent extras and opens the database
 * adapter. It then either builds a new entry with default term, course and times, or loads an
 * existing row by class id, and shows or hides fields by type. onResume redraws the course, date,
 * time, reminder and attachment controls from the shared event object. Listener objects receive
 * this activity; dialogs are built by id in onCreateDialog and seeded from the event in
 * onPrepareDialog; saveEvent inserts when event.id is negative and updates otherwise.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.melredor.data.Assessment;
import com.britenex.melredor.data.AttachmentHelper;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.TermData;
import com.britenex.melredor.data.TermStore;
import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.ReportFormat;

import java.util.ArrayList;
import java.util.Calendar;

public class EditEvent1 extends Activity
{
	private SharedPreferences prefs;

	/**
	 * Set in onCreate from the "attendance" preference for type 0 and from "completion" for other
	 * types; it only presets event.attended for a new entry.
	 */
	private boolean attendOrCompleted; // default for completed or attend field
	/**
	 * Index into the ThemePresets arrays, read from the "theme" preference with 15 as the default.
	 */
	private int theme;
	/**
	 * Preference codes passed to formatDates and DateTimeUtils; a timeFormat of 1 also switches
	 * the time pickers to 24-hour view.
	 */
	int dateFormat;
	int timeFormat;
	/**
	 * A value of 0 takes new entries' times from the course schedule; any other value starts them
	 * at the selected time rounded down to the hour.
	 */
	int defaultDateType;
	
	/**
	 * Filled from the intent extras; a negative classId, termId or courseId means new, current
	 * term, or first course respectively.
	 */
	private long classId;
	private long termId;
	private long courseId;
	/**
	 * A value of 0 means no time was selected, so the current time is used instead.
	 */
	private long selectedTime;
	private DBAdapter dataStore;       // all database routines go through this instance
	private AttachmentHelper attachmentStore;
	private TermStore termDao;
	private CourseRepository courseDao;
	/**
	 * Each helper above shares dataStore, so they work only while it is open, between onCreate and
	 * onDestroy.
	 */
	private AttendanceStore eventDao;
	
	private TermData term;
	private CourseRecord course;
	/**
	 * The entry being edited: listeners and dialogs change it, onResume displays it and saveEvent
	 * writes it back.
	 */
	Assessment event;
	/**
	 * Course records of the event's term; courseNames holds their titles in the same order for the
	 * course dialog.
	 */
	ArrayList courses;
	
    private String[] courseNames;

    private LinearLayout rootLayout;
    private LinearLayout detailLayout;
    private TextView headerText;
    private TextView labelText;
	private CheckBox attendCheck;
	private TextView attachText;
	private TextView reminderText;
    private ImageButton reminderButton;
    private ImageButton attachButton;
    Button courseButton;
    Button dateButton;
    Button startTimeButton;
    private TextView betweenLabel;
    Button endTimeButton;
    EditText locationEdit;
    private LinearLayout scoreWeightLayout;
    EditText scoreEdit;
    private EditText maxScoreEdit;
    EditText weightEdit;
    private EditText scoreNoteEdit;
    private EditText noteEdit;
    private Button saveButton;
    private Button cancelButton;
    /**
     * Index into the EventTypes arrays, so it must lie within their bounds.
     */
    int eventType=0; // event type passed in the intent
  
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // database access object (datastore)
        dataStore = new DBAdapter(this);
        attachmentStore = new AttachmentHelper(this, dataStore);
        termDao = new TermStore(this, dataStore);
        courseDao = new CourseRepository(this, dataStore);
        eventDao = new AttendanceStore(this, dataStore);
        
    	// load preferences from local storage
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);

    	// get data from intent extra
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
        	classId = bundle.getLong("mSelectedClassId");
        	termId = bundle.getLong("mSelectedTermId");
        	courseId = bundle.getLong("mSelectedCourseId");
        	eventType = bundle.getInt("mSelectedEventType");
        	selectedTime = bundle.getLong("mSelectedTime");
        }
        DEBUG: if(MyApp.debug) Log.e("EditEvent", "getting.."+classId+", "+termId+", "+courseId+", "+eventType);
        
        
		theme = prefs.getInt("theme", 15);
		// setTheme has to run before setContentView to affect the inflated views.
		setTheme(R.style.MyLightTheme);
		
		// layout and theme colors
        setContentView(R.layout.edit_event);
        rootLayout = (LinearLayout)findViewById(R.id.ll_00);
        detailLayout = (LinearLayout)findViewById(R.id.ll_01);
        headerText = (TextView) findViewById(R.id.inc003_tv_header);
        labelText = (TextView) findViewById(R.id.inc003_tv_label);
    	attendCheck = (CheckBox) findViewById(R.id.cb_attend);
        attachText = (TextView) findViewById(R.id.tv_attach);
        reminderText = (TextView)findViewById(R.id.tv_reminder);
        reminderButton = (ImageButton)findViewById(R.id.ib_reminder);
        attachButton = (ImageButton) findViewById(R.id.ib_attach);
		courseButton = (Button) findViewById(R.id.bt_course);
    	dateButton = (Button)findViewById(R.id.bt_date);
    	startTimeButton = (Button) findViewById(R.id.bt_starttime);
    	betweenLabel = (TextView)findViewById(R.id.tv_between);
    	endTimeButton = (Button) findViewById(R.id.bt_endtime);
    	locationEdit = (EditText) findViewById(R.id.et_location);
    	scoreWeightLayout = (LinearLayout)findViewById(R.id.ll_score_weight);
		scoreEdit = (EditText) findViewById(R.id.et_scoree);
		maxScoreEdit = (EditText) findViewById(R.id.et_scorep);
		weightEdit = (EditText) findViewById(R.id.et_weight);
    	scoreNoteEdit = (EditText)findViewById(R.id.et_scorel);
    	noteEdit = (EditText) findViewById(R.id.et_note);
    	saveButton = (Button) findViewById(R.id.inc202_bt_01);
        // The shared button bar has three buttons; the middle one is hidden and the other two
        // become save and cancel.
        Button darkButton = (Button) findViewById(R.id.inc202_bt_02);
    	cancelButton = (Button) findViewById(R.id.inc202_bt_03);
    	darkButton.setVisibility(View.GONE);
    	
    	rootLayout.setBackgroundColor(ThemePresets.palettes[theme][0]);
    	detailLayout.setBackgroundResource(ThemePresets.iconDrawables[theme]);
    	headerText.setTextColor(ThemePresets.palettes[theme][8]);
    	labelText.setBackgroundColor(ThemePresets.palettes[theme][2]);
    	
    	// The header title is looked up by type index.
    	headerText.setText(EventTypes.eventTypeNames[eventType]);
        
    	// Type 0 uses the attendance default; every other type uses the completion default.
    	attendOrCompleted = (eventType==0) ? prefs.getBoolean("attendance", false) : prefs.getBoolean("completion", false);  // attendance or completed
    	theme = prefs.getInt("theme", 15);
    	// Formats are loaded here because formatDates below depends on them.
    	dateFormat = prefs.getInt("format_date1", 7);
    	timeFormat = prefs.getInt("format_time1", 0);
    	defaultDateType = prefs.getInt("default_date_type", 1);
    	DEBUG: if(MyApp.debug) Log.e("EditEvent", "attend/complete: "+prefs.getBoolean("attendance", false)+"/"+prefs.getBoolean("completion", false));

        // Opened before any DAO query below; closed in onDestroy.
        dataStore.open();

        //----------------------------------------- load or create the event -----------------------------------
		// determine purpose of request by extra input values
        event = new Assessment();
        // A negative class id means a new entry, which gets defaults instead of a database load.
        if(classId < 0){// new
        	if(termId < 0){
        		event.termId = termDao.findCurrentTermId();
        	}else{
        		event.termId = termId;  // intent extra
        	}
            courses = courseDao.listCourses(event.termId);

            // At least one course is guaranteed, so courses.get(0) below cannot fail and the new
            // entry always has a course to belong to.
            if(courses.size()==0){
            	// create a new course if no course available
            	CourseRecord newCourse = new CourseRecord();
            	newCourse.termId = event.termId;
            	courseDao.insertCourse(newCourse);
            	courses = courseDao.listCourses(newCourse.termId);
            }
            
            // Without a requested course, the first course of the term is chosen.
            if(courseId<0){
                event.courseId = ((CourseRecord)courses.get(0)).id;
            }else{
                event.courseId = courseId;
            }

            // prepare View values
            int length = courses.size(); 
        	// Titles are copied in list order, so dialog item i names courses.get(i).
        	courseNames = new String[length];
        	for(int i=0; i<length; i++){
        		courseNames[i] = ((CourseRecord)courses.get(i)).title;
        	}

            term = termDao.getTerm(event.termId);
            course = courseDao.getCourse(event.courseId);
            event.type = eventType; 
            event.termName = term.title;
            event.courseName = course.title;
            event.attended = (attendOrCompleted)?1:0;
            // A new entry starts with the course's own location, which the user can edit.
            event.location = course.location;
            if(defaultDateType == 0){
            	long now = System.currentTimeMillis();
            	// The start is the next class slot after now, taken from the course schedule.
            	event.startTime = CourseRepository.nextClassTime(now, course.schedule, 0);
                // Types without an end time get a fixed one-hour span.
                if(EventTypes.hasEndTime[event.type]==0){
                	// end time is start time + 1 hour
                	event.endTime = event.startTime + AlarmManager.INTERVAL_HOUR;
                }else{
                	// end time from the end of the next class slot
	                event.endTime = CourseRepository.nextClassTime(now, course.schedule, 1);
                }
            }else{	// start at the selected time (or now), rounded down to the hour
	            if(selectedTime == 0){
	            	selectedTime = System.currentTimeMillis();
	            }
            	
            	// Example: a selected time of 14:37:25 gives a start of 14:00:00 and an end of
            	// 15:00:00. Milliseconds are left as they were; saveEvent later passes both times
            	// through truncateSeconds.
            	Calendar calTemp = Calendar.getInstance();
            	calTemp.setTimeInMillis(selectedTime);
            	calTemp.set(Calendar.MINUTE, 0);
            	calTemp.set(Calendar.SECOND, 0);
        		event.startTime = calTemp.getTimeInMillis();
        		event.endTime = event.startTime + AlarmManager.INTERVAL_HOUR;
            }

            event.formatDates(dateFormat, timeFormat);
        }else{ // existing
        	// check if classId is valid - db record exists
        	Cursor cursor = dataStore.queryClassById(Assessment.columns, classId);
            DEBUG: if(MyApp.debug) Log.e("EditEvent", "Cursor.."+classId+", "+termId+", "+cursor.getCount());
        	if (cursor.moveToFirst()) {
        		event.loadFromCursor(cursor);
                event.formatDates(dateFormat, timeFormat);
	        	
	            term = termDao.getTerm(event.termId);
	            course = courseDao.getCourse(event.courseId);

	            courses = courseDao.listCourses(event.termId);
	            int length = courses.size(); 
	        	courseNames = new String[length];
	        	for(int i=0; i<length; i++){
	        		courseNames[i] = ((CourseRecord)courses.get(i)).title;
	        	}
	
	    		// The cursor is closed in both branches so it is not left open whether or not the
	    		// row exists.
	    		cursor.close();
        	}else{
				// When the row is missing, the user is told and the activity is finished.
				Toast.makeText(this, "Requested event not found", Toast.LENGTH_LONG).show();
				cursor.close();
        		this.finish();
        	}
        }
        DEBUG: if(MyApp.debug) Log.e("EditEvent", "getting.."+event.id);
        
        // -------------------------------------------- UI Configuration -----------------------------------
        attendCheck.setChecked(event.attended>0);
        locationEdit.setText(event.location);
    	noteEdit.setText(event.note);
        scoreEdit.setText(event.scoreText);
        maxScoreEdit.setText(event.maxScoreText);
        scoreNoteEdit.setText(event.scoreNote);
        weightEdit.setText(event.weightText);
        
    	// Type 0 always shows the end time and hides the score fields. Other types show the score
    	// fields and show the end time only when hasEndTime is 1.
    	if(event.type==0){
    		betweenLabel.setVisibility(View.VISIBLE);
    		endTimeButton.setVisibility(View.VISIBLE);
    		scoreWeightLayout.setVisibility(View.GONE);
    		attendCheck.setText(R.string.common_attend1);
    	}else{
    		if(EventTypes.hasEndTime[event.type]==1){
	    		betweenLabel.setVisibility(View.VISIBLE);
	    		endTimeButton.setVisibility(View.VISIBLE);
    		}else{
	    		betweenLabel.setVisibility(View.GONE);
	    		endTimeButton.setVisibility(View.GONE);
    		}
    		scoreWeightLayout.setVisibility(View.VISIBLE);
    		attendCheck.setText(R.string.common_completed);
    	}

		// event listeners
    	courseButton.setOnClickListener(new EventDatePickClickListener(this));
    	dateButton.setOnClickListener(new EventDateClickListener(this));
    	startTimeButton.setOnClickListener(new EventStartTimeClickListener(this));
    	endTimeButton.setOnClickListener(new EventEndTimeClickListener(this));
    	attachButton.setOnClickListener(new EventAttachOpenListener(this));
    	reminderButton.setOnClickListener(new EventAlarmListener(this));
    	saveButton.setOnClickListener(new EventSaveListener(this));
    	cancelButton.setOnClickListener(new EventCancelListener(this));

    	// validate data upon focus change
    	scoreEdit.setOnFocusChangeListener((new EventFocusValidateListener(this)));
    	weightEdit.setOnFocusChangeListener((new EventTitleFocusListener(this)));
    	
    	saveButton.setText(R.string.share_save);
    	cancelButton.setText(R.string.share_cancel);
    }



	@Override
    protected void onResume() {DEBUG: if(MyApp.debug) Log.e("EditEvent", "onResume");
    	
        if(MyApp.debug){
        	// In debug builds the label also shows the event id.
        	labelText.setText(event.termName+","+event.id);
        }else{
        	labelText.setText(event.termName);
        }
    	courseButton.setText(event.courseName);
    	dateButton.setText(event.dateText);
    	startTimeButton.setText(event.startText);
    	endTimeButton.setText(event.endText);
    	
    	// Reminders belong to a stored row, so the controls appear only once the event has a
    	// positive id.
    	if(event.id>0){ // reminder display
    		
        	reminderText.setVisibility(View.VISIBLE);
        	reminderButton.setVisibility(View.VISIBLE);

        	long reminder = 0;
        	int state = 0;
    		// Both columns are re-read each time so the display reflects changes made while the
    		// screen was away; with no row, both values stay 0.
    		String[] columns = {"reminder", "zint1"};
        	Cursor cursor = dataStore.queryClassById(columns, event.id);

        	if (cursor.moveToFirst()) {
	        	reminder = cursor.getLong(0);
	        	state = cursor.getInt(1);
        	}
        	cursor.close();
        	
        	event.reminder = reminder;
        	event.reminderType = state;
        	
        	// A reminder at or before the current time, including 0, counts as none and shows the
        	// gray icon with an empty label.
        	if(event.reminder > System.currentTimeMillis()){
        		
        		// Three lines: short date, abbreviated weekday, and time.
        		String label = DateTimeUtils.formatShortDate(dateFormat, event.reminder)+"\n"+DateTimeUtils.formatDayOfWeek("EEE", event.reminder)+"\n"+DateTimeUtils.formatTimeWithPattern(timeFormat, event.reminder, "h:mm");
        		reminderText.setText(label);
        		// A reminderType of 1 shows the alarm icon; any other value shows the notification
        		// icon.
        		if(event.reminderType==1){
	            	reminderButton.setImageResource(R.drawable.ib_alarm_orange);
        		}else{
	            	reminderButton.setImageResource(R.drawable.ib_notif_orange);
        		}
        	}else{
        		reminderText.setText("");
            	reminderButton.setImageResource(R.drawable.ib_notif_gray);
        	}
    	}else{
        	reminderText.setVisibility(View.GONE);
        	reminderButton.setVisibility(View.GONE);
    	}
    	
    	if(event.id>0){ // attachment display
        	attachText.setVisibility(View.VISIBLE);
        	attachButton.setVisibility(View.VISIBLE);

        	// A positive count is shown next to a blue icon; zero clears the text and shows a gray
        	// icon.
        	int count = attachmentStore.countAttachments(2, event.id);
        	if(count>0){
        		attachText.setText(String.valueOf(count));
            	attachButton.setImageResource(R.drawable.ib_attach_blue);
        	}else{
        		attachText.setText("");
            	attachButton.setImageResource(R.drawable.ib_attach_grey);
        	}
    	}else{
        	attachText.setVisibility(View.GONE);
        	attachButton.setVisibility(View.GONE);
    	}

    	headerText.requestFocus();
        super.onResume();
    }

    @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
        // Closes the adapter opened in onCreate; no query may run after this.
        dataStore.close();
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
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		super.onPrepareOptionsMenu(menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return super.onOptionsItemSelected(item);
	}

	/* ------------- validation and save operation -------------*/
	public final void saveEvent() {
		
		// collect input data
		int eventCode = event.type;
		long termId = event.termId;
		String termName = event.termName;
		long courseId = event.courseId;
		String courseName = event.courseName;
		// Both times go through truncateSeconds before being stored.
		long startTime = DateTimeUtils.truncateSeconds(event.startTime);
		long endTime = DateTimeUtils.truncateSeconds(event.endTime);
		// Types without an end time always store start plus one hour, for example 09:00 to 10:00,
		// whatever endTime holds.
		if(EventTypes.hasEndTime[event.type]==0){
			endTime = event.startTime + AlarmManager.INTERVAL_HOUR;
		}
		// The checkbox state, not the event's attended field, decides what is stored.
		int isAttended = (attendCheck.isChecked())?1:0;
		String location = locationEdit.getText().toString();
		String note = noteEdit.getText().toString();
		String eventUri = event.uri;
		float score = 0;
		int maxScore = 0;
		String scoreNote = "";
		float weight = 0;
		// Score, maximum score, score note and weight are read only for non-zero types. Type 0 saves
		// them as 0 or empty.
		if(eventCode>0){ // details of assessment and exam
			String weightStr = weightEdit.getText().toString();
			String scoreStr = scoreEdit.getText().toString();
			String maxScoreStr = maxScoreEdit.getText().toString();
			scoreNote = scoreNoteEdit.getText().toString();
			
			// maxScore is kept as an int after toCentsFloat, while score and weight stay floats.
			weight = ReportFormat.parseFloatOrZero(weightStr);
			score = ReportFormat.parseFloatOrZero(scoreStr);
			maxScore = ReportFormat.toCentsFloat(ReportFormat.parseFloatOrZero(maxScoreStr));
		}
		
		// persist data
    	if(event.id < 0){  //new 

    		// The returned id replaces the negative one, so the next onResume shows reminder and
    		// attachment controls for this row.
    		event.id = eventDao.createEvent(
    				eventCode, 
    				termId, 
    				termName, 
    				courseId, 
    				courseName, 
    				startTime,
    				endTime, 
    				isAttended, 
    				location, 
    				score,
    				maxScore,
    				scoreNote,
    				weight, 
    				note
    				);
    		// Only a positive id counts as a successful insert.
    		if(event.id > 0){
				Toast.makeText(this, R.string.share_create_success, Toast.LENGTH_SHORT).show();
    		}else{
				Toast.makeText(this, R.string.share_creation_failed, Toast.LENGTH_SHORT).show();
    		}

        }else{ //existing

    		// The update is keyed by event.id, which also covers an event created in this editor.
    		int rowCount = eventDao.updateEvent(
    				event.id, 
    				eventCode, 
    				termId, 
    				termName, 
    				courseId, 
    				courseName, 
    				startTime,
    				endTime, 
    				isAttended, 
    				location, 
    				score,
    				maxScore,
    				scoreNote,
    				weight, 
    				note, 
    				eventUri
    				);
    		// A positive count of changed rows counts as a successful update.
    		if(rowCount > 0){
				Toast.makeText(this, R.string.share_update_success, Toast.LENGTH_SHORT).show();
    		}else{
				Toast.makeText(this, R.string.share_update_failed, Toast.LENGTH_SHORT).show();
    		}
        }
	}

	/*------------------- dialog listeners ---------------------*/
	@Override
    protected Dialog onCreateDialog(int id) {
        // The Activity calls this once per id and reuses the dialog; onPrepareDialog resets its
        // date or time before each showing. Unknown ids return null.
        Dialog dialog = null;
        switch(id) {
        case 1:// course select
        	// Items come from courseNames, so the titles must be built in onCreate before this
        	// dialog is first opened.
        	dialog = new AlertDialog.Builder(EditEvent1.this)
        		.setTitle(R.string.common_course)
        		.setItems(courseNames, new EventCourseSelectListener(this))
        		.create();
        	break;
        case 2: // date select
        	// The initial date passed here is replaced in onPrepareDialog before the dialog is
        	// shown.
        	dialog = new DatePickerDialog(
        			this, 
        			new EventDateSetListener(this),
        			1999, 2, 28
        			);
        	break;
        case 3: // start time
        	// The 24-hour view is used only when timeFormat is 1.
        	dialog = new TimePickerDialog(
        			this,
                    new EventStartTimeSetListener(this),
                    11,
                    59,
                    (timeFormat == 1)?true:false
                    );
        	break;
        case 4: // end time
        	dialog = new TimePickerDialog(
        			this,
                    new EventEndTimeSetListener(this),
                    11,
                    59,
                    (timeFormat == 1)?true:false
                    );
        	break;
        }
        return dialog;
	}
	
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	// Each showing seeds the picker from the event. Calendar months are zero-based like
    	// DatePicker's, so they pass through unchanged; for example, March gives 2 to both.
    	Calendar calendar = Calendar.getInstance();
        switch(id) {
        case 1: // course list
        	break;
        case 2: // date picker
        	calendar.setTimeInMillis(event.startTime);
        	((DatePickerDialog)dialog).updateDate(
        			calendar.get(Calendar.YEAR), 
        			calendar.get(Calendar.MONTH), 
        			calendar.get(Calendar.DAY_OF_MONTH)
        			);
        	break;
        case 3: // start time picker
        	calendar.setTimeInMillis(event.startTime);
        	((TimePickerDialog)dialog).updateTime(
        			calendar.get(Calendar.HOUR_OF_DAY), 
        			calendar.get(Calendar.MINUTE)
        			);
        	break;
        case 4: // end time picker
        	// The end-time picker reads endTime, while the date and start pickers both read
        	// startTime.
        	calendar.setTimeInMillis(event.endTime);
        	((TimePickerDialog)dialog).updateTime(
        			calendar.get(Calendar.HOUR_OF_DAY), 
        			calendar.get(Calendar.MINUTE)
        			);
        	break;
        }
    }
    
	/**
	 * Index 0 checks the score field, index 1 the weight field, and any other index returns true
	 * without checking. An empty field is accepted as is. Valid text is written back trimmed, so "
	 * 12.5 " becomes "12.5". Invalid text is replaced by "0.0", a message is shown, and false is
	 * returned.
	 */
	public final boolean validateField(int index){
		boolean result = true;
		switch(index){
			case 0:
				String str = scoreEdit.getText().toString().trim();
				if(str.length()>0){
					if(ReportFormat.isValidFloat(str)){
						scoreEdit.setText(str);
					}else{
						scoreEdit.setText("0.0");
						result = false;
		    			Toast.makeText(EditEvent1.this, R.string.editor_invalid_score, Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 1:
				str = weightEdit.getText().toString().trim();
				if(str.length()>0){
					if(ReportFormat.isValidFloat(str)){
						weightEdit.setText(str);
					}else{
						weightEdit.setText("0.0");
						result = false;
		    			Toast.makeText(EditEvent1.this, R.string.editor_invalid_weight, Toast.LENGTH_LONG).show();
					}
				}
				break;
			default:
				break;
		}
		return result;
	}
}
