/*
 * Rebuilds the 2x2 agenda widget each time the service is started. onStart reads display
 * preferences into fields, queries events from the database, and has buildUpdate fill a
 * RemoteViews with up to ten rows. It then pushes that view to every 2x2 instance and stops
 * itself. buildUpdate also sets a click intent that opens the class list at the first event's term
 * and date. It replaces the refresh alarm so the provider's custom broadcast restarts the service
 * just after the next midnight, or earlier at the first event's start in upcoming mode. Because
 * onStart sets the fields before buildUpdate and applyLayout read them, the order matters, and
 * everything runs synchronously in onStart.
 */
package com.britenex.melredor.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.melredor.R;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.data.TermStore;
import com.britenex.share.util.DateTimeUtils;
import com.britenex.share.util.FileUtils;

import java.io.File;
import java.util.Calendar;

public class ClassBuddyAppWidgetService2x2 extends Service {

    /**
     * Four alternative header views; only the one at index headerColor shows the date.
     */
    private static final int[] headerIds = { R.id.header1, R.id.header2,
            R.id.header3, R.id.header4 };

    /**
     * Per-row bullets, shown only when the date header is hidden.
     */
    private static final int[] bulletIds = { R.id.iv_bullet0, R.id.iv_bullet1,
            R.id.iv_bullet2, R.id.iv_bullet3, R.id.iv_bullet4,
            R.id.iv_bullet5, R.id.iv_bullet6, R.id.iv_bullet7,
            R.id.iv_bullet8, R.id.iv_bullet9 };

    /**
     * timeIds, eventIds, event2Ids and bulletIds are parallel per-row arrays indexed by row, and
     * each must have at least rowCount entries.
     */
    private static final int[] timeIds = { R.id.time0, R.id.time1, R.id.time2,
            R.id.time3, R.id.time4, R.id.time5, R.id.time6, R.id.time7,
            R.id.time8, R.id.time9 };

    private static final int[] eventIds = { R.id.event0, R.id.event1,
            R.id.event2, R.id.event3, R.id.event4, R.id.event5, R.id.event6,
            R.id.event7, R.id.event8, R.id.event9 };

    private static final int[] event2Ids = { R.id.event01, R.id.event11,
            R.id.event21, R.id.event31, R.id.event41, R.id.event51,
            R.id.event61, R.id.event71, R.id.event81, R.id.event91 };

    /**
     * Ten rows; events beyond this count are read but not displayed.
     */
    static final int rowCount = eventIds.length;

    private DBAdapter dataHelper;

    private SharedPreferences prefs;

    /**
     * Set from the starting intent and used only in the debug log.
     */
    private String triggerType;
    /**
     * Date handed to the launched activity: the current time, or the first event's start in
     * upcoming mode.
     */
    private long selectedDate;
    private int headerRows;
    /**
     * 0 limits the query to today; any other value lists every event from now on.
     */
    private int period;
    /**
     * Comma-separated event type numbers; the string is inserted into the SQL IN clause as is, so
     * it must contain only integers.
     */
    private String widgetTypes;
    private boolean excludeCompleted;
    private boolean includeLocation;
    private boolean includeEventType;
    private boolean includeTodayDate;
    private int textColor1;
    private int textColor2;
    /**
     * Used as an index into headerIds rather than as a color; a value outside 0 to 3 hides every
     * header.
     */
    private int headerColor;
    private int dateFormat;
    private int timeFormat;

    @Override
    public void onCreate() {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetService2x2", "onCreate");
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetService2x2", "onStart-start");
        }

        // The intent can be null when the system restarts the service; triggerType is then left
        // unchanged.
        Bundle mBundle = intent != null ? intent.getExtras() : null;
        if (mBundle != null) {
            triggerType = mBundle.getString("mTriggerType");
        }

        // The helper is opened for each start and closed only after buildUpdate, which needs it
        // for TermStore when there are no events.
        dataHelper = new DBAdapter(this);
        dataHelper.open();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        period = prefs.getInt("widget_period", 1);
        widgetTypes = prefs.getString("widget_type",
                "0,1,2,3,4,5,6,7,8,9");
        excludeCompleted = prefs.getBoolean("widget_exclude_completed",
                false);
        includeLocation = prefs.getBoolean("widget_include_location",
                false);

