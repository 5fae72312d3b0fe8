/*
 * Runs a multi-step dialog wizard that collects a recurring event pattern (type, date range,
 * weekdays, every-other-week flag, start and end time, a completion flag, location and note) and
 * expands it into one map per occurrence. Each createXxxDialog method builds an AlertDialog preset
 * from the public fields, and the button listeners write the user's choices back into those fields
 * and then call goToStep. goToStep closes the current dialog through the hosting ListClassCr
 * activity and then reinitialises state, shows the dialog id of the new step, or, past the last
 * step, asks the activity to generate the events. The preview step fills the public occurrences
 * list through buildEventList.
 */
package com.britenex.melredor.data;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.britenex.melredor.adapter.ColorListAdapter;
import com.britenex.share.util.DateTimeUtils;
import com.melredor.ListClassCr;
import com.melredor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class MultiEventCreator {
	 /**
	  * Start and end of the date range as epoch millis, defaulting to the term; buildEventList
	  * uses only their calendar dates.
	  */
	 public long startDateMillis;					
	 public long endDateMillis;						
	 /**
	  * Start and end times as epoch millis; buildEventList reads only their hour and minute.
	  * endTime defaults to startTime plus one hour.
	  */
	 public long startTime;							
	 public long endTime;							
	 /**
	  * 1 when events fall only on alternate weeks, 0 for every week.
	  */
	 public int everyOtherWeek;						
	 public String location;							
	 /**
	  * 1 or 0 flag meaning attended for type 0 and completed for the other types; its default
	  * comes from the attendance or completion preference.
	  */
	 public int completed;				
	 public String note;							
	 /**
	  * Scratch calendar shared with the time listeners; the time dialogs load it with the current
	  * value, so the listeners change only hour and minute and the date part is kept.
	  */
	 Calendar calendar = Calendar.getInstance();			
	 /**
	  * Grid position chosen in the type dialog and index into the EventTypes arrays; 0 selects the
	  * attendance wording.
	  */
	 public int eventType;							
	
	private CourseRecord course;					
	    
	/**
	 * Static, so every instance shares these and each constructor call overwrites them; row 0
	 * holds texts for type 0, row 1 for the other types, and the column is the step index.
	 */
	private static String[][] dialogTitles = new String[2][];		
	private static String[][] dialogContents = new String[2][];		
	/**
	 * Row of dialogTitles and dialogContents to show, set by TypeSelectListener to 0 for type 0
	 * and 1 otherwise.
	 */
	int dialogPage;									
	
	/**
	 * Index into dialogIds of the dialog now showing; changed by goToStep and reset to 0 by
	 * initParams.
	 */
	private int currentStep;									
	
	private int[] dialogIds;								
	/**
	 * Raw list of HashMaps holding Long values under date, starttime and endtime, filled by
	 * createPreviewDialog.
	 */
	public ArrayList occurrences;					
	private Context context;								
	private TermData term;									
	/**
	 * Seven weekday flags with index 0 for Sunday, because buildEventList reads days[DAY_OF_WEEK -
	 * 1] and Calendar.SUNDAY is 1.
	 */
	public boolean[] days;								
	
	/**
	 * Check box ids in the same order as days, so box i shows and sets days[i].
	 */
	private static final int[] dayBoxIds = {
		R.id.cb_day0,
		R.id.cb_day1,
		R.id.cb_day2,
		R.id.cb_day3,
		R.id.cb_day4,
		R.id.cb_day5,
		R.id.cb_day6
	};
	
	/**
	 * Number of day boxes, 7, used to size and fill the check box array of the days dialog.
	 */
	private static int dayCount = dayBoxIds.length;

	/**
	 * Preference flags giving the default of completed, attendance for type 0 and completion for
	 * the other types.
	 */
	boolean attendance, completion;		
	/**
	 * timeFormat 0 gives 12-hour pickers and any other value 24-hour ones; dateFormat is passed to
	 * DateTimeUtils.formatShortDate for the preview lines.
	 */
	private int timeFormat;				
	private int dateFormat;				

	
	
	/**
	 * The Context must be the ListClassCr activity, since goToStep casts it; the preferences are
	 * read before initParams because initParams derives completed from attendance.
	 */
	public MultiEventCreator(Context c, TermData term, CourseRecord course) {
		// dialog ids shown by ListClassCr, one per wizard step
		dialogIds = new int[] {200, 201, 202, 203, 204, 205, 206, 207};

				
		if(MyApp.debug) Log.e("MultiEventCreator", "Contructor ");
		
		context = c;
		this.term = term;
		this.course = course;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		attendance = prefs.getBoolean("attendance", false);
		completion = prefs.getBoolean("completion", false);
		
		timeFormat = prefs.getInt("format_time1", 0);
		dateFormat = prefs.getInt("format_date1", 7);


		if(MyApp.debug) Log.e("MultiEventCreator", "initDiaTexts ");
		
		
		// Each array needs an entry for every step index whose dialog reads these texts.
		dialogTitles[0] = context.getResources().getStringArray(R.array.dia_ultcreator_cl_title);
		dialogTitles[1] = context.getResources().getStringArray(R.array.dia_ultcreator_xx_title);
		
		dialogContents[0] = context.getResources().getStringArray(R.array.dia_ultcreator_cl_content);
		dialogContents[1] = context.getResources().getStringArray(R.array.dia_ultcreator_xx_content);
		
		initParams();
	}
	
	
	/**
	 * Restores the wizard values to their defaults and then, if the course has a saved schedule,
	 * takes the weekday flags and times from its first entry. Runs from the constructor and
	 * whenever goToStep gets offset 0.
	 */
	private void initParams(){

		if(MyApp.debug) Log.e("MultiEventCreator", "initDiaParam ");
		
		// A fresh calendar drops any hour and minute left on the old one by the time listeners.
		calendar = Calendar.getInstance();

		
		currentStep = 0;

		
		eventType = 0;

		
		startDateMillis = term.startTime;
		endDateMillis = term.endTime;

		
		days = new boolean[7];
		startTime = System.currentTimeMillis();
		endTime = startTime + (60*60*1000);

		
		location = course.location;
		note = null;
		everyOtherWeek = 0;
		completed = (attendance)? 1: 0;


		
		// first saved schedule entry: day tokens, start time and end time separated by '=', '_' marks a day off
		if (course.schedule != null && course.schedule.length() > 0){											
			
			// Only parts[0] is used; later '~'-separated entries are ignored.
			String[] parts = course.schedule.split("~");

			if(parts != null && parts[0] != null){
				
				String[] data = parts[0].split("=");
				
				if (!(data == null || data.length != 3)){
					
					// Only a day field exactly 13 characters long, offset 1, is parsed, e.g. seven
					// one-character day tokens joined by six spaces; any other length keeps the
					// defaults.
					int timeOffset = data[0].length() - 12;		
					
					// Any parse failure, including fewer than seven day tokens, is caught
					// silently; fields already assigned before the failure keep their new values.
					try {
						
						if (timeOffset == 1){

							startTime = Long.parseLong(data[1]);								
							endTime = Long.parseLong(data[2]);									
							String[] schdays = data[0].split(" ");			

							
							// A token of exactly "_" clears the day and any other token sets it,
							// the same format the preview builds.
							for(int i=0; i<7; i++) days[i] = (schdays[i].equals("_"))? false: true;	

						}
					} catch (Exception e) {}
				}
			}
		}
	}

	
	/**
	 * First wizard dialog: a two-column grid of event types from ColorListAdapter where a tap goes
	 * to TypeSelectListener, so the single button has no listener and only dismisses. Its texts
	 * use row 0 entry 0 because dialogPage is not chosen yet.
	 */
	public final Dialog createTypeDialog(){
		
		logState();
		
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.dia_creator00_type, null);
		
		TextView tvTitle = (TextView) textEntryView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) textEntryView.findViewById(R.id.tv_content);
		GridView gv = (GridView) textEntryView.findViewById(R.id.gv_01);

		
		tvTitle.setText(dialogTitles[0][0]);
		tvContent.setText(dialogContents[0][0]);

		
		gv.setAdapter(new ColorListAdapter(context));

		
		gv.setNumColumns(2);

		
		gv.setOnItemClickListener(new TypeSelectListener(this));
		
		return new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.common_multi_event_creator)
			.setView(textEntryView)
			.setPositiveButton(R.string.share_cancel, null)
			.create();
	}


	/**
	 * Builds the start-date step preset to startDateMillis; the DatePicker itself is handed to
	 * both listeners so they can read the chosen date on click.
	 */
	public final AlertDialog createStartDateDialog(){
		
		logState();
		
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.dia_creator01_date, null);
		
		TextView tvTitle = (TextView) textEntryView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) textEntryView.findViewById(R.id.tv_content);

		
		final DatePicker dp = (DatePicker) textEntryView.findViewById(R.id.dia_dp_01);
		  
		// Texts are picked by dialogPage and currentStep, so both must be inside the string arrays
		// loaded in the constructor.
		tvTitle.setText(dialogTitles[dialogPage][currentStep]);
		tvContent.setText(dialogContents[dialogPage][currentStep]);

		
		// The shared calendar only splits the millis into year, month and day; Calendar.MONTH is
		// zero-based, as DatePicker.updateDate expects.
		calendar.setTimeInMillis(startDateMillis);
        dp.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));		

        return new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.common_multi_event_creator)
			.setView(textEntryView)
			.setPositiveButton(R.string.listclasscr_creator000_prev, new DateSetPositiveListener(this, dp))
			.setNeutralButton(R.string.share_cancel, new CancelListenerC(this))
			.setNegativeButton(R.string.listclasscr_creator002_next, new DateSetNeutralListener(this, dp))
			.create();
	}


	/**
	 * Same layout as the start-date step but preset to endDateMillis and wired to the end-date
	 * listeners.
	 */
	public final AlertDialog createEndDateDialog(){
		logState();
		
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.dia_creator01_date, null);
		
		TextView tvTitle = (TextView) textEntryView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) textEntryView.findViewById(R.id.tv_content);

		
		final DatePicker dp = (DatePicker) textEntryView.findViewById(R.id.dia_dp_01);

		
		tvTitle.setText(dialogTitles[dialogPage][currentStep]);
		tvContent.setText(dialogContents[dialogPage][currentStep]);
		
		
		calendar.setTimeInMillis(endDateMillis);
        dp.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));		

        return new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.common_multi_event_creator)
			.setView(textEntryView)
			.setPositiveButton(R.string.listclasscr_creator000_prev, new DateSetStartListener(this, dp))
			.setNeutralButton(R.string.share_cancel, new CancelListenerD(this))
			.setNegativeButton(R.string.listclasscr_creator002_next, new DateSetEndListener(this, dp))
			.create();
	}

	
	/**
	 * Shows one check box per weekday plus the every-other-week box, preset from days and
	 * everyOtherWeek; both box references go to the back and next listeners, and
	 * DaysConfirmListener copies them back.
	 */
	public final AlertDialog createDaysDialog(){
		
		logState();
		
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.dia_creator02_days, null);
		
		TextView tvTitle = (TextView) textEntryView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) textEntryView.findViewById(R.id.tv_content);

		
		final CheckBox[] cbDays = new CheckBox[dayCount];

		
		final CheckBox cbOW = (CheckBox) textEntryView.findViewById(R.id.dia_cb_otherweek);

		
		tvTitle.setText(dialogTitles[dialogPage][currentStep]);
		tvContent.setText(dialogContents[dialogPage][currentStep]);

		
		for(int i=0; i<dayCount; i++){
			cbDays[i] = (CheckBox) textEntryView.findViewById(dayBoxIds[i]);
			cbDays[i].setChecked(days[i]);
		}
		
		cbOW.setChecked(everyOtherWeek==1);


		
        return new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.common_multi_event_creator)
			.setView(textEntryView)
			.setPositiveButton(R.string.listclasscr_creator000_prev, new WeekdayListener(this, cbDays, cbOW))
			.setNeutralButton(R.string.share_cancel, new CancelListenerE(this))
			.setNegativeButton(R.string.listclasscr_creator002_next, new DaysConfirmListener(this, cbDays, cbOW))
			.create();
	}
	

	/**
	 * Loads startTime into the shared calendar and the picker; StartTimeConfirmListener and
	 * StartTimeNextListener later change only hour and minute on that same calendar.
	 */
	public final AlertDialog createStartTimeDialog(){
		
		logState();
		
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.dia_creator03_time, null);
		
		TextView tvTitle = (TextView) textEntryView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) textEntryView.findViewById(R.id.tv_content);

		
		final TimePicker tp = (TimePicker) textEntryView.findViewById(R.id.dia_tp_01);

		
		tvTitle.setText(dialogTitles[dialogPage][currentStep]);
		tvContent.setText(dialogContents[dialogPage][currentStep]);
		
		
		calendar.setTimeInMillis(startTime);
		// timeFormat 0 gives a 12-hour picker, any other value a 24-hour one.
		tp.setIs24HourView(timeFormat != 0);
		tp.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		tp.setCurrentMinute(calendar.get(Calendar.MINUTE));
			
        return new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.common_multi_event_creator)
			.setView(textEntryView)
			.setPositiveButton(R.string.listclasscr_creator000_prev, new StartTimeConfirmListener(this, tp))
			.setNeutralButton(R.string.share_cancel, new ResetStepListener(this))
			.setNegativeButton(R.string.listclasscr_creator002_next, new StartTimeNextListener(this, tp))
			.create();
	}
	

	/**
	 * Mirror of the start-time step for endTime, with EndTimeConfirmListener setting endTime on
	 * the shared calendar before stepping back.
	 */
	public final AlertDialog createEndTimeDialog(){
		
		logState();
		
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.dia_creator03_time, null);
		
		TextView tvTitle = (TextView) textEntryView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) textEntryView.findViewById(R.id.tv_content);

		
		final TimePicker tp = (TimePicker) textEntryView.findViewById(R.id.dia_tp_01);

		
		tvTitle.setText(dialogTitles[dialogPage][currentStep]);
		tvContent.setText(dialogContents[dialogPage][currentStep]);
		
		
		calendar.setTimeInMillis(endTime);
		tp.setIs24HourView(timeFormat != 0);
		tp.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		tp.setCurrentMinute(calendar.get(Calendar.MINUTE));
			
        return new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.common_multi_event_creator)
			.setView(textEntryView)
			.setPositiveButton(R.string.listclasscr_creator000_prev, new EndTimeConfirmListener(this, tp))
			.setNeutralButton(R.string.share_cancel, new EndResetStepListener(this))
			.setNegativeButton(R.string.listclasscr_creator002_next, new TimePickerOkListener(this, tp))
			.create();
	}


	/**
	 * Last input step: a check box for completed plus location and note fields preset from the
	 * current values; the listeners receive the three views and read them on click.
	 */
	public final AlertDialog createLocationDialog(){
		
		logState();
		
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.dia_creator04_location, null);
		
		TextView tvTitle = (TextView) textEntryView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) textEntryView.findViewById(R.id.tv_content);

		
		final CheckBox cb01 = (CheckBox)textEntryView.findViewById(R.id.dia_cb_01);
		final EditText et01 = (EditText)textEntryView.findViewById(R.id.dia_et_location);
		final EditText et02 = (EditText)textEntryView.findViewById(R.id.dia_et_note);


		
		tvTitle.setText(dialogTitles[dialogPage][currentStep]);
		tvContent.setText(dialogContents[dialogPage][currentStep]);
		
		
		// Type 0 labels the box as attended, the other types as completed, matching the wording
		// the preview uses.
		if(eventType == 0) cb01.setText(R.string.listclasscr_attended);
		else cb01.setText(R.string.listclasscr_completed);
		
		cb01.setChecked( (completed==1)? true: false );
		et01.setText(location);
		// note is null after initParams, which leaves the field empty.
		et02.setText(note);

		
        return new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.common_multi_event_creator)
			.setView(textEntryView)
			.setPositiveButton(R.string.listclasscr_creator000_prev, new ReminderSaveListener(this, cb01, et01, et02))
			.setNeutralButton(R.string.share_cancel, new CancelListenerA(this))
			.setNegativeButton(R.string.listclasscr_creator002_next, new SaveListener(this, cb01, et01, et02))
			.create();
	}


	/**
	 * Summarises the choices as HTML and lists each generated occurrence; building the list here
	 * also replaces occurrences, so it matches the last preview shown.
	 */
	public final AlertDialog createPreviewDialog(){
		
		
		logState();

		
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.dia_creator05_preview, null);
		
		TextView tvTitle = (TextView) textEntryView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) textEntryView.findViewById(R.id.tv_content);

		
		tvTitle.setText(dialogTitles[dialogPage][currentStep]);
		tvContent.setText(dialogContents[dialogPage][currentStep]);

		
		TextView tvData = (TextView) textEntryView.findViewById(R.id.tv_preview);

		
		String sData = EventTypes.eventTypeNames[this.eventType];

		
		// Builds seven space-separated tokens, dayInitials[i] for a set day and "_" otherwise,
		// e.g. only days[1] set gives "_", then dayInitials[1], then five more "_" tokens.
		String sdays = "";
		for(int i=0; i<7; ++i) {
			if(i!=0) sdays = sdays + " ";
			sdays = (days[i])? (sdays + MyApp.dayInitials[i]): (sdays + "_");
		}

		
		// Types flagged in EventTypes.hasEndTime show "start~end", the others only the start time.
		String stime = (EventTypes.hasEndTime[eventType]==1)?
						(DateTimeUtils.formatTimeWithPattern(timeFormat, startTime, "hh:mm") + "~" + 
						 DateTimeUtils.formatTimeWithPattern(timeFormat, endTime, "hh:mm")):
						 DateTimeUtils.formatTimeWithPattern(timeFormat, startTime, "hh:mm");


		// Recomputed on every preview, overwriting any earlier list.
		occurrences = buildEventList(startDateMillis, endDateMillis, startTime, endTime, days, everyOtherWeek, eventType);
		int size = occurrences.size();

		
		StringBuilder build = new StringBuilder();

		
		
		build.append("<b>\u0095 " + context.getString(R.string.listclasscr_creator_msg1) + "</b> <br>");
		build.append(sData.toLowerCase() + "<br><br>");
		
		build.append("<b>\u0095 " + context.getString(R.string.listclasscr_creator_msg2) + "</b> <br>");
		build.append(DateFormat.format("yyyy-MM-dd", startDateMillis) + " ~ " +
					 DateFormat.format("yyyy-MM-dd", endDateMillis) + "<br><br>");
		
		build.append("<b>\u0095 " + context.getString(R.string.listclasscr_creator_msg3) + "</b> <br>");
		build.append(sdays + " " + stime + "<br>");
		build.append(((everyOtherWeek==1)? context.getString(R.string.listclasscr_every_other_week): context.getString(R.string.listclasscr_every_week)) + "<br><br>");

		
		if(eventType == 0) {
			
			build.append("<b>\u0095 " + context.getString(R.string.listclasscr_creator_msg4_1) + "</b> <br>");
			build.append(((completed==1)? context.getString(R.string.common_attend1): context.getString(R.string.common_absent)) + "<br>");
		}
		else {
			
			build.append("<b>\u0095 " + context.getString(R.string.listclasscr_creator_msg4_2) + "</b> <br>");
			build.append(((completed==1)? context.getString(R.string.common_completed): context.getString(R.string.common_not_completed)) + "<br>");
		}
		build.append(context.getString(R.string.common_location) + ": " + location + "<br>");
		build.append(context.getString(R.string.common_note) + ": " + note + "<br><br>");

		
		build.append("<b>\u0095 " + context.getString(R.string.listclasscr_creator_msg5) + "</b> <br>");
		build.append(size + "<br><br>");
		
		build.append("<b>\u0095 " + context.getString(R.string.listclasscr_creator_msg6) + "</b> <br>");
		

		// Entries are numbered 01 to 09 and then 10 onwards without padding; each shows date,
		// weekday, start time and, for types with an end time, "~end".
		for(int i=0; i<size; ++i){
			long date;
			// These locals shadow the startTime and endTime fields inside the loop.
			long startTime;
			long endTime;
			
			date = (Long)((HashMap)occurrences.get(i)).get("date");
			startTime = (Long)((HashMap)occurrences.get(i)).get("starttime");
			endTime = (Long)((HashMap)occurrences.get(i)).get("endtime");
	
			build.append(((i<9)? ("0"+ (i+1)) : (i+1))
					+  ". " + DateTimeUtils.formatShortDate(dateFormat, date) 
					+  " " + DateTimeUtils.formatDayOfWeek("EE", date) + ", " + DateTimeUtils.formatTimeWithPattern(timeFormat, startTime, "hh:mm"));
			if(EventTypes.hasEndTime[eventType]==1){
				build.append( "~" + DateTimeUtils.formatTimeWithPattern(timeFormat, endTime, "hh:mm")+ "<br>");				
			}
			else build.append("<br>");

			if(MyApp.debug) Log.e("MultiEventCreator", "date: " + DateFormat.format("yy-MM-dd kk:mm", date) + 
											" start: " + DateFormat.format("yy-MM-dd kk:mm", startTime) + 
											" end: " + DateFormat.format("yy-MM-dd kk:mm", endTime));
		}				


		tvData.setText(Html.fromHtml(build.toString()));

        return new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.common_multi_event_creator)
			.setView(textEntryView)
			.setPositiveButton(R.string.listclasscr_creator000_prev, new OkListener(this))
			.setNeutralButton(R.string.share_cancel, new CancelListenerB(this))
			.setNegativeButton(R.string.share_create, new NeutralListener(this))
			.create();
	}


	/**
	 * Walks day by day from the start date to the end date inclusive and, for each day whose flag
	 * in daysbools is set, builds a HashMap with date, starttime and endtime. Only hour and minute
	 * are taken from st and et, and only the dates from sd and ed.
	 */
	private static ArrayList buildEventList(long sd, long ed, long st, long et, boolean daysbools[], int everyotherweek, int eventtype){
		int offweek = 0;
		int dayOfWeek = 0;
		ArrayList listallevent = new ArrayList();
		Calendar cal = Calendar.getInstance();

		cal.setTimeInMillis(st);
		int shour = cal.get(Calendar.HOUR_OF_DAY);
		int smin = cal.get(Calendar.MINUTE);
		
		cal.setTimeInMillis(et);
		int ehour = cal.get(Calendar.HOUR_OF_DAY);
		int emin = cal.get(Calendar.MINUTE);

		
		// Moving ed to 23:59:59 includes the end date itself, since the loop runs while the
		// current moment is before ed.
		cal.setTimeInMillis(ed);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		ed = cal.getTimeInMillis();

		
		// The walk starts on sd's date at the start time with seconds zeroed, e.g. sd on a Monday
		// and st at 09:30 gives Monday 09:30:00.
		cal.setTimeInMillis(sd);
		cal.set(Calendar.HOUR_OF_DAY, shour);
		cal.set(Calendar.MINUTE, smin);
		cal.set(Calendar.SECOND, 0);
		sd = cal.getTimeInMillis();

		
		// curday is reread from cal after each step; cal is set back to the start time before a
		// day is added, so every visited moment sits at the start time.
		for(long curday = cal.getTimeInMillis(); curday < ed; curday = cal.getTimeInMillis()) {
			
			dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			
			if(MyApp.debug) Log.e("MultiEventCreator", everyotherweek + "/0/Current date: " + DateFormat.format("MM-dd EEE", cal.getTime()));

			
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one.
			if(daysbools[dayOfWeek-1]){
				
				HashMap calEvent = new HashMap();
				
				// date and starttime hold the same value.
				calEvent.put("date", cal.getTimeInMillis());
				calEvent.put("starttime", cal.getTimeInMillis());

				
				if(EventTypes.hasEndTime[eventtype]==1){
					// The end hour and minute are applied on the same calendar day as the start.
					cal.set(Calendar.HOUR_OF_DAY, ehour);
					cal.set(Calendar.MINUTE, emin);
					cal.set(Calendar.SECOND, 0);
					calEvent.put("endtime", cal.getTimeInMillis());
				}
				else{
					// Types without an end time get starttime plus 3,600,000 ms, one hour.
					calEvent.put("endtime", (cal.getTimeInMillis() + 3600000L));
				}

				
				// every other week: only weeks with an even count of passed Sundays get events
				if(everyotherweek == 0) listallevent.add(calEvent);
				else if( everyotherweek == 1 && (offweek%2 == 0)) {
					// E.g. every other week with Monday and Wednesday, starting on a Wednesday:
					// that Wednesday is added with offweek 0, the next Sunday raises offweek to 1
					// so the following Monday and Wednesday are skipped, and after the next Sunday
					// offweek 2 admits the week after.
					listallevent.add(calEvent);
				}
				

			}

			
			// Resetting to the start time undoes the end-time change above; adding one DATE keeps
			// the same wall-clock time across daylight-saving changes.
			cal.set(Calendar.HOUR_OF_DAY, shour);
			cal.set(Calendar.MINUTE, smin);
			cal.set(Calendar.SECOND, 0);
			cal.add(Calendar.DATE, 1);

			
			if(MyApp.debug) Log.e("MultiEventCreator", "list and days" + listallevent.size() + "," + dayOfWeek + "," + offweek);
			// weeks are only counted once the first event has been added
			if(listallevent.size() > 0 && dayOfWeek == Calendar.SUNDAY) ++offweek;
		}
		
		// Empty when no flag is set or the range holds none of the chosen weekdays.
		return listallevent;
	}

	/**
	 * offset is relative to currentStep: 1 goes forward, -1 back and 2 skips a step, while 0
	 * closes the wizard dialog and resets all values through initParams without opening another
	 * dialog.
	 */
	public final void goToStep(int offset){
		
		if(MyApp.debug) Log.e("MultiEventCreator", "Move to... " + offset);
		((ListClassCr) context).removeDialog(dialogIds[currentStep]);
		
		if(offset == 0) initParams();
		
		else{
			
			currentStep += offset;

			
			// Eight dialog ids cover steps 0 to 7; step 8 or beyond hands over to the activity's
			// generateEvents instead of showing a dialog.
			if(currentStep < 8){									
				
				// Removing before showing discards any cached instance, so the activity creates
				// the dialog afresh from the current field values.
				if(MyApp.debug) Log.e("MultiEventCreator", "Opening dialog: " + currentStep + ", Dia Id: " + dialogIds[currentStep]);
				((ListClassCr) context).removeDialog(dialogIds[currentStep]);
				((ListClassCr) context).showDialog(dialogIds[currentStep]);
			}
			
			else{
				
				if(MyApp.debug) Log.e("MultiEventCreator", "Opening dialog: " + currentStep + " - processMultiEventCreator");
				((ListClassCr) context).generateEvents();
			}
		}
	}
	
	
	/**
	 * Debug-only dump of the wizard fields; it changes nothing and logs only when MyApp.debug is
	 * set.
	 */
	private void logState(){
		if(MyApp.debug)Log.e("MultiEventCreator", 
				"----------------\n" +
				"mDiaCurrentStep:" + currentStep + "\n" +
				"mDiaEventType:" + eventType + "\n" +
				"mDiaStartdate:" + DateFormat.format("yyyy-MM-dd", startDateMillis) + "\n" +
				"mDiaEnddate:" + DateFormat.format("yyyy-MM-dd", endDateMillis) + "\n" +
				"mDiaDays:" + days[0] + "/" + days[1] + "/" + days[2] + "/" +
							  days[3] + "/" + days[4] + "/" + days[5] + "/" + days[6] + "\n" +
				"mDiaStarttime: " + DateFormat.format("k:mm", startTime) + "\n" +
				"mDiaEndtime:" + DateFormat.format("k:mm", endTime) + "\n" +
				"mDiaLocation:" + location + "\n" +
				"mDiaCompleted:" + completed + "\n" +
				"----------------"
		);
	}
}
