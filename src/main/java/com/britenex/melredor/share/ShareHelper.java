package com.britenex.melredor.share;

import android.app.Activity;
import android.content.Intent;

import com.melredor.R;

/**
 * Puts a home-screen shortcut for a term, a course or an event: the launcher's INSTALL_SHORTCUT
 * broadcast with an intent that opens the item's screen.
 */
public final class ShareHelper {

	/** objType 0 = term (its course list), 1 = course (its detail screen), 2 = event (its editor). */
	private static final String[] screens = { "com.melredor.ListCourse", "com.melredor.ListClassCr",
			"com.melredor.EditEvent1" };

	public static void share(Activity activity, int objType, long termId, long courseId, long eventId,
			int eventType, String label) {
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.setClassName(activity, screens[objType]);
		shortcutIntent.putExtra("mSelectedTermId", termId);
		shortcutIntent.putExtra("mSelectedCourseId", courseId);
		shortcutIntent.putExtra("mSelectedClassId", eventId);
		shortcutIntent.putExtra("mSelectedEventType", eventType);

		Intent result = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		result.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
		result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.classbuddy_icon_shortcut));
		result.putExtra("duplicate", false);
		activity.sendBroadcast(result);
	}
}
