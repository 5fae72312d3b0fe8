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
import android.text.format.Time;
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

/**
 * Service that refreshes the 4x1 agenda-style widget display and then schedules 
 * its next update, to adjust for upcoming events and the change of days.
 */
public class ClassBuddyAppWidgetService4x1 extends Service 
{
    //Header ids, or "days"
    private static final int[] headerIds = {
            R.id.header1,
            R.id.header2,
            R.id.header3,
            R.id.header4,
    };
    
    //"UI" event display fields
    private static final int[] bulletIds = { //Events row bullet imageviews
        R.id.iv_bullet0, 
        R.id.iv_bullet1, 
        R.id.iv_bullet2, 
        R.id.iv_bullet3,
        R.id.iv_bullet4, 
        R.id.iv_bullet5, 
        R.id.iv_bullet6, 
        R.id.iv_bullet7, 
        R.id.iv_bullet8,
        R.id.iv_bullet9, 
    };
    private static final int[] timeIds = {
        R.id.time0,
        R.id.time1,
        R.id.time2,
        R.id.time3,
        R.id.time4,
        R.id.time5,
        R.id.time6,
        R.id.time7,
        R.id.time8,
        R.id.time9,
    };
    private static final int[] eventIds = {
        R.id.event0,
        R.id.event1,
        R.id.event2,
        R.id.event3,
        R.id.event4,
        R.id.event5,
        R.id.event6,
        R.id.event7,
        R.id.event8,
        R.id.event9,
    };
    /**
     * bulletIds and timeIds are indexed with the same range, so they need at least this many
     * entries.
     */
    static final int eventCount = eventIds.length; //Max events displayed
    
    private DBAdapter dbHelper;
    
    private SharedPreferences prefs;
    private int textColor1, textColor2;
    private boolean includeEventType;
    private int headerColorIndex;
    private boolean includeTodayDate;
    private boolean includeLocation;
    private int dateFormat, timeFormat;
    private boolean excludeCompleted;
    private String widgetType;
    private int period; //Time period displayed-- 0=day 1=future
    private long selectedDate;
    
    private String triggerType; //Trigger type passed in by the caller
    
    @Override
    public void onCreate()
    {
        if (MyApp.debug) Log.e("ClassBuddyAppWidgetService4x1", "onCreate");
    }
    
