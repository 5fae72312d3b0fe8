/*
 * Turns an uncaught exception into a crash report that the user can email. uncaughtException
 * builds the report from the throwable's stack, its direct cause and device info, saves it to a
 * private file and posts run() to the UI thread. It then forwards the exception to the handler
 * that was default when this object was built. run() reads the file back and passes it to
 * sendReport, which starts an email app. The file is deleted only once an email app was found, so
 * a report that could not be sent stays on disk for a later run().
 */
package com.britenex.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.britenex.share.StringRes;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class CrashReporter implements Runnable, Thread.UncaughtExceptionHandler {

	private static final String fileName = "postmortem.trace";

	private Activity activity = null;
	/**
	 * This is captured when the constructor runs, so it holds whatever handler was default before
	 * this reporter is installed; uncaughtException forwards to it last.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();


	public CrashReporter(Activity activity) {
		this.activity = activity;
	}


	public final void uncaughtException(Thread t, Throwable e) {
		String trace = buildReport(e);

		try {
			// save the StackTrace to an internal file (for later access)
			FileOutputStream trc = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
			// This uses the platform default charset, which is the same one the InputStreamReader
			// in run() decodes with.
			trc.write(trace.getBytes());
			trc.close();
		} catch (IOException ioe) {}

		// The file written above is the hand-off to run(), which starts an activity and so must
		// run on the UI thread.
		activity.runOnUiThread(this);

		// give android the exception too
		defaultHandler.uncaughtException(t, e);  
	}


	private String buildReport(Throwable e) {
		String myTrace = "";
		PackageInfo pkg = null;

		// stack trace, headed by the exception's class and message
		StackTraceElement[] fullTrace = e.getStackTrace();
		// An exception with an empty stack gets no header and no exception line at all, so the
		// report can begin at the cause section.
		if (fullTrace.length > 0) { 
			myTrace += "• STACK TRACE • • • • • • • • • • " + "\n";
			myTrace += e.toString() + "\n";
			for (int i = 0; i < fullTrace.length; i++) {
				myTrace += "at " + fullTrace[i].toString() + "\n";
			}
			myTrace += "\n\n";     
		}

		// cause, if any
		Throwable cause = e.getCause();
		// Only one level is reported: a cause's own cause is not followed.
		if (cause != null) {
			myTrace += "• CAUSE • • • • • " + "\n";
			myTrace += "Caused by: " + cause.toString() + "\n";
			StackTraceElement[] trace = cause.getStackTrace();
			for (int i = 0; i < trace.length; i++) {
				myTrace += "at " + trace[i].toString() + "\n";
			}
			myTrace += "\n\n";     
		}

		// app & device info
		PackageManager pm = activity.getPackageManager();
		try {
			pkg = pm.getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e2) {
			pkg = new PackageInfo();
			pkg.versionName = "unknown";
			pkg.versionCode = 69;
		}

		myTrace += "• ENVIRONMENT • • • • •" + "\n";
		myTrace += ReportFormat.buildDeviceInfo(activity);
		myTrace += "\n\n";
		myTrace += "• END REPORT • • • • • • • • • •";
		return myTrace;   
	}


	private Boolean sendReport(String myTrace) {
		PackageInfo pkg = null;
		// A null trace counts as handled, so run() would then delete the file.
		if (myTrace == null) return true;

		try {
			pkg = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e3) {
			return null;
		}

		String appName = activity.getString(StringRes.appName);
		String problemTemplate = activity.getString(StringRes.reportTemplate);
		problemTemplate = problemTemplate.replaceAll("xxxxx", appName);

		String language = activity.getResources().getConfiguration().locale.toString();

		Intent email = new Intent(Intent.ACTION_SEND);

		String subject = appName + " v" + pkg.versionName + " " + "Problem report " + 
		                 "(" + Build.MODEL + " • v" + Build.VERSION.RELEASE + " • " + language + ")";
		
		String body = "\n" + problemTemplate + "\n\n" + myTrace + "\n\n";

		email.putExtra(Intent.EXTRA_EMAIL, new String[] { "reports@developer.example" });
		email.putExtra(Intent.EXTRA_TEXT, body);
		email.putExtra(Intent.EXTRA_SUBJECT, subject);

		email.setType("message/rfc822");

		// Only if at least one installed activity can take a message/rfc822 send is the chooser
		// started; false tells run() to keep the file.
		Boolean canResend = activity.getPackageManager().queryIntentActivities(email, 0).size() > 0;
		if (canResend) {
			activity.startActivity(email);
			return true;
		} else {
			return false;
		}
	}


	public final void run() {
		String strTrace = "";
		BufferedReader reader = null;
		try {

			// read the StackTrace from the file and send it
			reader = new BufferedReader(new InputStreamReader(activity.openFileInput(fileName)));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so each line gets a newline back to keep the
				// report's layout.
				strTrace += line + "\n";
			}

			if (sendReport(strTrace)) {
				// delete file once the report was handed to an email app
				activity.deleteFile(fileName);
			}

		} catch (FileNotFoundException fnfe) {
		} catch (IOException ioe) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioe) {}
			}
		}
	}

}
