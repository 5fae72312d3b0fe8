/*
 * Shows a month grid in a ViewSwitcher whose two MonthView children are built by makeView and
 * swapped with slide animations when showDate moves to another month. The back, forward, goto, add
 * and menu buttons are wired to small listener classes that call back into this activity's
 * package-visible fields and methods, and menu items and buttons open numbered managed dialogs.
 * The settings dialog and onCreate share the show_week_num and calendar_show_entries preferences.
 * The remark dialog reads the selected day's record through DBAdapter. The shown month survives
 * recreation through onSaveInstanceState.
 */
package com.melredor.mod.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melredor.R;
import com.britenex.melredor.data.AttendanceStore;
import com.britenex.melredor.data.ColorStore;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.share.mod.theme.ThemePresets;

public class MonthActivity extends Activity implements Animation.AnimationListener, ViewSwitcher.ViewFactory {
    /**
     * Layout ids of the seven weekday header labels, filled from left to right in onCreate.
     */
    private static final int[] dayViewIds = new int[] { R.id.day0, R.id.day1, R.id.day2, R.id.day3,
            R.id.day4, R.id.day5, R.id.day6 };

    /**
     * Values 1 to 7, combined with the week start in onCreate to pick each column's weekday name.
     */
    private static final int[] weekdayNumbers = new int[] { 1, 2, 3, 4, 5, 6, 7 };

    private LinearLayout mRootLayout;
    private LinearLayout mNavigationBar;
    private TextView mTitleLabel;
    private TextView mDateText;
    private ImageView mBackButton;
    private ImageView mForwardButton;
    private ImageView mGotoButton;
    private ImageView mAddEventButton;
    private ImageView mMenuButton;

    private LinearLayout mDayNamesLayout;
    private Animation mSlideInDown;
    private Animation mSlideInUp;
    private Animation mSlideOutDown;
    private Animation mSlideOutUp;
    ViewSwitcher mViewSwitcher;

    /**
     * Month shown in the grid; set in onCreate and by showDate, saved in onSaveInstanceState, and
     * read by makeView.
     */
    private Time selectedTime;
    private SharedPreferences preferences;
    /**
     * Shared editor that SettingsChoiceListener writes the display toggles through.
     */
    SharedPreferences.Editor preferencesEditor;
    private int mWeekStart;
    /**
     * Start time for the new-event dialog, set through setNewEventTime before showDialog(1).
     */
    long timeMillis;
    /**
     * Term id from the launching intent's mSelectedTermId extra; it stays 0 when the intent has no
     * extras.
     */
    private long termId;
    private boolean newEventFlag;
    private int themeIndex;
    
    DBAdapter database;
    AttendanceStore dialogFactory;
    ColorStore remarkStore;
    
    /**
     * Loaded by createRemarkDialog: the record id, or -1 when the day has none; the neutral delete
     * button appears only when it is above 0.
     */
    long remarkId;
    /**
     * Start of the selected day as computed in createRemarkDialog; prepareSelectedDay overwrites
     * it with the raw cell time.
     */
    long remarkDayMillis;
    String remarkText;
    /**
     * Color index of the loaded remark; 4 when the day has no record.
     */
    int remarkType;
    EditText remarkTitleEdit;
    private ImageView decrementButton;
    private ImageView incrementButton;
    /**
     * Index into ColorStore.colors and remarkViews, where the marker O is drawn, so it must stay
     * between 0 and remarkCount - 1.
     */
    int selectedRemark;
    private final int[] remarkViewIds = {R.id.tv_00, R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04, R.id.tv_05};
    /**
     * Fields initialize in declaration order, so remarkViewIds must stay above this line and
     * remarkViews below it; with six ids, remarkCount is 6.
     */
    public final int remarkCount = remarkViewIds.length;
    
    private final int defaultPosition = 0;
    int selectedIndex = -1;
    final Handler refreshHandler = new DeleteResultHandler(this);
    /**
     * True once the options menu has been prepared; resetMenuPrepared clears it.
     */
    private boolean menuPrepared = false;
    ProgressDialog progressDialog;
    TextView[] remarkViews = new TextView[remarkCount];
    boolean showWeekNumbers;
    boolean showEntries;
    int deletedCount;

    /**
     * ViewSwitcher factory for both month pages; each page copies the current month and the two
     * display flags, so those fields must be set before setFactory runs.
     */
    public View makeView() {
        MonthView v;
        v = new MonthView(this);
        v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        v.setDisplayedTime(selectedTime);
        v.setShowWeekNumbers(showWeekNumbers);
        v.setShowEvents(showEntries);
        return v;
    }

