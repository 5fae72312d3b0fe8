package com.britenex.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.britenex.share.ShareApp;
import com.britenex.share.StringRes;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ReportFormat {

	public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy");
	public static SimpleDateFormat underscoreDateFormat = new SimpleDateFormat("yyyy_MM_dd");

	public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("kk:mm");
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("kk:mm:ss");
	public static SimpleDateFormat hourMinuteUnderscoreFormat = new SimpleDateFormat("kk_mm");

	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm");
	public static SimpleDateFormat usDateTimeFormat = new SimpleDateFormat("MM/dd/yyyy kk:mm:ss");

	public final static SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEEE");
	public final static NumberFormat decimalFormat = new DecimalFormat("#0.##");
	public final static NumberFormat groupedDecimalFormat = new DecimalFormat("#,##0.##");
	public final static NumberFormat plainDecimalFormat = new DecimalFormat("###0.##");
	public final static NumberFormat twoDecimalFormat = new DecimalFormat("#,##0.00");
	public final static NumberFormat plainTwoDecimalFormat = new DecimalFormat("###0.00"); 


	public static String formatMoney(String lang, String sign, double value) {
		if (lang.equals("ko") || lang.equals("ja")) {
			return sign + groupedDecimalFormat.format(value);
		} else {
			return sign + twoDecimalFormat.format(value);
		}
	}

	
	public static boolean isValidFloat(String str) {
		boolean ok = false;
		try {
			float f = Float.parseFloat(str);
			ok = (f < 1000f && f >= 0);
		} catch (Exception e) {}
		return ok;
	}


	public static boolean isValidGrade(String value) {
		if (java.util.Arrays.asList("A+", "A", "A-", "B+", "B", "B-", "C+", "C", "C-", "D+", "D", "D-", "F").contains(value)) return true;
		try {
			float f = Float.parseFloat(value);
			return (f < 1000 && f >= 0);
		} catch (Exception e) {}
		return false;
	}


	public static double fromCents(long amount) {
		return (((double) amount) / 100.0);
	}


	public static long toCents(double amount) {
		return Math.round(amount * 100.0);
	}

	
	public static double fromCentsInt(int amount) {
		return (((double) amount) / 100.0);
	}


	public static int toCentsInt(double amount) {
		return (int) Math.round(amount * 100.0);
	}


	public static float fromCentsFloat(int amount) {
		return (((float) amount) / 100.0f);
	}


	public static int toCentsFloat(float amount) {
		return Math.round(amount * 100.0f);
	}


	/**
	 * Send an email to the developer with a given message, with some useful extra info
	 * along with it, if available.
	 * 
	 * @param context Calling activity
	 * @param message User's message
	 */
	public static void sendEmail(Context context, String message) {
		PackageInfo pkg = null;
		String version = "0.0.0";

		try {
			pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pkg.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			if (ShareApp.debug) Log.e("Util", "NameNotFoundException");
		}
		

		String language = context.getResources().getConfiguration().locale.toString();
		String appName = context.getResources().getString(StringRes.appName);

		String subject = appName + " v" + version + " " + 
		                 "Problem report " + "(" + Build.MODEL + " • v" + Build.VERSION.RELEASE + " • " + language + ")";

		if (message == null) { message = ""; }

		String body = message + "\n\n\n\n\n\n" + "• device info •" + " \n" +  buildShortDeviceInfo((Activity) context);

		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("text/plain");
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "reports@developer.example" });
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, body);
		((Activity) context).startActivity(email);
	}


	/**
	 * Format a given number of bytes into 25MB/50KB/etc, where the result is a string.
	 * 
	 * @param bytes The number of bytes.
	 * @return Formatted string.
	 */
	public static String formatBytes(float bytes) {
		if (bytes >= 1e6f)
			return groupedDecimalFormat.format(bytes / 1e6f) + "MB";
		else if (bytes >= 1000f && bytes < 1e6f)
			return groupedDecimalFormat.format(bytes / 1000f) + "KB";
		else
			return groupedDecimalFormat.format(bytes) + "B";
	}


	/**
	 * Convert a given number of milliseconds into a sensible length of
	 * time, such as in the format HH:MM:SS.
	 * 
	 * @param msecs The number of milliseconds.
	 * @return String formatted time length.
	 */
	public static String formatDuration(int msecs) {
		long absMsecs = Math.abs(msecs);

		String pat = String.format("%%0%dd", 2);

		long time = absMsecs / 1000;
		String seconds = String.format(pat, time % 60);
		String minutes = String.format(pat, (time % 3600) / 60);
		String hours = String.format(pat, time / 3600);

		String sign = msecs < 0 ? "-" : "";

		return sign + hours + ":" + minutes + ":" + seconds;			
	}


	/**
	 * Parse the first argument, determine if valid and convert to integer,
	 * else return zero.
	 * 
	 * @param value The string value to be parsed.
	 * @return The parsed integer if valid, else zero.
	 */
	public static int parseIntOrZero(String value) {
		int val = 0;
		try {
			val = Integer.parseInt(value);
		} catch (Exception e) {}
		return val;
	}


	public static double parseDoubleOrZero(String value) {
		double val = 0;
		try {
			val = Double.parseDouble(value);
		} catch (Exception e) {}
		return val;
	}


	/**
	 * Parse the first argument, determine if valid and convert to long,
	 * else return zero.
	 * 
	 * @param value The string value to be parsed.
	 * @return The parsed long if valid, else zero.
	 */
	public static long parseLongOrZero(String value) {
		long val = 0;
		try {
			val = Long.parseLong(value);
		} catch (Exception e) {}
		return val;
	}


	/**
	 * Parse the first argument, determine if valid and convert to float,
	 * else return zero.
	 * 
	 * @param value The string value to be parsed.
	 * @return The parsed float if valid, else zero.
	 */
	public static float parseFloatOrZero(String value) {
		float val = 0f;
		try {
			if (value.length() > 0 )
				val = Float.parseFloat(value);
		} catch (Exception e) {}
		return val;
	}


	/**
	 * Given a date string as in isoDateFormat, usDateFormat or
	 * underscoreDateFormat, parse and return the time in milliseconds. If unable to
	 * parse, return current time.
	 * 
	 * @param val String with formatted value to be parsed.
	 * @return The time as a long integer.
	 */
	public static long parseDate(String val) {
		long when = 0;

		if (val == null || val.length() == 0) {
			when = System.currentTimeMillis();
		} else {
			Date date;
			try {
				isoDateFormat.setLenient(false);
				date = isoDateFormat.parse(val);
				when = date.getTime();
			} catch(Exception e) {
				if (ShareApp.debug) Log.e("Util", "DATE1 parsing fail " + val);
			}

			if (when == 0) {
				try {
					usDateFormat.setLenient(false);
					date = usDateFormat.parse(val);
					when = date.getTime();
				} catch(Exception e) {
					if (ShareApp.debug) Log.e("Util", "DATE2 parsing fail " + val);
				}
			}
			if (when == 0) {
				try {
					underscoreDateFormat.setLenient(false);
					date = underscoreDateFormat.parse(val);
					when = date.getTime();
				} catch(Exception e) {
					if (ShareApp.debug) Log.e("Util", "DATE3 parsing fail " + val);
				}
			}

			if (when == 0) {
				when = System.currentTimeMillis();
			}

			when = DateTimeUtils.atCurrentHour(when);
		}
		return when;
	}


	/**
	 * Given a time string as in "kk:mm", "kk:mm:ss" or "kk_mm", parse and return the time in milliseconds.
	 * If unable to parse, return 0.
	 * 
	 * @param val String with formatted value to be parsed.
	 * @return The time as a long integer.
	 */
	public static long parseTime(String val) {
		long when = 0;

		if (val == null || val.length() == 0) {
			when = 0;
		} else {
			Date date;
			try {
				hourMinuteFormat.setLenient(false);
				date = hourMinuteFormat.parse(val);
				when = date.getTime();
			} catch(Exception e) {
				if (ShareApp.debug) Log.e("Util", "TIME1 parsing fail " + val);
			}

			if (when == 0) {
				try {
					timeFormat.setLenient(false);
					date = timeFormat.parse(val);
					when = date.getTime();
				} catch(Exception e) {
					if (ShareApp.debug) Log.e("Util", "TIME2 parsing fail " + val);
				}
			}
			if (when == 0) {
				try {
					hourMinuteUnderscoreFormat.setLenient(false);
					date = hourMinuteUnderscoreFormat.parse(val);
					when = date.getTime();
				} catch(Exception e) {
					if (ShareApp.debug) Log.e("Util", "TIME3 parsing fail " + val);
				}
			}
		}
		return when;
	}


	public static String truncate(String ref, int len) {
		if (ref.length() > len) return ref.substring(0, len);
		else return ref;
	}


	private static String buildShortDeviceInfo(Activity activity) {
		Configuration config = activity.getResources().getConfiguration();
		Display display = activity.getWindowManager().getDefaultDisplay();
		PackageManager pm = activity.getPackageManager();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		StringBuilder deviceInfo = new StringBuilder();
		PackageInfo pkg = null;

		// app info
		try {
			pkg = pm.getPackageInfo(activity.getPackageName(), 0);
			String pkgName = activity.getPackageName().replaceAll("com.britenex.", "");

			deviceInfo.append("AppName: " + pkgName + " " + "v" + pkg.versionCode + "\n");			
		} catch (PackageManager.NameNotFoundException e) { 
			// unlikely
		}

		// device info
		String model = Build.MODEL + " by " + Build.MANUFACTURER;

		deviceInfo.append("Model: " + model + "\n");

		String osInfo = "Android: " + 
		                android.os.Build.VERSION.RELEASE +
		                ", " + config.locale.toString() + "\n";

		deviceInfo.append(osInfo);

		deviceInfo.append("Screen: " + "Size " + (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) +
			              ", " + display.getWidth() + "x" + display.getHeight() + ", " +
			              metrics.densityDpi + "dpi\n");

		return deviceInfo.toString();
	}


	/**
	 * Build a string of detailed information about the device and app.
	 */
	public static String buildDeviceInfo(Activity activity) {
		Configuration config = activity.getResources().getConfiguration();
		Display display = activity.getWindowManager().getDefaultDisplay();
		PackageManager pm = activity.getPackageManager();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		StringBuilder deviceInfo = new StringBuilder();
		PackageInfo pkg = null;

		// general info
		Date time = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
		deviceInfo.append("Time: " + formatter.format(time) + "\n");
		deviceInfo.append("Package: " + activity.getPackageName() + "\n");

		// app info
		try {
			pkg = pm.getPackageInfo(activity.getPackageName(), 0);
			deviceInfo.append("Version: " + pkg.versionName + " (build " + pkg.versionCode + ")" + "\n");
		} catch (PackageManager.NameNotFoundException e) { 
			// unlikely
		}

		// device info
		deviceInfo.append("Language: " + config.locale.getDisplayName() + "\n");
		deviceInfo.append("Fingerprint: " + Build.FINGERPRINT + "\n");

		String model = Build.MODEL + " by " + Build.MANUFACTURER;
		deviceInfo.append("Model: " + model + "\n");

		deviceInfo.append("Screen: " + "Layout " + (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) +
			              ", " + metrics.densityDpi + "dpi, " +
			              display.getWidth() + "x" + display.getHeight() + "\n");

		return deviceInfo.toString();
	}


}
