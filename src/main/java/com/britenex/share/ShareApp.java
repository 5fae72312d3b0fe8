/*
 * Application subclass whose public static fields hold process-wide defaults. externalStorageRoot
 * is read once when the class loads; the other fields can be changed at run time.
 */
package com.britenex.share;

import android.app.Application;
import android.os.Environment;

public class ShareApp extends Application {

	public static boolean debug = false;
	public static boolean verbose = false;
	public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();
	
	public static String language = "en";
	public static int daysPerWeek = 7;
	public static int sortOrder = 0;
	public static String dateFormatIndex = "1";
	public static String currencySymbol = "$";
	
}
