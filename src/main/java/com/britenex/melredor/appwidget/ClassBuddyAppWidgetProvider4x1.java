/*
 * Home-screen provider for the 4x1 agenda widget. It forwards both system updates and its custom
 * refresh broadcast to ClassBuddyAppWidgetService4x1, which does the actual rendering. Enabling
 * the first instance turns on TimeChangeReceiver and sets the "key_widget_41_active" preference
 * flag. Disabling the last instance cancels the refresh alarm through getUpdateIntent and clears
 * the flag. It turns the receiver off only when no 2x2 widget is left. The 2x2 provider calls
 * hasWidgets for its side of that shared-receiver check.
 */
package com.britenex.melredor.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.britenex.melredor.data.MyApp;

public class ClassBuddyAppWidgetProvider4x1 extends AppWidgetProvider {

    /**
     * Created on first getInstance call; the system delivers broadcasts to its own provider
     * instances, not to this one.
     */
    private static ClassBuddyAppWidgetProvider4x1 instance = null;

    public static synchronized ClassBuddyAppWidgetProvider4x1 getInstance() {
        if (instance == null) {
            instance = new ClassBuddyAppWidgetProvider4x1();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetProvider4x1", "onReceive");
        }

        final String action = intent.getAction();
        // Only this exact custom action starts the service here; every other action, including
        // APPWIDGET_UPDATE, goes through super.
        if ("com.britenex.melredor.APPWIDGET_UPDATE4X1".equals(action)) {
            Intent widgetService = new Intent(context,
                    ClassBuddyAppWidgetService4x1.class);
            // The label carries the action that caused the refresh; it only names the trigger and
            // does not change rendering.
            widgetService.putExtra("mTriggerType",
                    "onRcv by " + action);
            context.startService(widgetService);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onEnabled(Context context) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetProvider4x1", "onEnabled");
        }

        final PackageManager mPackageManager = context.getPackageManager();
        final ComponentName mComponentName = new ComponentName(context,
                TimeChangeReceiver.class);
        // DONT_KILL_APP avoids restarting the process when the receiver is switched on.
        mPackageManager.setComponentEnabledSetting(mComponentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("key_widget_41_active", true);
        // commit is synchronous, so the active flag is persisted before onEnabled returns.
        prefsEditor.commit();
    }

    @Override
    public void onDisabled(Context context) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetProvider4x1", "onDisabled");
        }

        final AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Cancelling requires a PendingIntent equal to the one the alarm was set with, which
        // getUpdateIntent rebuilds from the same action, component and request code.
        am.cancel(getUpdateIntent(context));

        final PackageManager mPackageManager = context.getPackageManager();
        final ComponentName mComponentName = new ComponentName(context,
                TimeChangeReceiver.class);
        // TimeChangeReceiver is shared with the 2x2 widget, so it stays enabled while any 2x2
        // instance exists.
        if (!ClassBuddyAppWidgetProvider2x2.hasWidgets(context)) {
            mPackageManager.setComponentEnabledSetting(mComponentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }

        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("key_widget_41_active", false);
        prefsEditor.commit();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetProvider4x1", "onUpdate");
        }

        Intent widgetService = new Intent(context,
                ClassBuddyAppWidgetService4x1.class);
        widgetService.putExtra("mTriggerType",
                "onUpd by ACTION_APPWIDGET_UPDATE");
        // appWidgetIds is not passed on; the service is started the same way whichever instances
        // asked for the update.
        context.startService(widgetService);
    }

    /**
     * Entry point for other code to force a 4x1 refresh, tagging it with a trigger label.
     */
    public static void sendUpdate(Context context, String mTriggerType) {
        Intent widgetService = new Intent(context,
                ClassBuddyAppWidgetService4x1.class);
        widgetService.putExtra("mTriggerType", mTriggerType);
        context.startService(widgetService);
    }

    /**
     * Package-visible so code in this package can get a PendingIntent equal to this one. Equality
     * ignores extras, so action, component, request code 0 and flags 0 must stay unchanged for
     * cancel to match.
     */
    static PendingIntent getUpdateIntent(Context context) {
        final Intent intent = new Intent("com.britenex.melredor.APPWIDGET_UPDATE4X1");
        intent.setComponent(new ComponentName(context,
                ClassBuddyAppWidgetProvider4x1.class));
        final PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                intent, 0 /* no flags */);
        return sender;
    }

    /**
     * Counts the placed 4x1 instances through AppWidgetManager.
     */
    public static boolean hasWidgets(Context context) {
        boolean aResult = false;
        boolean debugWidget = MyApp.debug;

        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        final ComponentName cn = new ComponentName(context,
                ClassBuddyAppWidgetProvider4x1.class);
        final int[] appWidgetIds = mgr.getAppWidgetIds(cn);
        int ids = appWidgetIds.length;
        if (debugWidget) {
            Log.e("ClassBuddyAppWidgetProvider4x1", "count: " + ids);
        }
        // Debug-only logging of each id; it has no effect on the result.
        for (int i = 0; i < ids; i++) {
            if (debugWidget) {
                Log.e("ClassBuddyAppWidgetProvider4x1", "Id: "
                        + appWidgetIds[i]);
            }
        }

        // One or more instances gives true; none gives false.
        if (ids > 0)
            aResult = true;

        return aResult;
    }

}