    public final void showDate(Time dateTime) {
        // The current view still shows the old month; it is read before the swap to choose the
        // slide direction.
        MonthView oldView = (MonthView) mViewSwitcher.getCurrentView();
        mDateText.setText(formatDateTitle(dateTime));

        Time oldTime = oldView.getCurrentMonthTime();
        // Months are compared as month + 12 * year: month 11 of year 10 gives 131 and month 0 of
        // year 11 gives 132, so going forward slides up and going back slides down; staying in the
        // same month also slides up.
        int oldMonthPosition = oldTime.month + 12 * oldTime.year;
        int newMonthPosition = dateTime.month + 12 * dateTime.year;
        if (newMonthPosition < oldMonthPosition) {
            mViewSwitcher.setInAnimation(mSlideInDown);
            mViewSwitcher.setOutAnimation(mSlideOutDown);
        } else {
            mViewSwitcher.setInAnimation(mSlideInUp);
            mViewSwitcher.setOutAnimation(mSlideOutUp);
        }
        // The hidden child is reused: its pressed state is cleared and it is reconfigured with the
        // new month and the current flags before showNext brings it in.
        MonthView newView = (MonthView) mViewSwitcher.getNextView();
        newView.clearPressState();
        newView.setDisplayedTime(dateTime);
        newView.setShowWeekNumbers(showWeekNumbers);
        newView.setShowEvents(showEntries);
        newView.reloadEvents();
        newView.markReloadPending();
        mViewSwitcher.showNext();
        newView.requestFocus();
        // Updated last, so that saved state and later makeView calls see the month now shown.
        selectedTime = dateTime;
    }

    public final int getWeekStart() {
        return mWeekStart;
    }

    /**
     * Reloads events only for the visible page; the hidden child is refreshed when showDate next
     * prepares it.
     */
    final void refreshCurrentView() {
        MonthView mMonthView = (MonthView) mViewSwitcher.getCurrentView();
        mMonthView.reloadEvents();
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * Registered only on the two slide-in animations in onCreate, so this runs once per month
     * change, after the new page has become the current view.
     */
    public void onAnimationEnd(Animation animation) {
        MonthView monthView = (MonthView) mViewSwitcher.getCurrentView();
        monthView.onReloaded();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            termId = b.getLong("mSelectedTermId");
        }
        if (MyApp.debug) Log.e("GridCalendarMonth", "TermId: " + termId);
        database = new DBAdapter(this);
        // Both stores share one DBAdapter; createRemarkDialog opens and closes it around its own
        // query.
        dialogFactory = new AttendanceStore(this, database);
        remarkStore = new ColorStore(this, database);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        themeIndex = preferences.getInt("theme", 15);
        setTheme(R.style.MyLightTheme);
        setContentView(R.layout.shr_grid_calendar);

        mRootLayout = (LinearLayout) findViewById(R.id.ll_00);
        mNavigationBar = (LinearLayout) findViewById(R.id.ll_01);
        mTitleLabel = (TextView) mNavigationBar.findViewById(R.id.tv_02);
        mDateText = (TextView) mNavigationBar.findViewById(R.id.tv_01);
        mBackButton = (ImageView) mNavigationBar.findViewById(R.id.iv_back);
        mForwardButton = (ImageView) mNavigationBar.findViewById(R.id.iv_forward);
        mGotoButton = (ImageView) mNavigationBar.findViewById(R.id.iv_goto);
        mAddEventButton = (ImageView) mNavigationBar.findViewById(R.id.iv_03);
        mMenuButton = (ImageView) mNavigationBar.findViewById(R.id.iv_04);

        // The stored "theme" value is used directly as an index into the ThemePresets arrays, with
        // no range check.
        mRootLayout.setBackgroundColor(ThemePresets.palettes[themeIndex][0]);
        mNavigationBar.getBackground().setDither(true);
        mNavigationBar.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
        mDateText.setTextColor(ThemePresets.palettes[themeIndex][7]);
        mTitleLabel.setTextColor(ThemePresets.palettes[themeIndex][8]);
        mTitleLabel.setText("Event calendar");

        mDayNamesLayout = (LinearLayout) findViewById(R.id.day_names);

        mBackButton.setOnClickListener(new PrevMonthClickListener(this));
        mForwardButton.setOnClickListener(new NextMonthClickListener(this));
        mAddEventButton.setOnClickListener(new AddEventClickListener(this));
        mMenuButton.setOnClickListener(new OpenMenuClickListener(this));
        mGotoButton.setOnClickListener(new GoToDateClickListener(this));

        themeIndex = preferences.getInt("theme", 15);
        showWeekNumbers = preferences.getBoolean("show_week_num", true);
        showEntries = preferences.getBoolean("calendar_show_entries", true);

        // Fallback used when there is no saved state: the current time.
        timeMillis = System.currentTimeMillis();
        selectedTime = new Time();
        // Restores the month that onSaveInstanceState saved under EVENT_BEGIN_TIME after the
        // activity was recreated.
        selectedTime.set(icicle != null ? icicle.getLong("EVENT_BEGIN_TIME", timeMillis) : timeMillis);
        selectedTime.normalize(true);
        mWeekStart = CalendarPrefs.getFirstDayOfWeek(this);

        // Column i gets (i + 1 + mWeekStart - 1) mod 7, plus 1 to give the 1-based Calendar day
        // numbers that DateUtils expects. With mWeekStart 1, column 0 gets 2 (Monday) and column 6
        // gets 1 (Sunday); with mWeekStart 7, column 0 gets 1 (Sunday).
        int offset = 0 + mWeekStart - 1;
        for (int i = 0; i < 7; i++) {
            int dayOfWeekString = weekdayNumbers[i] + offset;
            dayOfWeekString %= 7;
            String string = DateUtils.getDayOfWeekString(dayOfWeekString + 1, DateUtils.LENGTH_MEDIUM);
            TextView dayName = (TextView) findViewById(dayViewIds[i]);
            dayName.setText(string);
        }

        mDateText.setText(formatDateTitle(selectedTime));

        mViewSwitcher = (ViewSwitcher) findViewById(R.id.switcher);
        // setFactory builds both children through makeView, so selectedTime and the flags read
        // above must already be set.
        mViewSwitcher.setFactory(this);
        mViewSwitcher.getCurrentView().requestFocus();

        mSlideInDown = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
        mSlideOutDown = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
        mSlideInUp = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        mSlideOutUp = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);