        dateFormat = prefs.getInt("format_date1", 7);
        timeFormat = prefs.getInt("format_time1", 0);

        includeEventType = prefs.getBoolean(
                "widget_include_event_type", true);
        includeTodayDate = prefs.getBoolean(
                "widget_include_today_date", true);

        textColor1 = prefs.getInt("widget_textcolor1",
                -15592942);
        textColor2 = prefs.getInt("widget_textcolor2",
                -15592942);
        headerColor = prefs.getInt("widget_headercolor", 0);

        if (includeTodayDate) {
            headerRows = 4;
        } else {
            headerRows = 5;
        }

        StringBuilder mSelection = new StringBuilder();
        long now = System.currentTimeMillis();
        long tomorrow = 0;
        // Today mode: the window runs from midnight today to midnight tomorrow.
        if (period == 0) { // today only
            Calendar mCal = Calendar.getInstance();
            mCal.setTimeInMillis(System.currentTimeMillis());
            mCal.set(Calendar.HOUR_OF_DAY, 0);
            mCal.set(Calendar.MINUTE, 0);
            mCal.set(Calendar.SECOND, 0);
            mCal.set(Calendar.MILLISECOND, 0);
            now = mCal.getTimeInMillis();
            mCal.add(Calendar.DATE, 1);
            tomorrow = mCal.getTimeInMillis();

            mSelection.append(
                    "starttime>=" + now + " AND "
                            + "starttime<" + tomorrow
                            + " ");
        } else {
            // Upcoming mode has no upper bound, and tomorrow stays 0, a value that only appears in
            // the debug log.
            mSelection.append("starttime>=" + now + " ");
        }
        if (excludeCompleted) {
            // Filters out rows whose attend column is non-zero.
            mSelection.append(" AND attend=0");
        }
        if (widgetTypes.length() > 0) {
            mSelection.append(" AND type IN ("
                    + widgetTypes + ") ");
        } else {
            mSelection.append(" AND type IN (999) ");
        }

