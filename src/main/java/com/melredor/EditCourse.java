/*
 * Lets the user create or edit one course of a term: onCreate reads the term and course ids from
 * the intent, loads the course row (or starts a blank record with the term's name), parses its
 * schedule string into six parallel slot arrays and fills the form. onResume reloads preferences,
 * chooses between typed and picked grade input, opens the grade-scale cursor and redraws the slot
 * rows; onPause closes that cursor again. Listener objects are built with this activity and call
 * back into its public methods and fields, while the numbered dialogs 0–3 and the slot arrays
 * share the slot index in selectedSchedule. saveCourse copies the form back into the record and
 * either inserts it or updates it by id.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.britenex.share.mod.colorpickr.AmbilWarnaDialog;
import com.britenex.share.mod.theme.ThemePresets;
import com.britenex.share.util.DrawableUtils;
import com.britenex.share.util.ReportFormat;
import com.britenex.melredor.adapter.GradeAdapter;
import com.britenex.melredor.data.CourseRecord;
import com.britenex.melredor.data.CourseRepository;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.TermStore;

import java.util.Calendar;

public class EditCourse extends Activity {

    //*****************************************************************************
    //                            CONSTANTS
    //*****************************************************************************

    private long termId;
    /**
     * A negative value means a new course: both onCreate and saveCourse branch on courseId < 0.
     * Without extras it stays 0, so the edit branch looks up course id 0.
     */
    private long courseId;

    // View container IDs
    public static final int[] tableRowIds = new int[]{ R.id.tr_schedule0, R.id.tr_schedule1, R.id.tr_schedule2, R.id.tr_schedule3, R.id.tr_schedule4, R.id.tr_schedule5};
    /**
     * The three id arrays are parallel: index i in tableRowIds, scheduleButtonIds and
     * minusButtonIds belongs to the same slot, and the six-element slot arrays below share that
     * index.
     */
    public static final int tableRowCount = tableRowIds.length;
    private static final int[] scheduleButtonIds = new int[]{R.id.btn_schedule0, R.id.btn_schedule1, R.id.btn_schedule2, R.id.btn_schedule3, R.id.btn_schedule4, R.id.btn_schedule5};
    public static final int scheduleButtonCount = scheduleButtonIds.length;
    private static final int[] minusButtonIds = new int[]{R.id.ib_minus0, R.id.ib_minus1, R.id.ib_minus2, R.id.ib_minus3, R.id.ib_minus4, R.id.ib_minus5};
    public static final int minusButtonCount = minusButtonIds.length;
    private static final int[] titleViewIds = new int[]{R.id.tv_title11, R.id.tv_title12, R.id.tv_title13, R.id.tv_title14};
    private static final int titleViewCount = titleViewIds.length;

    //*****************************************************************************
    //                             MEMBERS
    //*****************************************************************************

    // Preferences
    private SharedPreferences prefs;
    /**
     * Row index into ThemePresets.palettes and ThemePresets.iconDrawables, read in loadPreferences
     * with a default of 15.
     */
    private int themeIndex;
    private int dateFormat;
    private int timeFormat;
    /**
     * When true the grade is typed into gradeField; otherwise it is picked through gradeButton and
     * dialog 3, and saveCourse reads whichever one is active.
     */
    private boolean gradeSystemDisabled;

    // Database access
    private TermStore courseDao;
    private CourseRepository scheduleDao;
    private DBAdapter dbHelper;
    /**
     * Grade-scale rows, opened in onResume and closed in onPause; the dialog 3 adapter and
     * GradePickListener read it by row position, with column 1 holding the grade text.
     */
    Cursor cursor;

    // Record buffers
    CourseRecord course;
    /**
     * Marks which of the six slots are shown; onCreate enables a slot only when its stored entry
     * parses correctly.
     */
    boolean[] scheduleEnabled = new boolean[6];
    /**
     * Each entry is seven single-character day tokens joined by spaces, 7 + 6 = 13 characters,
     * with "_" for a day that is not chosen; createDaysDialog depends on getting exactly seven
     * tokens.
     */
    String[] scheduleDays = new String[]{ "_ _ _ _ _ _ _", "_ _ _ _ _ _ _", "_ _ _ _ _ _ _", "_ _ _ _ _ _ _", "_ _ _ _ _ _ _", "_ _ _ _ _ _ _" };
    /**
     * Start and end times are epoch milliseconds; the time pickers use only the hour and minute,
     * in the device's time zone.
     */
    long[] scheduleStartTimes = new long[6];
    long[] scheduleEndTimes = new long[6];

    private boolean[] dayChecked;
    /**
     * Checked states for the days dialog, one per day, refilled from scheduleDays each time dialog
     * 0 is built.
     */
    boolean[] dayFlags = new boolean[7];

    /**
     * The title as loaded, kept so saveCourse can tell whether the course was renamed.
     */
    private String originalTitle;

    // View containers
    private TableRow[] tableRows = new TableRow[tableRowCount];
    private Button[] scheduleButtons = new Button[scheduleButtonCount];
    private ImageButton[] minusButtons = new ImageButton[minusButtonCount];
    private TextView[] titleViews = new TextView[titleViewCount];

    // Selected schedule slot
    int selectedSchedule;
    /**
     * selectedSchedule is the slot index that onPrepareDialog and createDaysDialog read to pick
     * the slot being edited.
     */
    int selectedScheduleIndex;

    // Views
    private LinearLayout rootLayout;
    private LinearLayout contentLayout;
    private LinearLayout classHoursLayout;


    private TextView headerView;
    private LinearLayout saveCancelLayout;
    ImageView colorImage;
    private TextView labelView;

    private EditText titleField;
    private EditText locationField;
    private EditText instructorField;
    private EditText emailField;
    private EditText webField;
    private EditText phoneField;
    private EditText officeHourField;
    private CheckBox includeGpaCheck;
    EditText unitField;
    Button gradeButton;
    EditText gradeField;
    private EditText noteField;
    private Button saveButton;
    private Button cancelButton;
    private ImageButton plusButton;


    //*****************************************************************************
    //                         LIFECYCLE FUNCTIONS
    //*****************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Check extras
        Bundle extras = getIntent().getExtras();
        // Without extras both ids stay 0, so the screen treats the request as editing course 0.
        if (extras != null) {
            termId = extras.getLong("mSelectedTermId");
            courseId = extras.getLong("mSelectedCourseId");
        }

        // Initialize database
        this.dbHelper = new DBAdapter(this);
        // Both stores share the one DBAdapter, which is opened further down before any query runs.
        courseDao = new TermStore(this, this.dbHelper);
        scheduleDao = new CourseRepository(this, this.dbHelper);

        // Fetch settings and preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Day checked
        this.dayChecked = new boolean[7];

        // Fetch settings and preferences
        loadPreferences();

        // Set theme settings
        this.setTheme(R.style.MyLightTheme);

        // Set view
        setContentView(R.layout.edit_course);
        rootLayout = (LinearLayout) findViewById(R.id.ll_00);
        contentLayout = (LinearLayout) findViewById(R.id.ll_01);

        // Header
        headerView = (TextView) findViewById(R.id.tv_header);

        // Course Fields
        saveCancelLayout = (LinearLayout) findViewById(R.id.ll_save_cancel);
        colorImage = (ImageView) findViewById(R.id.iv_color);
        labelView = (TextView) findViewById(R.id.tv_label);
        titleField = (EditText) findViewById(R.id.et_title);
        locationField = (EditText) findViewById(R.id.et_location);
        instructorField = (EditText) findViewById(R.id.et_instr);
        emailField = (EditText) findViewById(R.id.et_email);
        webField = (EditText) findViewById(R.id.et_web);
        phoneField = (EditText) findViewById(R.id.et_phone);
        officeHourField = (EditText) findViewById(R.id.et_office_hour);
        includeGpaCheck = (CheckBox) findViewById(R.id.cb_includegpa);
        unitField = (EditText) findViewById(R.id.et_unit);
        gradeButton = (Button) findViewById(R.id.bt_grade);
        gradeField = (EditText) findViewById(R.id.et_grade);

        // Class hours
        classHoursLayout = (LinearLayout) findViewById(R.id.ll_class_hrs);
        plusButton = (ImageButton) findViewById(R.id.ib_plus);

        // Note
        noteField = (EditText) findViewById(R.id.et_note);

        // Control buttons
        saveButton = (Button) findViewById(R.id.inc202_bt_01);
        Button yesButton = (Button) findViewById(R.id.inc202_bt_02);
        cancelButton = (Button) findViewById(R.id.inc202_bt_03);

        // Buttons
        yesButton.setVisibility(View.GONE);

        // Set style
        rootLayout.setBackgroundColor(ThemePresets.palettes[themeIndex][0]);
        contentLayout.setBackgroundResource(ThemePresets.iconDrawables[themeIndex]);
        headerView.setTextColor(ThemePresets.palettes[themeIndex][8]);
        labelView.setBackgroundColor(ThemePresets.palettes[themeIndex][2]);

        // Style buttons
        saveButton.setText(R.string.share_save);
        cancelButton.setText(R.string.share_cancel);

        // Initialize table row views
        for (int i = 0; i < tableRowCount; i++) {
            tableRows[i] = (TableRow)findViewById(tableRowIds[i]);
            scheduleButtons[i] = (Button)findViewById(scheduleButtonIds[i]);
            minusButtons[i] = (ImageButton)findViewById(minusButtonIds[i]);

            scheduleButtons[i].setOnClickListener(new EditCourseTypeListener(this));
            minusButtons[i].setOnClickListener(new CourseSelectClickListener(this));
        }

        // Function listeners
        colorImage.setOnClickListener(new CourseFieldClickListener(this));
        plusButton.setOnClickListener(new CourseAddSlotClickListener(this));
        gradeButton.setOnClickListener(new CourseDialogClickListener2(this));

        // Button listeners
        saveButton.setOnClickListener(new CourseSaveClickListener(this));
        cancelButton.setOnClickListener(new CourseCancelClickListener(this));


        // Input format validation (and correction)
        unitField.setOnFocusChangeListener(new CourseFirstFieldFocusListener(this));
        gradeField.setOnFocusChangeListener(new CourseSecondFieldFocusListener(this));


        // Load database
        dbHelper.open();

        // Initialize course
        course = new CourseRecord();

        // Check if we're adding new
        if (courseId < 0) {

            // New course
            course = new CourseRecord();
            course.termId = termId;

            // Get course label
            Cursor c1 = courseDao.queryTerm(termId);
            // The term name comes from column 1 of the term row and stays empty when the term is
            // not found.
            String name = "";
            if (c1.moveToFirst()) {
                name = c1.getString(1);
            }
            c1.close();
            course.termName = name;
        }
        // We're editing
        else {

            Cursor c2 = dbHelper.queryCourseById(DBAdapter.courseColumns, courseId);
            if (c2.moveToFirst()) {
                course = new CourseRecord(c2);
            }
            else {
                Toast.makeText(this, "Requested course not found", Toast.LENGTH_LONG).show();
                // finish() only asks for the activity to close; execution continues with the blank
                // record.
                finish();
            }
            c2.close();
        }

        // Load image
        Drawable d = DrawableUtils.createRectDrawable(30, 30, course.color);
        colorImage.setImageDrawable(d);

        originalTitle = course.title;

        // Fetch schedule data
        if (MyApp.debug) Log.e("EditCourse", "parseScheduleDBString: " + course.schedule);
        // Every slot starts disabled with current-hour defaults, so a slot that is absent or fails
        // to parse keeps usable times if it is added later.
        for (int i = 0; i < tableRowCount; i++) {
            resetSchedule(i);
        }

        // The stored format has slots separated by "~", and each slot is "days=start=end", for
        // example a 13-character day string, then "=", the start millis, "=", the end millis.
        if (course.schedule != null && course.schedule.length() > 0) {
            String[] classtime_array = course.schedule.split("~");

            if (classtime_array!=null) {
                int count = classtime_array.length;

                // Read schedules
                for (int i = 0; i < count; i++) {

                    // Check MAX slots
                    if (i < 6) {

                        String[] timeinfo_array = classtime_array[i].split("=");
                        if (timeinfo_array != null) {

                            // A slot is accepted only with exactly three fields and a 13-character
                            // day string; otherwise it stays disabled with its reset values.
                            if (timeinfo_array.length == 3 && timeinfo_array[0].length() == 13) {
                                scheduleEnabled[i] = true;
                                scheduleDays[i] = timeinfo_array[0];
                                scheduleStartTimes[i] = ReportFormat.parseLongOrZero(timeinfo_array[1]);
                                scheduleEndTimes[i] = ReportFormat.parseLongOrZero(timeinfo_array[2]);
                            }
                        }
                    }
                }
            }
        }

        // Fill in the values
        titleField.setText(course.title);
        locationField.setText(course.location);
        instructorField.setText(course.instructor);
        emailField.setText(course.email);
        webField.setText(course.web);
        phoneField.setText(course.phone);
        officeHourField.setText(course.officeHour);
        // The checkbox means "include", so a stored gpaExcluded of 0 shows as checked; saveCourse
        // applies the reverse mapping.
        includeGpaCheck.setChecked(course.gpaExcluded == 0);
        // Both grade widgets get the same value, because onResume decides which one is visible
        // based on the grade-system preference.
        gradeButton.setText(course.grade);
        gradeField.setText(course.grade);
        unitField.setText(course.unitsText);
        noteField.setText(course.note);

    }

    @Override
    protected void onResume() {

        // Fetch settings and preferences
        loadPreferences();

        // Display values
        if (labelView != null) {
            labelView.setText(course.termName);
        }

        if (gradeSystemDisabled) {
            gradeField.setVisibility(View.VISIBLE);
            gradeButton.setVisibility(View.GONE);
        }
        else {
            gradeField.setVisibility(View.GONE);
            gradeButton.setVisibility(View.VISIBLE);
        }

        // Opened on every resume to match the close in onPause, so dialog 3 always has a live
        // cursor; rows are ordered by zint2 descending.
        cursor = dbHelper.queryType2Records(DBAdapter.recordNoteColumns, "zint2 DESC");

        // Update schedule slot display
        refreshScheduleViews();

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Closed here and reopened in onResume, so the cursor is not held while the screen is in
        // the background.
        if (cursor!=null){
        cursor.close();}
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Destroy database
        dbHelper.close();

        super.onDestroy();
    }

    private void loadPreferences() {

        // Fetch settings and preferences
        themeIndex = prefs.getInt("theme", 15);
        gradeSystemDisabled = prefs.getBoolean("grade_system_disable", false);
        dateFormat = prefs.getInt("format_date1", 7);
        timeFormat =  prefs.getInt("format_time1", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    //*****************************************************************************
    //                             EVENT CALLBACKS
    //*****************************************************************************

    public final void saveCourse() {
        // Parse input
        String unitText = unitField.getText().toString();
        // course.units holds the parsed unit count and is then converted into unitsValue through
        // toCentsFloat for storage.
        course.units = ReportFormat.parseFloatOrZero(unitText);

        // Fill in values
        course.id = courseId;
        course.title = titleField.getText().toString();
        course.location = locationField.getText().toString();
        course.instructor = instructorField.getText().toString();
        course.email = emailField.getText().toString();
        course.web = webField.getText().toString();
        course.phone = phoneField.getText().toString();
        course.officeHour = officeHourField.getText().toString();
        course.gpaExcluded = includeGpaCheck.isChecked() ? 0 : 1;
        course.unitsValue = ReportFormat.toCentsFloat(course.units);
        // Reads the grade from the widget that onResume made visible.
        course.grade = gradeSystemDisabled ? gradeField.getText().toString() : gradeButton.getText().toString();

        // Build schedule string
        course.schedule = CourseRepository.buildScheduleString(scheduleDays, scheduleStartTimes, scheduleEndTimes);
        course.note = noteField.getText().toString();

        // Determine if we're inserting or updating based on course mId
        if (course.id < 0) {

            // Insert row
            course.id = scheduleDao.insertCourse(course);

            // Check success
            if (course.id > 0) {
                Toast.makeText(this, "Success\nCourse created", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed!\nError while creating course", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Returns the number of rows changed, so 0 means no row with this id was updated.
            int update = scheduleDao.updateCourseRow(
                    course.id,
                    course.termId,
                    course.termName,
                    course.title,
                    course.location,
                    course.instructor,
                    course.email,
                    course.web,
                    course.phone,
                    course.officeHour,
                    course.gpaExcluded,
                    course.unitsValue,
                    course.grade,
                    course.schedule,
                    course.note,
                    course.color
            );
            // Renamed courses also have their name pushed to their class entries by id; this runs
            // whether or not the update succeeded.
            if (!course.title.equals(originalTitle)) {
                dbHelper.setClassCourseName(course.id, course.title);
            }
            if (update > 0) {
                Toast.makeText(this, "Success\nCourse updated", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed!\nError while updating course", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //*****************************************************************************
    //                          DYNAMIC DIALOG BOXES
    //*****************************************************************************

    @Override
    protected Dialog onCreateDialog(int id) {

        // Dialog ids are 0 for days, 1 for start time, 2 for end time and 3 for the grade scale.
        // Each is built once and reused until removeDialog, so only onPrepareDialog runs again on
        // every later show.
        Dialog diag = null;
        switch (id) {
            case 0:
                diag = createDaysDialog();
                break;

            case 1:

                // Time is set in onPrepareDialog
                diag = new TimePickerDialog(
                        this, // context
                        new EditCourseStartTimeListener(this), // listener
                        11, //hour
                        59, // minute
                        timeFormat == 1); // is 24 hr view
                break;

            case 2:

                // Time is set in onPrepareDialog
                diag = new TimePickerDialog(
                        this, // context
                        new EditCourseTimeListener(this), // listener
                        11, //hour
                        59, // minute
                        timeFormat == 1); // is 24 hr view
                break;
            case 3:
                View dialogview = LayoutInflater.from(this).inflate(R.layout.diag_gv, null);
                //set view gv
                GridView gvView = (GridView) dialogview.findViewById(R.id.gv_01);
                //create a customised adapetr
                GradeAdapter gAdapter = new GradeAdapter(this, R.layout.dia_gradescale_detail, cursor);

                // Three columns lay out the grade-scale entries as a grid.
                gvView.setNumColumns(3);
                gvView.setAdapter(gAdapter);
                gvView.setOnItemClickListener(new GradePickListener(this));

                AlertDialog.Builder d = new AlertDialog.Builder(this)

                        .setTitle(R.string.common_grade_system)
                        .setView(dialogview)
                        .setPositiveButton(R.string.share_delete, new ClearNoteListener(this))
                        .setNeutralButton(R.string.common_edit, new GradeScaleClickListener(this))
                        .setNegativeButton(R.string.share_close, new EditCourseDismissClickListener(this));


                diag = d.create();
                break;

            default:
                break;
        }


        return diag;
    }


    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        // Loads the selected slot's stored millis into a local calendar, for example a start
        // stored at 14:30 local opens the picker at 14, 30. The AlertDialog cast holds because
        // TimePickerDialog extends AlertDialog.
        Calendar calendar = Calendar.getInstance();
        switch (id) {
            case 1:

                calendar.setTimeInMillis(scheduleStartTimes[selectedSchedule]);
                ((TimePickerDialog)dialog).updateTime(
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE));
                ((AlertDialog)dialog).setTitle(R.string.common_start_time);
                break;
            case 2:
                calendar.setTimeInMillis(scheduleEndTimes[selectedSchedule]);
                ((TimePickerDialog)dialog).updateTime(
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE));
                ((AlertDialog)dialog).setTitle(R.string.common_end_time);
                break;
        }
    }

    //*****************************************************************************
    //                          TABBED DIALOG BOXES
    //*****************************************************************************

    /** Shows the color picker dialog */
    public final void showColorPicker(int initColor) {
        // The picker opens on initColor, and the listener gets this activity so it can store the
        // chosen colour and update the swatch.
        AmbilWarnaDialog diag = new AmbilWarnaDialog(this, initColor, new ColorPickListener(this));

        // Show color picker
        diag.show();
    }

    /** Dialog box for picking class days */
    private AlertDialog createDaysDialog() {

        // Parse schedule time string
        String[] schedule = scheduleDays[selectedSchedule].split(" ");

        // Update days array
        for (int i = 0; i < 7; i++) {
            // Only "_" counts as unchecked, so any other token marks the day as chosen; for
            // example "_ _ A _ _ _ _" checks only index 2.
            if (schedule[i].equals("_")) {
                dayFlags[i] = false;
            }
            else {
                dayFlags[i] = true;
            }
            if (MyApp.debug) {
                Log.e("EditCourse", "" + dayFlags[i]);
            }
        }

        // dayFlags is passed as the initial checked array for the multi-choice list; the close
        // button has no listener and just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.common_pick_days)
                .setMultiChoiceItems(MyApp.dayNames, dayFlags, new CourseDaysChoiceListener(this))
                .setPositiveButton(R.string.common_continue, new EditCourseDialog1Listener(this))
                .setNegativeButton(R.string.share_close, null);
        return builder.create();
    }

    //*****************************************************************************
    //                           INTERNAL FUNCTIONS
    //*****************************************************************************

    /** Validates form input fields: 0 = unit, 1 = grade */
    public final boolean validateField(int id) {

        // Blank input counts as valid and is left as it is. An invalid unit is replaced with "0.0"
        // and an invalid grade is cleared, both with a toast and a false result.
        boolean status = true;
        String data = "";

        switch (id) {
            case 0:
                data = unitField.getText().toString().trim();
                if (data.length() > 0) {
                    if (ReportFormat.isValidFloat(data)) {
                        unitField.setText(data);
                    } else {
                        unitField.setText("0.0");
                        Toast.makeText(this, R.string.listgrade_invalid_unit, Toast.LENGTH_LONG).show();
                        status = false;
                    }
                }
                break;

            case 1:
                // Grades are trimmed and upper-cased before the check, so " b+ " becomes "B+" and,
                // if valid, is written back in that form.
                data = gradeField.getText().toString().trim().toUpperCase();
                if (data.length() > 0) {
                    if (ReportFormat.isValidGrade(data)) {
                        gradeField.setText(data);
                    } else {
                        gradeField.setText("");
                        Toast.makeText(this, R.string.listgrade_invalid_grade, Toast.LENGTH_LONG).show();
                        status = false;
                    }
                }
                break;
        }
        return status;
    }

    /**
     * Linear scan over the six schedule-button ids, returning the slot index or -1 when the view
     * is not one of them. The bound uses tableRowIds, which has the same length.
     */
    public static int findScheduleIndex(final View view) {
        int btnIndex = -1;

        for (int i = 0, count = tableRowIds.length; i < count; i++) {

            if (view.getId() == scheduleButtonIds[i]) {
                btnIndex = i;
                break;
            }
        }

        if (MyApp.debug) {
            Log.e("EditCourse", "Schedule btn pos: " + btnIndex);
        }

        return btnIndex;
    }

    /**
     * Same scan over the minus-button ids, returning the slot of the tapped minus button or -1.
     */
    public static int findMinusIndex(final View view) {
        int minusIndex = -1;

        for (int i = 0, count = tableRowIds.length; i < count; i++) {

            if (view.getId() == minusButtonIds[i]) {
                minusIndex = i;
                break;
            }
        }

        if (MyApp.debug) {
            Log.e("EditCourse", "Minus btn pos: " + minusIndex);
        }

        return minusIndex;
    }



    /**
     * Rebuilds course.schedule, shows only the enabled rows with their formatted "days=start=end"
     * text and hides the rest. The add area stays visible while fewer than six slots are in use;
     * at six it becomes INVISIBLE, so it keeps its space in the layout.
     */
    public final void refreshScheduleViews() {

        // Build schedule string
        course.schedule = CourseRepository.buildScheduleString(scheduleDays, scheduleStartTimes, scheduleEndTimes);

        int count = 0;
        for (int i = 0; i < tableRowCount; i++) {

            if (scheduleEnabled[i]) {
                tableRows[i].setVisibility(View.VISIBLE);
                String print = scheduleDays[i] + "=" + scheduleStartTimes[i] + "=" + scheduleEndTimes[i];
                scheduleButtons[i].setText(scheduleDao.formatSlot(print));
                count++;
            }
            else {
                tableRows[i].setVisibility(View.GONE);
            }
        }

        if (count < 6) {
            classHoursLayout.setVisibility(View.VISIBLE);
        }
        else {
            classHoursLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears one slot to its default: disabled, no days, and a one-hour block starting at the
     * current hour. For example, at 10:47:12 it becomes 10:00:00.000 to 11:00:00.000.
     */
    public final void resetSchedule(final int index) {

        // Reset to current time
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long begin = cal.getTimeInMillis();
        // Adding through Calendar rolls the date forward, so a 23:00 start ends at 00:00 the next
        // day.
        cal.add(Calendar.HOUR_OF_DAY, 1);
        long end = cal.getTimeInMillis();

        // Reset times
        scheduleEnabled[index] = false;
        scheduleDays[index] = "_ _ _ _ _ _ _";
        scheduleStartTimes[index] = begin;
        scheduleEndTimes[index] = end;
    }

    /**
     * Grade dialog 3: the tapped grade-scale row's letter (column 1) becomes the course's grade.
     * (GradeItemClickListener does this for ListGrade's rows.)
     */
    static final class GradePickListener implements AdapterView.OnItemClickListener {
        /**
         * This field holds the activity, so course.course is the activity's CourseRecord.
         */
        final EditCourse course;

        GradePickListener(EditCourse course) {
            this.course = course;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position is used as the cursor row; removeDialog(3) both dismisses the
            // dialog and discards it, so the next showDialog(3) builds it again on the current
            // cursor.
            course.cursor.moveToPosition(position);
            course.course.grade = course.cursor.getString(1);
            course.gradeButton.setText(course.course.grade);
            course.removeDialog(3);
        }
    }
}
