/*
 * Relays update requests to the 2x2 and 4x1 widget providers, sending one only to a provider whose
 * active flag is set. The flags are read from default shared preferences when the object is built,
 * so notifyWidgets acts on whatever the last refreshActiveStatus saved. refreshActiveStatus asks
 * each provider whether widgets exist and stores both answers. It also holds the column list the
 * 4x1 widget service queries events with.
 */
package com.britenex.melredor.appwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.britenex.melredor.data.MyApp;

/**
 * Bundles functions for communicating with the widget providers.
 */
public final class WidgetUpdater 
{
    /**
     * Kept so refreshActiveStatus can write the flags back.
     */
    private SharedPreferences prefs;
    private Context context;
    private boolean widget22Active, widget41Active;
    private ClassBuddyAppWidgetProvider2x2 provider22;
    private ClassBuddyAppWidgetProvider4x1 provider41;

    /**
     * Columns queried for the widgets' event lists.
     */
    static final String[] cursorColumns= 
    {
        "note",
        "termid", //Sent-on-click
        "coursename",
        "starttime",
        "location",
        "type",
    };

    public WidgetUpdater(Context context)
    {
        this.provider22= ClassBuddyAppWidgetProvider2x2.getInstance();
        this.provider41= ClassBuddyAppWidgetProvider4x1.getInstance();
        
        //store context
        this.context= context;

        //grab prefs, for when they need to be set
        prefs= PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false when nothing is saved yet, so no update is sent before
        // refreshActiveStatus has run once.
        widget22Active= prefs.getBoolean("key_widget_22_active", false);
        widget41Active= prefs.getBoolean("key_widget_41_active", false);
    }

    /**
     * Sends an update request to the active widgets.
     */
    public final void notifyWidgets(String updateType) 
    {
        // These flags hold the values read at construction or by a later refreshActiveStatus on
        // this instance, not the live widget state.
        if (widget22Active)
        {
            ClassBuddyAppWidgetProvider2x2.sendUpdate(context, updateType);
        }
        if (widget41Active)
        {
            ClassBuddyAppWidgetProvider4x1.sendUpdate(context, updateType);
        }
    }
    
    /**
     * refreshes the saved active-status of 2x2 & 4x1 widgets.
     */
    public final void refreshActiveStatus() 
    {
        SharedPreferences.Editor prefEditor= prefs.edit();
            // The live answer from the provider replaces the saved flag in this instance.
            widget22Active= new ClassBuddyAppWidgetProvider2x2().hasWidgets(context);
            widget41Active= new ClassBuddyAppWidgetProvider4x1().hasWidgets(context);
            prefEditor.putBoolean("key_widget_22_active", widget22Active);
            prefEditor.putBoolean("key_widget_41_active", widget41Active);
            // commit writes synchronously, so a WidgetUpdater built right after this call reads
            // the new flags.
            prefEditor.commit();
        if (MyApp.debug) Log.e("AppWidgetOper", "Instance status 22&41: " + 
                widget22Active + "&" + widget41Active + "\n");
    }
}