        final String mSelectionStr = mSelection.toString();
        // Column order expected by buildUpdate: 0 title, 1 term id, 2 course name, 3 start time, 4
        // location, 5 type index; rows are sorted by start time, then by type.
        Cursor cursor = dataHelper.queryClassesLimit(
                WidgetUpdater.cursorColumns, mSelectionStr,
                "starttime ASC, type ASC");

        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetService2x2",
                    "count: "
                            + cursor.getCount()
                            + "/"
                            + mSelectionStr
                            + "\n"
                            + DateFormat.format("yy-MM-dd hh:mm:ss sss aa ",
                                    now)
                            + "/"
                            + DateFormat.format("yy-MM-dd hh:mm:ss sss aa",
                                    tomorrow));

        }

        // The cursor and database are closed only after buildUpdate finishes, because it reads the
        // cursor and may query the database.
        RemoteViews updateViews = buildUpdate(this, cursor);
        cursor.close();

        dataHelper.close();

        // Push update for this widget to the home screen
        ComponentName thisWidget = new ComponentName(this,
                ClassBuddyAppWidgetProvider2x2.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // Updating by ComponentName applies the same views to every placed 2x2 instance.
        manager.updateAppWidget(thisWidget, updateViews);

        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetService2x2", "onStart-end");
        }

        // Each start is handled in one pass and the service stops right away; the next refresh
        // comes from the alarm or from a new start.
        ClassBuddyAppWidgetService2x2.this.stopSelf();
    }

    @Override
    public void onDestroy() {
        dataHelper.close();

        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetService2x2", "onDestroy");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetService2x2", "onBind");
        }

        return null;
    }

    /**
     * Builds the complete widget view from the event cursor. It also sets the click intent and
     * reschedules the refresh alarm as side effects, so each call replaces the previously
     * scheduled alarm.
     */
    private RemoteViews buildUpdate(Context context, Cursor cursor) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetService2x2", "buildUpdate");
        }

        String pushContent;

        RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                R.layout.agenda_appwidget2x2);

        applyLayout(updateViews);

        long selTerm = -1;
        selectedDate = System.currentTimeMillis();

        // Gives 00:00:01 tomorrow, keeping the current milliseconds; for example, a run at 15:30
        // on one day yields a default refresh just after midnight.
        Calendar mCal = Calendar.getInstance();
        mCal.set(Calendar.HOUR_OF_DAY, 0);
        mCal.set(Calendar.MINUTE, 0);
        mCal.set(Calendar.SECOND, 1);
        mCal.getTimeInMillis();
        mCal.add(Calendar.DATE, 1);
        long tomorrow = mCal.getTimeInMillis();
        long nextUpdate = tomorrow;

        // Every row is blanked first so rows past the last event appear empty.
        for (int i = 0; i < rowCount; i++) {
            updateViews.setTextViewText(timeIds[i], " ");
            updateViews.setTextViewText(eventIds[i], " ");
            updateViews.setTextViewText(event2Ids[i], " ");
        }

        int tCount = cursor.getCount();
        if (tCount > 0) {
            String wTitle;
            long wTermId;
            String wCourseName;
            long wStartTime;
            String wLocation;
            String wType;
            String wTypeShort;
            String timeColTxt;

            for (int i = 0; i < tCount; i++) {
                cursor.moveToPosition(i);
                wTitle = cursor.getString(0);
                wTermId = cursor.getLong(1);
                wCourseName = cursor.getString(2);
                wStartTime = cursor.getLong(3);
                wLocation = cursor.getString(4);
                // The type column indexes both name arrays directly, so it must lie within their
                // bounds.
                wType = EventTypes.eventTypeNames[cursor.getInt(5)];
                wTypeShort = EventTypes.eventTypeShortNames[cursor.getInt(5)];

                // Today mode shows only the time; upcoming mode adds the short date, since rows
                // can fall on different days.
                if (period == 0) {
                    timeColTxt = DateTimeUtils.formatTimeWithPattern(timeFormat,
                            wStartTime, "h:mm");
                } else {
                    timeColTxt = DateTimeUtils.formatShortDate(dateFormat,
                             wStartTime)
                            + " "
                            + DateTimeUtils.formatTimeWithPattern(timeFormat,
                                    wStartTime, "h:mm");
                }

                if (i < rowCount) {
                    // The first event decides the launched term and, for the
                    // upcoming view, the next refresh time
                    if (i == 0) {
                        if (period == 1) {
                            // Only when period is exactly 1: an event at 10:00 today moves the
                            // refresh to 10:00, while an event two days away leaves it just after
                            // midnight.
                            nextUpdate = Math.min(tomorrow, wStartTime);
                            selectedDate = wStartTime;
                        }
                        selTerm = wTermId;
                    }
                    final StringBuilder mColumn1 = new StringBuilder();
                    final StringBuilder mColumn2 = new StringBuilder();

                    // Today mode puts the course name on the first line and an optional "short
                    // type: " prefix on the second; upcoming mode puts the full type name first
                    // and "course, " second.
                    if (period == 0) {
                        mColumn1.append(wCourseName);
                        if (includeEventType) {
                            mColumn2.append(wTypeShort + ": ");
                        }
                    } else {
                        mColumn1.append(wType);
                        mColumn2.append(wCourseName + ", ");
                    }

                    // Location and title are appended only when non-empty. For a hypothetical
                    // course "Math", short type "Ex", location "R12" and title "Final" in today
                    // mode, this gives "Math" and "Ex: R12, Final".
                    if (includeLocation && wLocation != null
                            && wLocation.length() > 0) {
                        mColumn2.append(wLocation + ", ");
                    }

                    if (wTitle != null && wTitle.length() > 0) {
                        mColumn2.append(wTitle);
                    }

                    updateViews.setTextViewText(timeIds[i], timeColTxt);
                    updateViews.setTextViewText(eventIds[i],
                            mColumn1.toString());
                    updateViews.setTextViewText(event2Ids[i],
                            mColumn2.toString());
                }
            }

            // Only used in the debug log when events are shown.
            pushContent = "";
        } else {
            // With no events, the launch target falls back to the term TermStore reports as
            // current, and the message goes into the second row as HTML.
            TermStore termStore = new TermStore(this, dataHelper);
            selTerm = termStore.findCurrentTermId();

            if (period == 0) {
                pushContent = getString(R.string.perfwidget_no_event0);
            } else {
                pushContent = getString(R.string.perfwidget_no_event1);
            }
            updateViews.setTextViewText(timeIds[1], "");
            updateViews.setTextViewText(event2Ids[1],
                    Html.fromHtml(pushContent));

        }

        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetService2x2", "getLaunchPendingIntent");
        }
        Intent launchIntent = new Intent();
        launchIntent.setComponent(new ComponentName(
                "com.britenex.melredor", "com.melredor.ListClassWk"));
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntent.putExtra("TriggeredByWidget", 1);
        launchIntent.putExtra("mSelectedTermId", selTerm);
        launchIntent.putExtra("mSelectedDate", selectedDate);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The view with id ll_00 receives the click, so tapping it opens the class list.
        updateViews.setOnClickPendingIntent(R.id.ll_00, pendingIntent);

        final AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Action, component, request code 0 and flags must match what the provider's onDisabled
        // rebuilds, or removing the widget would leave this alarm active.
        final Intent updateIntent = new Intent("com.britenex.melredor.APPWIDGET_UPDATE2X2");
        updateIntent.setComponent(new ComponentName(context,
                ClassBuddyAppWidgetProvider2x2.class));
        final PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                updateIntent, 0 /* no flags */);
        am.cancel(sender);
        // RTC does not wake the device; an alarm due while it sleeps fires when the device next
        // wakes.
        am.set(AlarmManager.RTC, nextUpdate, sender);

        if (MyApp.debug) {
            final StringBuilder sbLog = new StringBuilder();
            sbLog.append("Current time: "
                    + DateFormat.format("yyyy-MM-dd kk:mm:ss sss",
                            System.currentTimeMillis()) + "\n");
            sbLog.append("Trigger type: " + triggerType + "\n");
            sbLog.append("Push content: " + pushContent + "\n");
            sbLog.append("Scheduled next update at "
                    + DateFormat.format("yyyy-MM-dd kk:mm:ss sss", nextUpdate)
                    + "\n");

            // Debug builds write a summary of the trigger, pushed message and next refresh time to
            // widgetlog.txt in MyApp.appDir.
            final File file = new File(MyApp.appDir, "widgetlog.txt");
            FileUtils.writeFile(file, sbLog.toString(), false);
        }

        return updateViews;
    }

    /**
     * Either shows one date header or shows the row bullets, never both, and applies the text
     * colors to all ten rows.
     */
    private void applyLayout(RemoteViews updateViews) {
        final int headerIdsLength = headerIds.length;

        // Shows headers if date is visible
        if (includeTodayDate) {
            for (int i = 0; i < headerIdsLength; i++) {
                if (headerColor == i) {
                    String dayName = DateTimeUtils.formatDayOfWeek("EE",
                            System.currentTimeMillis());
                    // Shortens the day name to two characters, for example "Mon" becomes "Mo".
                    if (dayName.length() > 2) {
                        dayName = dayName.substring(0, 2);
                    }

                    String fmtDate = DateTimeUtils.formatShortDate(
                            dateFormat, System.currentTimeMillis());

                    // Header text is the short date, two spaces, a dot and the day name.
                    updateViews.setTextViewText(headerIds[i], fmtDate + "  ."
                            + dayName);
                    updateViews.setViewVisibility(headerIds[i],
                            View.VISIBLE);
                } else {
                    updateViews.setViewVisibility(headerIds[i], View.GONE);
                }
            }
        } // Hide all headers
        else {
            for (int i = 0; i < headerIdsLength; i++) {
                updateViews.setViewVisibility(headerIds[i], View.GONE);
            }
        }

        int bulletVisibility;
        // Bullets take the header's place when the date is hidden, and are hidden when the header
        // is shown.
        if (includeTodayDate) {
            bulletVisibility = View.GONE;
        } else {
            bulletVisibility = View.VISIBLE;
        }

        for (int i = 0; i < rowCount; i++) {
            updateViews.setViewVisibility(bulletIds[i], bulletVisibility);

            updateViews.setTextColor(timeIds[i], textColor1);
            updateViews.setTextColor(eventIds[i], textColor2);
            updateViews.setTextColor(event2Ids[i], textColor2);
        }

    }

}
