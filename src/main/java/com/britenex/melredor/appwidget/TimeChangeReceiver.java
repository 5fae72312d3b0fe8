package com.britenex.melredor.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.britenex.melredor.data.MyApp;

/**
 * Intercepts a few broadcasts that could affect the timing of when the widget updates
 */
public class TimeChangeReceiver extends BroadcastReceiver 
{
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        if (MyApp.debug) Log.d("TimeChangeReceiver", 
                "Received time changed action=" + intent.getAction());

        // Asks each widget flagged active to update, passing "TimeChange" along as the update
        // type.
        WidgetUpdater wu= new WidgetUpdater(context);
        wu.notifyWidgets("TimeChange");
    }
}