        // Only the in-animations get a listener, so onAnimationEnd fires once per swap rather than
        // twice.
        mSlideInDown.setAnimationListener(this);
        mSlideInUp.setAnimationListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the visible month's events every time the activity returns to the foreground.
        refreshCurrentView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putLong("EVENT_BEGIN_TIME", selectedTime.toMillis(true));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuPrepared = true;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 0 opens the new-event dialog and item 22 the settings dialog; onOptionsItemSelected
        // matches on these ids.
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.common_new_event)
                .setIcon(R.drawable.ic_menu_add);
        menu.add(1, 22, 99,
                R.string.share_scr_settings).setIcon(R.drawable.ic_menu_scr_setting);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
        case 22:
            showDialog(4);
            break;
        case 0:
            // Same path as the add button: the new event starts at the current time.
            setNewEventTime(System.currentTimeMillis(), false);
            showDialog(1);
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids: 0 date picker, 1 new event, 2 delete confirmation, 3 remark editor, 4 display
        // settings; any other id returns null. The activity keeps each created dialog, so this
        // runs only the first time an id is shown.
        Dialog dialog = null;
        switch (id) {
        case 4: {
            String[] chkItems = new String[2];
            chkItems[0] = getString(R.string.share_m_ecal_show_weeknum);
            chkItems[1] = "Show events";
            // Check states start from the current flags; SettingsChoiceListener keeps the flags
            // and the preferences in step as boxes are toggled.
            boolean[] boolItems = new boolean[2];
            boolItems[0] = showWeekNumbers;
            boolItems[1] = showEntries;
            dialog = new AlertDialog.Builder(this).setTitle(R.string.share_screen_settings)
                    .setMultiChoiceItems(chkItems, boolItems, new SettingsChoiceListener(this))
                    .setNegativeButton(R.string.share_close, null).create();
            break;
        }
        case 0: {
            Time currentMonthTime = ((MonthView) mViewSwitcher.getCurrentView()).getCurrentMonthTime();
            // Opens at the visible month; onPrepareDialog sets the date again on later shows.
            dialog = new DatePickerDialog(this, new DateSetListener2(this), currentMonthTime.year,
                    currentMonthTime.month, currentMonthTime.monthDay);
            ((DatePickerDialog) dialog).setTitle("Go to");
            break;
        }
        case 1: {
            final long termId = this.termId;
            final long timeInMillis = this.timeMillis;
            // Uses the term and the time that setNewEventTime stored just before showDialog(1).
            dialog = dialogFactory.createEventTypeDialog(1, termId, -1, timeInMillis);
            break;
        }
        case 3: {
            dialog = createRemarkDialog();
            break;
        }
        case 2: {
            // OK hands the delete to ConfirmDeleteClickListener, while cancel only closes the
            // dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.share_delete)
                    .setMessage(R.string.gridcalendar_really_delete_msg)
                    .setPositiveButton(R.string.share_ok,
                            new ConfirmDeleteClickListener(this))
                    .setNegativeButton(R.string.share_cancel, null).create();
            dialog = alertDialog;
        }
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case 0: {
            // Without this update, the cached picker would keep the date from its first showing.
            Time time = ((MonthView) mViewSwitcher.getCurrentView()).getCurrentMonthTime();
            DatePickerDialog datePickerDialog = (DatePickerDialog) dialog;
            datePickerDialog.updateDate(time.year, time.month, time.monthDay);
            break;
        }
        }
    }

    /**
     * Builds the remark editor for the selected day: six color swatches, a title field filled from
     * the day's record, and buttons that step the selected color up or down.
     */
    private AlertDialog createRemarkDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        View remarkDialogView = factory.inflate(R.layout.diag_remark_title, null);
        remarkTitleEdit = (EditText) remarkDialogView.findViewById(R.id.et_title);
        decrementButton = (ImageView) remarkDialogView.findViewById(R.id.iv_00);
        incrementButton = (ImageView) remarkDialogView.findViewById(R.id.iv_01);
        // Each swatch's background is its ColorStore color, and the swatch index is the remark
        // type.
        for (int i = 0; i < remarkCount; i++) {
            remarkViews[i] = (TextView) remarkDialogView.findViewById(remarkViewIds[i]);
            remarkViews[i].setBackgroundColor(ColorStore.colors[i]);
        }        

        // millis of the selected calendar cell
        long millis = ((MonthView) mViewSwitcher.getCurrentView()).getSelectedMillis();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // Moves the cell time to the start of its day with milliseconds set to 999, so all cells
        // of one day map to one key; a cell at 14:30 becomes 00:00:00.999 of that day.
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        cal.set(java.util.Calendar.MILLISECOND, 999);
        remarkDayMillis = cal.getTimeInMillis();
        
        database.open();
        // Start and end are the same value; only the first row is used, reading id, text and type
        // from columns 0, 2 and 3.
        Cursor c = database.queryRecordsInRange(remarkDayMillis, remarkDayMillis);
        if(c.moveToFirst()) {
            remarkId = c.getLong(0);
            remarkText = c.getString(2);
            remarkType = c.getInt(3);
        } else {
            // No record: id -1 marks a new remark, with empty text and type 4 preselected.
            remarkId = -1;
            remarkText = null;
            remarkType = 4;
        }
        c.close();
        database.close();
        if (remarkId < 0) {
            remarkTitleEdit.setText("");
        } else {
            remarkTitleEdit.setText(remarkText);
        }

        // The loaded type is used directly as an index into the colors and the six swatches.
        selectedRemark = remarkType;
        remarkTitleEdit.setTextColor(ColorStore.colors[selectedRemark]);
        int i;
        for (i = 0; i < remarkCount; i++) {
            remarkViews[i].setText(""); 
        }
        remarkViews[selectedRemark].setText("O");

        incrementButton.setOnClickListener(new ColorCycleClickListener(this));
        // Both step buttons change selectedRemark through this activity's fields; decrement stops
        // at 0.
        decrementButton.setOnClickListener(new DecrementRemarkListener(this));
                               
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.gridcalendar_date_label)
                .setView(remarkDialogView)
                .setPositiveButton(R.string.common_save,
                        new SaveEventClickListener(this))
                .setNegativeButton(R.string.common_cancel,
                        new CancelClickListener(this));
        // Delete is offered only for an existing record.
        if (remarkId > 0) {
            builder.setNeutralButton(R.string.share_delete, new ReloadClickListener(this));
        }
        return builder.create();
    }

    final void refreshAfterAnimation() {
        refreshCurrentView();
    }

    private String formatDateTitle(Time date) {
        // Month and year only, shown as the title above the grid.
        int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY;
        long millis = date.toMillis(false);
        String combDateString = DateUtils.formatDateTime(this, millis, flags);
        return combDateString;
    }

    public final void resetMenuPrepared() {
        menuPrepared = false;
    }

    /**
     * Called just before showDialog(1); newEventFlag is stored alongside the time.
     */
    public final void setNewEventTime(long timeMillis, boolean isNewEvent) {
        this.timeMillis = timeMillis;
        this.newEventFlag = isNewEvent;
    }

    public final long getTermId() {
        return this.termId;
    }

    /**
     * The long-pressed day becomes the target of the remark editor and of delete-day.
     */
    final void prepareSelectedDay() {
        remarkDayMillis = ((MonthView) mViewSwitcher.getCurrentView()).getSelectedMillis();
    }

}
