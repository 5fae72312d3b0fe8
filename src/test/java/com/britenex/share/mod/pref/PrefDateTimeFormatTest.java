/*
 * Picks a date format, a time format and a currency symbol on the format screen, pauses it, checks
 * the three stored values, and formats a sample time with the stored time style.
 */
package com.britenex.share.mod.pref;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.britenex.share.util.DateTimeUtils;
import com.melredor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefDateTimeFormatTest {
	@Test
	public void savesTheChosenFormats() {
		ActivityController<PrefDateTimeFormat> controller = Robolectric.buildActivity(PrefDateTimeFormat.class).setup();
		PrefDateTimeFormat screen = controller.get();
		Button date = screen.findViewById(R.id.dateFormatButton);
		date.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(DateTimeUtils.dateFormats[2], date.getText().toString());
		screen.findViewById(R.id.timeFormatButton).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((EditText) screen.findViewById(R.id.firstInput)).setText("€");
		controller.pause();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
		// The fallbacks 7 and 0 differ from the expected 2 and 1, so a key that was never written
		// fails the check.
		assertEquals(2, prefs.getInt("format_date1", 7));
		assertEquals(1, prefs.getInt("format_time1", 0));
		// Feeding the stored index back into formatTime ties it to the expected rendering "0:30"
		// of the time built by withFields.
		assertEquals("0:30", DateTimeUtils.formatTime(prefs.getInt("format_time1", 0), DateTimeUtils.withFields(0L, 2030, 0, 2, 0, 30)));
		assertEquals("€", prefs.getString("format_currency1", ""));
	}
}
