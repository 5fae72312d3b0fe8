/*
 * Host stand-in (test side): the home screen's part of AppWidgetManager that Robolectric's shadow
 * lacks. An update addressed to a provider's ComponentName reaches each widget placed for it, as
 * the launcher host does; Robolectric keeps only updates by widget id.
 */
package com.britenex.melredor.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class WidgetHostShadow extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