    @Override
    public void onStart(Intent intent, int startId) 
    {
        if (MyApp.debug) Log.e("ClassBuddyAppWidgetService4x1", "onStart-start");
        
        Bundle bs= intent != null ? intent.getExtras() : null;
        if (bs != null)
        {
            triggerType= bs.getString("mTriggerType");
        }
 
        //Open the database
        dbHelper= new DBAdapter(this);
        dbHelper.open();
        
        //Get current app preferences
        prefs= PreferenceManager.getDefaultSharedPreferences(this);
        period= prefs.getInt("widget_period", 1);
        widgetType= prefs.getString("widget_type", "0,1,2,3,4,5,6,7,8,9");
        excludeCompleted= prefs.getBoolean("widget_exclude_completed", false);
        includeLocation= prefs.getBoolean("widget_include_location", false);
        dateFormat= prefs.getInt("format_date1", 7);
        timeFormat= prefs.getInt("format_time1", 0);
        includeEventType= prefs.getBoolean("widget_include_event_type", true);
        includeTodayDate= prefs.getBoolean("widget_include_today_date", true);
        textColor1= prefs.getInt("widget_textcolor1", -15592942);
        textColor2= prefs.getInt("widget_textcolor2", -15592942);
        headerColorIndex= prefs.getInt("widget_headercolor", 0);

        //Build the command to query for data
        StringBuilder sbWhere= new StringBuilder(); //Final selection string
        // Captured once so the future-mode window starts at the same instant the query is built.
        final long currentTime= System.currentTimeMillis();
        
        if (period == 0) //If period=daily,
        {
            //Claim events that start today
            Calendar today= Calendar.getInstance();
            today.setTimeInMillis(System.currentTimeMillis());
            today.set(Calendar.HOUR_OF_DAY, 0); //Adjust -> now at start of 'today'
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            final long todayStart= today.getTimeInMillis();
            today.add(Calendar.DAY_OF_MONTH, 1); //now at start of 'tomorrow'
            final long tomorrowStart= today.getTimeInMillis();

            // Today's window is [local midnight, next midnight), e.g. 00:00:00.000
            // today up to but not including 00:00:00.000 tomorrow.
            sbWhere.append("starttime>=" + todayStart + " AND starttime<" + tomorrowStart + " ");
        }
        else //If period=future
        {
            //Claim all events that start now or after
            sbWhere.append("starttime>=" + currentTime + " ");
        }
        
        //Add period-independent conditions to selection string
        if (excludeCompleted)
        {
            // Keeps only events with attend still 0.
            sbWhere.append(" AND attend=0");
        }
        //Add type-qualifying condition to selection string
        if (widgetType.length() > 0)
        {
            // widget_type is placed into the SQL as is, so it must be a comma-separated list of
            // integer type codes.
            sbWhere.append(" AND type IN (" + widgetType + ") ");
        }
        else
        {//Type condition absent, create null-equivalent by claiming an invalid tag
            // An empty list would otherwise produce "IN ()", which SQLite rejects.
            sbWhere.append(" AND type IN (999) ");
        }
        
        //Generate the query
        final String where= sbWhere.toString();
        // Columns come from WidgetUpdater.cursorColumns; their order fixes the column indices read
        // in buildUpdate.
        final Cursor curE= dbHelper.queryClassesOrdered(WidgetUpdater.cursorColumns,
                where, "starttime ASC, type ASC");

        //Use the query results as a source of data for the 'views' to display
        RemoteViews views = buildUpdate(this, curE);
        
        //Release the query
        curE.close();

        // Closed only after buildUpdate, because its no-events branch reads the current term
        // through dbHelper.
        dbHelper.close();
        
        //Send update to the widget
        ComponentName thisWidget= new ComponentName(this, ClassBuddyAppWidgetProvider4x1.class);
        AppWidgetManager manager= AppWidgetManager.getInstance(this);
        // Updating by ComponentName pushes the same views to every placed 4x1 widget.
        manager.updateAppWidget(thisWidget, views);
        
        if (MyApp.debug) Log.e("ClassBuddyAppWidgetService4x1", "onStart-end");
        
        this.stopSelf();
    }
    
    @Override
    public void onDestroy() 
    {
        dbHelper.close();
        if (MyApp.debug) Log.e("ClassBuddyAppWidgetService4x1", "onDestroy");
    }
    
