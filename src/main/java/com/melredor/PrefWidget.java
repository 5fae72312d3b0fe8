/*
 * Lets the user configure the home-screen widget and shows the result in a sample layout. onCreate
 * binds the controls and attaches one listener object from this package, built with this activity,
 * to each button and checkbox. onResume reloads every setting from the default shared preferences
 * and derives displayOptions. It then redraws the sample through updateTypeLabel,
 * refreshSampleTexts and updateVisibility. Most state is package-visible, so those listener
 * classes can reach it together with prefsEditor. onPause calls WidgetUpdater.notifyWidgets each
 * time the screen is left.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenex.melredor.appwidget.WidgetUpdater;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.colorpickr.AmbilWarnaDialog;
import com.britenex.share.util.DateTimeUtils;

public class PrefWidget extends Activity {
	/**
	 * View ids of the extended sample layout. It has four header rows, and five entries in each of
	 * the bullet, time, event and alternate-event arrays below. The fifth row is hidden while
	 * includeTodayDate is set.
	 */
	private static final int[] headerXIds = new int[]{
		R.id.headerx1,R.id.headerx2,R.id.headerx3,R.id.headerx4
	};
	private static final int[] bulletXIds = new int[]{
		R.id.iv_bulletx1,R.id.iv_bulletx2,R.id.iv_bulletx3,R.id.iv_bulletx4,
		R.id.iv_bulletx5
	};
	private static final int[] timeXIds = new int[]{
		R.id.timex1,R.id.timex2,R.id.timex3,R.id.timex4,R.id.timex5
	};
	private static final int[] eventXIds = new int[]{
		R.id.eventx1,R.id.eventx2,R.id.eventx3,R.id.eventx4,R.id.eventx5
	};
	private static final int[] eventAltIds = new int[]{
		R.id.eventx11,R.id.eventx21,R.id.eventx31,R.id.eventx41,R.id.eventx51
	};
	/**
	 * View ids of the standard sample layout, four of each kind. Their lengths set the loop bounds
	 * below, so the arrays of one set must stay equally long.
	 */
	private static final int[] headerIds = new int[]{
		R.id.header1,R.id.header2,R.id.header3,R.id.header4
	};
	private static final int[] bulletIds = new int[]{
		R.id.iv_bullet1,R.id.iv_bullet2,R.id.iv_bullet3,R.id.iv_bullet4
	};
	private static final int[] timeIds = new int[]{
		R.id.time1,R.id.time2,R.id.time3,R.id.time4
	};
	private static final int[] eventIds = new int[]{
		R.id.event1,R.id.event2,R.id.event3,R.id.event4
	};
	/**
	 * headerCount also bounds the loop over headerXIds, so both header arrays need four entries.
	 */
	static final int headerCount = headerIds.length;
	static final int bulletCount = bulletIds.length;
	/**
	 * This is 5, the length of bulletXIds. It bounds every extended-row loop and makes index 4
	 * valid in updateVisibility.
	 */
	static final int bulletXCount = bulletXIds.length;

	
	/**
	 * Index into periodNames. 0 gives time-only sample texts, and any other value puts a short
	 * date in front of the time.
	 */
	int period = 0;
	/**
	 * Comma-separated event type indices. A type counts as selected when its index appears in this
	 * text.
	 */
	String widgetType = "";
	private String typeText = "";
	
	/**
	 * Created in onCreate and used in onPause to notify the widgets.
	 */
	private WidgetUpdater tracker;
	
	// user data and program state
	private SharedPreferences prefs;
	/**
	 * A single editor, opened in onCreate for the activity's whole life. It is not private, so
	 * other classes of the package can use it.
	 */
	SharedPreferences.Editor prefsEditor;

	private int dateFormat;
	private int timeFormat;
	String periodNames[];
	boolean excludeCompleted;
	boolean includeLocation;
	boolean includeEventType;
	boolean includeTodayDate;
	/**
	 * Colors read from preferences. textColor1 colors the time texts and textColor2 the event
	 * texts. headerColor is the index of the one header row shown.
	 */
	int textColor1, textColor2, headerColor;

	
	// controls
	private LinearLayout widgetLayout;
	Button periodButton, headerButton;
	private Button typeButton, textColor1Button, textColor2Button;
	private CheckBox excludeCompletedCheckBox, locationCheckBox, eventTypeCheckBox, todayDateCheckBox;
	/**
	 * Filled by position in onCreate from the matching id arrays. The same index names the same
	 * sample row across the bullet, time and event arrays of a set.
	 */
	private TextView[] headerViews = new TextView[headerCount];
	private ImageView[] bulletViews = new ImageView[bulletCount];
	private TextView[] timeViews = new TextView[bulletCount];
	private TextView[] eventViews = new TextView[bulletCount];
	private TextView[] headerXViews = new TextView[headerCount];
	private ImageView[] bulletXViews = new ImageView[bulletXCount];
	private TextView[] timeXViews = new TextView[bulletXCount];
	private TextView[] eventXViews = new TextView[bulletXCount];
	private TextView[] eventAltViews = new TextView[bulletXCount];

	/**
	 * One flag per entry of EventTypes.eventTypeNames, rebuilt on every resume and given to the
	 * multi-choice dialog.
	 */
	boolean[] displayOptions;

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		tracker = new WidgetUpdater(this);
		
		//read shared prefs
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	prefsEditor = prefs.edit();
    	periodNames = getResources().getStringArray(R.array.prefwidget_period);
    	
        // inflate 
    	setContentView(R.layout.pref_widget_config);

        // acquire controls
    	ImageView headerIcon = (ImageView)findViewById(R.id.inc001_iv_01);
    	TextView headerText = (TextView)findViewById(R.id.inc001_tv_01);
    	widgetLayout = (LinearLayout)findViewById(R.id.ll_widget);
    	periodButton = (Button)findViewById(R.id.bt_period);
    	typeButton = (Button)findViewById(R.id.bt_type);
    	textColor1Button = (Button)findViewById(R.id.bt_textcolor1);
    	textColor2Button = (Button)findViewById(R.id.bt_textcolor2);
    	headerButton = (Button)findViewById(R.id.bt_header);
    	excludeCompletedCheckBox = (CheckBox)findViewById(R.id.cb_01);
    	locationCheckBox = (CheckBox)findViewById(R.id.cb_02);
    	eventTypeCheckBox =(CheckBox)findViewById(R.id.cb_03);
    	todayDateCheckBox =(CheckBox)findViewById(R.id.cb_04);
    	for (int i=0; i<headerCount; i++) {
    		headerViews[i] = (TextView)findViewById(headerIds[i]);
    		headerXViews[i] = (TextView)findViewById(headerXIds[i]);
    	}
    	for (int i=0; i<bulletCount; i++) {
    		bulletViews[i] = (ImageView)findViewById(bulletIds[i]);
    		timeViews[i] = (TextView)findViewById(timeIds[i]);
    		eventViews[i] = (TextView)findViewById(eventIds[i]);
    	}
    	for (int i=0; i<bulletXCount; i++) {
    		bulletXViews[i] = (ImageView)findViewById(bulletXIds[i]);
    		timeXViews[i] = (TextView)findViewById(timeXIds[i]);
    		eventXViews[i] = (TextView)findViewById(eventXIds[i]);
    		eventAltViews[i] = (TextView)findViewById(eventAltIds[i]);
    	}
    	
    	//init controls
    	headerIcon.setImageResource(R.drawable.ic_menu_refresh);
    	headerText.setText(R.string.prefwidget_title);
    	periodButton.setOnClickListener(new WidgetPeriodButtonListener(this));
    	textColor1Button.setOnClickListener(new WidgetTextColor1ClickListener(this));
    	textColor2Button.setOnClickListener(new WidgetTextColor2ClickListener(this));
    	headerButton.setOnClickListener(new WidgetHeaderButtonListener(this));
    	typeButton.setOnClickListener(new WidgetTypeButtonListener(this));
    	// These checkbox listeners are attached before onResume runs. Each setChecked call there
    	// fires one whenever it actually changes a box's state.
    	excludeCompletedCheckBox.setOnCheckedChangeListener(new WidgetExcludeCompletedListener(this));
    	locationCheckBox.setOnCheckedChangeListener(new WidgetLocationListener(this));
    	eventTypeCheckBox.setOnCheckedChangeListener(new WidgetEventTypeListener(this));
    	todayDateCheckBox.setOnCheckedChangeListener(new WidgetTodayDateListener(this));
        
    }
    

    @Override
    protected void onResume() {
    	// Settings are read again on every resume, not once in onCreate. Defaults are date format
    	// 7, time format 0, period 1, the ten types 0 to 9, and both the event type and today's
    	// date included.
    	dateFormat = prefs.getInt("format_date1", 7);
		timeFormat = prefs.getInt("format_time1", 0);
    	period = prefs.getInt("widget_period", 1);
    	widgetType = prefs.getString("widget_type","0,1,2,3,4,5,6,7,8,9");
    	excludeCompleted = prefs.getBoolean("widget_exclude_completed",false);
    	includeLocation = prefs.getBoolean("widget_include_location",false);
    	includeEventType = prefs.getBoolean("widget_include_event_type", true);
    	includeTodayDate = prefs.getBoolean("widget_include_today_date", true);
    	textColor1 = prefs.getInt("widget_textcolor1",-15592942);
    	textColor2 = prefs.getInt("widget_textcolor2",-15592942);
    	headerColor = prefs.getInt("widget_headercolor",0);
    	
    	// set additional vars
    	int count = EventTypes.eventTypeNames.length;
    	// A flag is true when its index appears as text in widgetType. For "0,2", entries 0 and 2
    	// are true and entry 1 is false.
    	displayOptions = new boolean[count];
    	for (int i=0; i<count; i++) {
    		displayOptions[i] = widgetType.contains(i+"");
    		if (MyApp.debug) Log.e("PrefExport1",displayOptions[i]+"/");
    	}
    	
    	// set controls
    	periodButton.setText(periodNames[period]);
    	if (MyApp.debug) Log.e("PrefExport1",period+"/"+widgetType+"/"+typeText);
    	updateTypeLabel();
    	excludeCompletedCheckBox.setChecked(excludeCompleted);
    	locationCheckBox.setChecked(includeLocation);
    	eventTypeCheckBox.setChecked(includeEventType);
    	todayDateCheckBox.setChecked(includeTodayDate);
    	// The header button is enabled only while includeTodayDate is set. This matches
    	// updateVisibility, which shows a header row only in that case.
    	headerButton.setEnabled(includeTodayDate);
    	// Texts are filled first, and updateVisibility then applies colors and visibility to the
    	// same views.
    	refreshSampleTexts();
    	updateVisibility();
    	
        super.onResume();
    }

    @Override
    protected void onPause() {
    	// Runs on every pause, whether or not any setting changed.
    	tracker.notifyWidgets("Event:config");
    	super.onPause();
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
    @Override
    public void onSaveInstanceState(Bundle savedState) {
    	super.onSaveInstanceState(savedState);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedState) {
    	super.onRestoreInstanceState(savedState);
    }
    
  
	// dialog creator
	@Override
	protected Dialog onCreateDialog(int id) {
    	// The activity calls this method only the first time an id is shown and keeps the result.
    	// onPrepareDialog is empty, so later showings reuse each dialog as it was built. Any id
    	// other than 0, 1 or 2 returns null.
    	AlertDialog.Builder b;
    	Dialog d = null;
    	switch (id) {
    		// Period list with the current period preselected; the close button has no listener of
    		// its own.
    		case 0:
        		b = new AlertDialog.Builder(this)
	        		.setTitle(R.string.prefwidget_period)
	        		.setSingleChoiceItems(periodNames, period, new WidgetPeriodSetListener(this))
	        		.setPositiveButton(R.string.share_close, null);
	    		d = b.create();
    			break;

    		// Event type list whose initial checks come from displayOptions.
    		case 1:
        		b = new AlertDialog.Builder(this)
	        		.setTitle(R.string.common_disp_option)
	        		.setMultiChoiceItems(EventTypes.eventTypeNames,displayOptions,new WidgetTypeMultiChoiceListener(this))
	        		.setPositiveButton(R.string.share_close, null);
    			d = b.create();
    			break;

    		// Header color list from a resource array. A plain item list closes the dialog once an
    		// item is picked.
    		case 2:
        		b = new AlertDialog.Builder(this)
	        		.setTitle(R.string.prefwidget_header_color)
	        		.setItems(R.array.widget_header_color, new WidgetHeaderColorSetListener(this));
    			d = b.create();
    			break;


    	}
    	return d;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}
	

	// show color picker dialog;
	public final void showColorPicker(View view, int initColor) {
		// The id of the view that opened the picker is handed to WidgetTextColorPickListener
		// together with this activity.
		int viewId = view.getId();
		AmbilWarnaDialog d = new AmbilWarnaDialog(this, initColor,
				new WidgetTextColorPickListener(this, viewId));
        d.show();
	}
	

	/**
	 * Builds three sample strings. t goes to the standard event rows, et and eat go to the
	 * extended rows, and timeText goes to every time row. With period 0, event type on and
	 * location off: t is "Type:Course, Note... ", et is "Course", eat is "Type: Note... ", and
	 * timeText is the current time alone.
	 */
	public final void refreshSampleTexts() {
		String timeText;
		StringBuilder t = new StringBuilder();
		StringBuilder et = new StringBuilder();
		StringBuilder eat = new StringBuilder();
		// Period 0 shows only the time. Any other period shows the short date, a space, then the
		// time, both taken from the current clock with the stored formats.
		if (period == 0) timeText = 
				DateTimeUtils.formatTimeWithPattern(timeFormat, System.currentTimeMillis(), "h:mm");
		else timeText = 	DateTimeUtils.formatShortDate(dateFormat, System.currentTimeMillis())
			+" "+DateTimeUtils.formatTimeWithPattern(timeFormat, System.currentTimeMillis(), "h:mm");
		if (includeEventType) t.append("Type:");
		t.append("Course, ");
		if (includeLocation) t.append("Loc, ");
		t.append("Note... ");
		if (period == 0) {
			et.append("Course");
			if (includeEventType) eat.append("Type: ");
		} else {
			// For a nonzero period with location on, et is "Type" and eat is "Course, Loc, Note...
			// ".
			et.append("Type");
			eat.append("Course, ");
		}
		if (includeLocation) eat.append("Loc, ");
		eat.append("Note... ");
		
		// There are four standard rows and five extended rows; the same texts go to every row of a
		// set.
		for (int i=0; i<bulletCount; i++) {
			timeViews[i].setText(timeText);
			eventViews[i].setText(t.toString());
		}
		for (int i=0; i<bulletXCount; i++) {
			timeXViews[i].setText(timeText);
			eventXViews[i].setText(et.toString());
			eventAltViews[i].setText(eat.toString());
		}

	}
	

	/**
	 * Shows or hides header rows, bullets and the fifth extended row, and applies the text colors.
	 * With includeTodayDate set, only the header rows at index headerColor show, and bullets and
	 * the fifth row are hidden. Otherwise every header is hidden and the bullets and fifth row
	 * show. For example, headerColor 2 shows header3 and headerx3 only. A value outside 0 to 3
	 * shows no header at all.
	 */
	public final void updateVisibility() {
		int vis;
		if (includeTodayDate) {
			vis = View.GONE;
			for (int i=0; i<headerCount; i++) {
				if (headerColor == i) {
					headerViews[i].setVisibility(View.VISIBLE);
					headerXViews[i].setVisibility(View.VISIBLE);
				} else {
					headerViews[i].setVisibility(View.GONE);
					headerXViews[i].setVisibility(View.GONE);
				}
			}
		}
		else {
			vis = View.VISIBLE;
			for (int i=0; i<headerCount; i++) {
				headerViews[i].setVisibility(View.GONE);
				headerXViews[i].setVisibility(View.GONE);
			}
		}
		
		// Colors are applied on every call in both branches, so a changed color shows without
		// other changes.
		for (int i=0; i<bulletCount; i++) {
			bulletViews[i].setVisibility(vis);
			timeViews[i].setTextColor(textColor1);
			eventViews[i].setTextColor(textColor2);
		}

		for (int i=0; i<bulletXCount; i++) {
			bulletXViews[i].setVisibility(vis);
			timeXViews[i].setTextColor(textColor1);
			eventXViews[i].setTextColor(textColor2);
			eventAltViews[i].setTextColor(textColor2);
		}
		// Runs after the loop, so this visibility of index 4 overrides the vis just given to
		// bulletXViews[4].
		if (includeTodayDate) {
			bulletXViews[4].setVisibility(View.GONE);
			timeXViews[4].setVisibility(View.GONE);
			eventXViews[4].setVisibility(View.GONE);
			eventAltViews[4].setVisibility(View.GONE);
		}
		else {
			bulletXViews[4].setVisibility(View.VISIBLE);
			timeXViews[4].setVisibility(View.VISIBLE);
			eventXViews[4].setVisibility(View.VISIBLE);
			eventAltViews[4].setVisibility(View.VISIBLE);
		}

	}
	
	
	/**
	 * An empty result from expandTypeNames turns the label red and shows the no-data string.
	 * Otherwise the label uses -15592942, the same value as the default text colors.
	 */
	public final void updateTypeLabel() {
		typeText = EventTypes.expandTypeNames(widgetType);
		if (typeText.length()>0) {
			typeButton.setTextColor(-15592942);
			typeButton.setText(typeText);
		}
		else {
			typeButton.setTextColor(Color.RED);
			typeButton.setText(R.string.perfwidget_no_data);
		}
	}
	
	
}
