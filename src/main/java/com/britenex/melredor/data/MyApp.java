package com.britenex.melredor.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.melredor.R;
import com.britenex.share.ShareApp;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** Application class for Class Buddy Pro, initiated before any starting activities */
public class MyApp extends ShareApp {
	// constants
	public static final String appDir = ShareApp.externalStorageRoot + File.separator
			+ "MelreDor"; //$NON-NLS-1$
	public static final String exportDir = appDir + File.separator + "export"; //$NON-NLS-1$
	public static final String backupDir = appDir + File.separator + "backup"; //$NON-NLS-1$
	/** Where downloaded backups are kept before they are restored. */
	public static final String cacheDir = appDir + File.separator + "cache"; //$NON-NLS-1$

	// display density and number formats
	public static float density;
	/**
	 * "0.##" shows at most two decimals and drops trailing zeros, so 2.50 prints as "2.5" and 3 as
	 * "3". twoDecimalFormat always prints two decimals, so 3 prints as "3.00".
	 */
	public static final NumberFormat shortFormat = new DecimalFormat("0.##"); //$NON-NLS-1$
	public static final NumberFormat twoDecimalFormat = new DecimalFormat("0.00"); //$NON-NLS-1$

	// day names
	public static String[] dayInitials = { "S", "M", "T", "W", "T", "F", "S" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
	/**
	 * Filled in onCreate. Index 0 is Sunday, in the same order as dayInitials.
	 */
	public static String[] dayNames = new String[7];

	// localized strings
	public static String[] defaultViewKeys;

	@Override
	public void onCreate() {
		if (ShareApp.debug) Log.e("MyApp", "onCreate"); //$NON-NLS-1$ //$NON-NLS-2$

		ShareApp.language = this.getResources().getConfiguration().locale.getLanguage()
				.toLowerCase();

		// Use selected currency, or default currency of the device
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// An empty or missing preference means no currency was chosen, so the device default is
		// used.
		String symbol = prefs.getString("format_currency1", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (symbol != null && symbol.length() > 0) {
			ShareApp.currencySymbol = symbol;
		} else {
			try {
				// Currency.getInstance throws when the default locale has no supported country, so
				// "$" is the fallback.
				ShareApp.currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
			} catch (Exception ex) {
				ShareApp.currencySymbol = "$"; //$NON-NLS-1$
			}
		}

		defaultViewKeys = getResources().getStringArray(R.array.listclasswk_default_view1_key);
		for (int i = 0; i < 7; i++) {
			// DateUtils counts days of the week from 1 (Sunday) to 7 (Saturday), so the loop adds
			// 1 to the array index.
			dayNames[i] = DateUtils.getDayOfWeekString(i + 1, DateUtils.LENGTH_LONG);
		}

		// initialize event types
		new EventTypes(this).load();
		GradeSystems.descriptions = getResources().getStringArray(R.array.listgrade_grade_system_desc_l);
		density = getResources().getDisplayMetrics().density;
		super.onCreate();
	}
}