    @Override
    public IBinder onBind(Intent intent) 
    {
        if (MyApp.debug) Log.e("ClassBuddyAppWidgetService4x1", "onBind");
        return null;
    }

    
    
    
    /**
     * Put together and refresh the display from the provided data
     * @param context App's context
     * @param curRunner The cursor to provide row-data for the display
     * @return The updated RemoteViews, created from the provided args
     */
    private RemoteViews buildUpdate(Context context, Cursor curRunner) 
    {
        if (MyApp.debug) Log.e("ClassBuddyAppWidgetService4x1", "buildUpdate");
        
        //Load 'default' layout with basic styling
        RemoteViews views= new RemoteViews(context.getPackageName(), R.layout.agenda_appwidget4x1);
        styleViews(views);
        
        //Placeholders for the on-click intent-- 'ListClassWk'
        long selTermId= -1;
        // Defaults to now; in future mode it is replaced by the first event's start, and
        // getLaunchPendingIntent reads it, so it must be set before that call.
        selectedDate= System.currentTimeMillis();
        
        //The time at which the 'Events' mode will revert from today's events, to tomorrow's
        final Calendar t= Calendar.getInstance();
        // Milliseconds are not reset, so at 14:30:12.345 nextDayStart is tomorrow 00:00:01.345,
        // just after the day window has rolled over.
        t.set(Calendar.HOUR_OF_DAY, 0);
        t.set(Calendar.MINUTE, 0);
        t.set(Calendar.SECOND, 1);
        @SuppressWarnings("unused")
        final long todayStart= t.getTimeInMillis();
        t.add(Calendar.DATE, 1); //Now at next day start
        final long nextDayStart= t.getTimeInMillis();
        long nextUpdate= nextDayStart;
        
        //Clear views of existing data
        for (int i = 0; i < eventCount; i++)
        {
            // Blank every row first so rows left over from a longer earlier list do not survive
            // when fewer events match.
            views.setTextViewText(timeIds[i], " ");
            views.setTextViewText(eventIds[i], " ");
        }

        
        final int count= curRunner.getCount();
        String pushContent; //Text shown, for the debug log
        if (count > 0)
        {
            long startT= 0;
            long termId;
            int type;
            String note, tag, startTimeStr, coursename="", location="";
            for (int i=0; i<count; i++) 
            {
                curRunner.moveToPosition(i); //Positions start at 0
                // Indices follow cursorColumns: 0 note, 1 termid, 2 coursename, 3 starttime, 4
                // location, 5 type.
                note= curRunner.getString(0);
                termId= curRunner.getLong(1);
                startT= curRunner.getLong(3); 
                coursename= curRunner.getString(2);
                location= curRunner.getString(4);
                type= curRunner.getInt(5);
                // type must be a valid index into EventTypes.eventTypeNames or this throws.
                tag= EventTypes.eventTypeNames[type] + ":";
                
                if (period == 0) //If today-only selected, prepare to use its time-only formatting
                {
                    startTimeStr= DateTimeUtils.formatTimeWithPattern(timeFormat, startT, "h:mm");
                }
                else //If 'next events' or similar, repeat the time below the month & day
                {
                    startTimeStr= DateTimeUtils.formatShortDate(dateFormat, startT) + " " 
                            + DateTimeUtils.formatTimeWithPattern(timeFormat, startT, "h:mm");
                }

                // Only the first eventCount (10) rows are shown; later rows are still read and
                // formatted but dropped.
                if (i < eventCount)
                {
                    // Rows are sorted by starttime, so row 0 is the earliest event.
                    if (i == 0) //Take the term and next update time from the first item
                    {
                        selTermId= termId;
                        if (period == 1) //In 'future' mode, update when the first event starts
                        {
                            // The future query only keeps events with starttime >= now, so
                            // refreshing when the first event starts drops it from the list; an
                            // event at 09:00 today moves the update from tomorrow's rollover to
                            // 09:00.
                            nextUpdate= Math.min(nextUpdate, startT);
                            selectedDate= startT;
                        }
                    }
                    
                    StringBuilder sb= new StringBuilder(); //Final 'event text' string
                    if (includeEventType)
                    {
                        sb.append(tag);
                    }
                    sb.append(coursename);
                    if (includeLocation)
                    {
                        if (location != null && location.length()>0)
                        {                            
                            sb.append(", " + location);
                        }
                    }
                    if (note != null)
                    {
                        if (note.length() > 0)
                        {
                            sb.append(", " + note);
                        }
                    }                    
                    
                    views.setTextViewText(timeIds[i], startTimeStr);
                    views.setTextViewText(eventIds[i], sb.toString());
                }
            } //End item-set cycling
            // Left empty when events exist; it only feeds the debug log.
            pushContent= "";
        }
        else //Show only 'no events' message
        {
            //No events, so select the current term
            selTermId= new TermStore(this, dbHelper).findCurrentTermId();
            
            //Generate placeholder text
            String noEvents;
            if (period == 0)
            {
                noEvents= getString(R.string.perfwidget_no_event0);
            }
            else
            {
                noEvents= getString(R.string.perfwidget_no_event1);
            }
            //Clear the time text of the message row
            views.setTextViewText(timeIds[1], "");
            
            //Show placeholder text
            views.setTextViewText(eventIds[1], Html.fromHtml(noEvents));
            pushContent= noEvents;
        }

        //Generate and set on-click pending intent
        views.setOnClickPendingIntent(R.id.ll_00, getLaunchPendingIntent(context, selTermId, 1));
        
        //Schedule next update alarm
        AlarmManager m = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi= ClassBuddyAppWidgetProvider4x1.getUpdateIntent(context);
        // Cancelling first leaves a single pending update; RTC does not wake a sleeping device, so
        // the update fires at the next wake after nextUpdate.
        m.cancel(pi);
        m.set(AlarmManager.RTC, nextUpdate, pi);
        
        
        
        if (MyApp.debug) 
        {
            StringBuilder sb= new StringBuilder();
            sb.append("Current time: " + DateFormat.format("yyyy-MM-dd kk:mm:ss sss", System.currentTimeMillis()) 
                    + "\n");
            sb.append("Trigger type: " + triggerType + "\n");
            sb.append("Push content: " + pushContent + "\n");
            sb.append("Scheduled next update at " + 
                    DateFormat.format("yyyy-MM-dd kk:mm:ss sss", nextUpdate) + "\n");
            
            // Last argument false; each run is meant to leave only its latest entry in the log.
            FileUtils.writeFile(new File(MyApp.appDir, "widgetlog.txt"), sb.toString(), false);
        }
        
        return views;
    }

    
    
    
    /**
     * Prepares and returns a PendingIntent to launch the app to the List tab, with 
     * the supplied term info and the selected date
     * @param context App's context
     * @param term SelectedTermId extra's value
     * @param pendingType TriggeredByWidget extra's value
     * @return The generated PendingIntent
     */
    private PendingIntent getLaunchPendingIntent(Context context, long term, 
            int pendingType)
    {
        if (MyApp.debug) Log.e("ClassBuddyAppWidgetService4x1", "getLaunchPendingIntent");
        Intent defineIntent= new Intent();
        
        defineIntent.setComponent(new ComponentName("com.britenex.melredor", 
                "com.melredor.ListClassWk"));
        defineIntent.setAction(Intent.ACTION_MAIN);
        defineIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        defineIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        
        //Add extras relevant to widget-caused update
        defineIntent.putExtra("TriggeredByWidget", pendingType);
        defineIntent.putExtra("mSelectedTermId", term);
        defineIntent.putExtra("mSelectedDate", selectedDate);
        
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the launch always carries the latest term and date.
        PendingIntent pi= PendingIntent.getActivity(context, 0, defineIntent, 
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }

    
    
    /**
     * Styles fonts & icons,etc. 
     */
    private void styleViews(RemoteViews views)
    {
        final int headerCount= headerIds.length;
        

        if (includeTodayDate)
        {
            for (int i=0; i<headerCount; i++)
            {
                // Only the header whose index equals headerColorIndex is shown; any index outside
                // 0..3 hides all four.
                if (headerColorIndex == i)
                {
                    Time t = new Time();            
                    t.setToNow();
                    final String wkDay= DateTimeUtils.formatDayOfWeek("EE", System.currentTimeMillis());
                    String wkDaySubString;
                    // Weekday trimmed to two characters, e.g. "Mon" gives the header "15\nMo".
                    if (wkDay.length() > 2)
                    {
                        wkDaySubString= wkDay.substring(0, 2);
                    }
                    else
                    {
                        wkDaySubString= wkDay;
                    }
                    final String wkDayNumString= Integer.toString(t.monthDay);
                    views.setTextViewText(headerIds[i], wkDayNumString + "\n" + wkDaySubString);
                    
                    views.setViewVisibility(headerIds[i], View.VISIBLE);
                }
                else
                {
                    views.setViewVisibility(headerIds[i], View.GONE);
                }
            }
        }
        else
        {
            for (int i=0; i<headerCount; i++)
            {
                views.setViewVisibility(headerIds[i], View.GONE);
            }
        }
        
        //Maybe hide bullets, depending on pref
        int bulletVis= View.VISIBLE;
        // Bullets and the date header are mutually exclusive.
        if (includeTodayDate) //If not including date, show bullets
        {
            bulletVis= View.GONE; 
        }
        for (int i=0; i<eventCount; i++)
        {
            views.setViewVisibility(bulletIds[i], bulletVis);
            
            //Set text colors to values from prefs
            views.setTextColor(timeIds[i], textColor1);
            views.setTextColor(eventIds[i], textColor2);
        }
    }
}
