/*
 * Home-screen provider for the 2x2 agenda widget. It does no drawing itself: both the system
 * update broadcast and its own custom refresh action start ClassBuddyAppWidgetService2x2, each
 * with a trigger label. When the first instance is placed, it enables TimeChangeReceiver and sets
 * the "key_widget_22_active" preference flag. When the last instance is removed, it cancels the
 * refresh alarm and clears the flag. It turns TimeChangeReceiver off only if no 4x1 widget
 * remains. hasWidgets lets the 4x1 provider make the same shared-receiver check.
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

public class ClassBuddyAppWidgetProvider2x2 extends AppWidgetProvider {

    /**
     * Lazily created by getInstance; broadcasts are delivered to instances the system creates, not
     * to this one.
     */
    private static ClassBuddyAppWidgetProvider2x2 instance = null;

    public static synchronized ClassBuddyAppWidgetProvider2x2 getInstance() {
        if (instance == null) {
            instance = new ClassBuddyAppWidgetProvider2x2();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetProvider2x2", "onReceive");
        }

        final String action = intent.getAction();
        // This action string must match the one the service schedules its refresh alarm with, or
        // alarm broadcasts will fall through to super.
        if ("com.britenex.melredor.APPWIDGET_UPDATE2X2".equals(action)) {
            Intent widgetService = new Intent(context,
                    ClassBuddyAppWidgetService2x2.class);
            // The label only reaches the service's debug log; it does not change how the widget is
            // built.
            widgetService.putExtra("mTriggerType",
                    "onRcv by " + action);
            context.startService(widgetService);
        } else {
            // Standard widget broadcasts go to super, which dispatches them to onUpdate,
            // onEnabled, onDisabled and the other callbacks.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onEnabled(Context context) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetProvider2x2", "onEnabled");
        }

        final PackageManager mPackageManager = context.getPackageManager();
        final ComponentName mComponentName = new ComponentName(context,
                TimeChangeReceiver.class);
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        mPackageManager.setComponentEnabledSetting(mComponentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("key_widget_22_active", true);
        // commit writes synchronously, so the flag is stored before the callback returns.
        prefsEditor.commit();
    }

    @Override
    public void onDisabled(Context context) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetProvider2x2", "onDisabled");
        }

        final AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        // The PendingIntent is rebuilt with the same action, component, request code 0 and flags
        // that the service used, so it matches the scheduled alarm and cancel removes it.
        final Intent intent = new Intent("com.britenex.melredor.APPWIDGET_UPDATE2X2");
        intent.setComponent(new ComponentName(context,
                ClassBuddyAppWidgetProvider2x2.class));
        final PendingIntent sender = PendingIntent.getBroadcast(context, 0,
                intent, 0 /* no flags */);
        am.cancel(sender);

        final PackageManager mPackageManager = context.getPackageManager();
        final ComponentName mComponentName = new ComponentName(context,
                TimeChangeReceiver.class);
        // TimeChangeReceiver serves both widget sizes, so it is disabled only when no 4x1 instance
        // remains either.
        if (!ClassBuddyAppWidgetProvider4x1.hasWidgets(context)) {
            mPackageManager.setComponentEnabledSetting(mComponentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }

        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("key_widget_22_active", false);
        prefsEditor.commit();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        if (MyApp.debug) {
            Log.e("ClassBuddyAppWidgetProvider2x2", "onUpdate");
        }

        Intent widgetService = new Intent(context,
                ClassBuddyAppWidgetService2x2.class);
        widgetService.putExtra("mTriggerType",
                "onUpd by ACTION_APPWIDGET_UPDATE");
        // The given appWidgetIds are ignored; the service updates every 2x2 instance through the
        // provider's ComponentName.
        context.startService(widgetService);
    }

    /**
     * Lets other code request a refresh directly, with a caller-chosen trigger label for the debug
     * log.
     */
    public static void sendUpdate(Context context, String mTriggerType) {
        Intent widgetService = new Intent(context,
                ClassBuddyAppWidgetService2x2.class);
        widgetService.putExtra("mTriggerType", mTriggerType);
        context.startService(widgetService);
    }

    /**
     * Asks AppWidgetManager for all placed instances of this provider.
     */
    public static boolean hasWidgets(Context context) {
        boolean aResult = false;
        boolean debugWidget = MyApp.debug;

        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        final ComponentName cn = new ComponentName(context,
                ClassBuddyAppWidgetProvider2x2.class);
        final int[] appWidgetIds = mgr.getAppWidgetIds(cn);
        int ids = appWidgetIds.length;
        if (debugWidget) {
            Log.e("ClassBuddyAppWidgetProvider2x2", "count: " + ids);
        }
        // This loop only logs the ids in debug builds; the result depends only on the count.
        for (int i = 0; i < ids; i++) {
            if (debugWidget) {
                Log.e("ClassBuddyAppWidgetProvider2x2", "Id: "
                        + appWidgetIds[i]);
            }
        }

        // True when at least one 2x2 instance is placed; an empty id array gives false.
        if (ids > 0)
            aResult = true;

        return aResult;
    }

}
