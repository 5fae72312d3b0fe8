package com.melredor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.britenex.share.mod.passcode.PasscodeCrypto;
import com.britenex.share.util.CrashReporter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.passcode.ViewPasscode;

//****************************************************************************
//
//	Launcher - performs initializing tasks and redirects the user either
//				to the passcode screen or to the main view of the
//				application (ListTerm).
//
//****************************************************************************

public class Launcher extends Activity {

	/**
	 * Built with this activity and installed as the process-wide handler in onCreate.
	 */
	protected CrashReporter crashHandler = new CrashReporter(this);

	private SharedPreferences prefs;



// ****************************************************************************

	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApp.debug) Log.e("Launcher", "onCreate - start");
                
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        crashHandler.run(); 
        // Any uncaught exception on any thread is then passed to crashHandler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        
        // Get locale information
        MyApp.language = getResources().getConfiguration().locale.getLanguage().toLowerCase();

		// Get encrypted version of default passcode
		String _defaultpasscode = "";
		try {
			// Encrypted the same way as the stored passcode, so the two can be compared directly.
			_defaultpasscode = PasscodeCrypto.encrypt("paSSion", "");
		}
		catch (final Exception e) {
			// On failure the default stays empty.
			e.printStackTrace();
		}

		// Examine preference storage
		final boolean _lockEnabled = prefs.getBoolean("lock_enabled", false);
		// With no stored passcode, this returns the default, so the lock is skipped.
		final String _passcode = prefs.getString("lock_passcode", _defaultpasscode);

		// Set intended destination

		Intent nextLaunch = null;

		// The lock screen is shown only when locking is on and the passcode differs from the
		// default.
		if (_lockEnabled && !_defaultpasscode.equals(_passcode))
			{
				nextLaunch = new Intent();
				nextLaunch.setClass(this, ViewPasscode.class);
				nextLaunch.putExtra("mExtraMode", 0);
			}
		else
			{
				nextLaunch = new Intent();
				nextLaunch.setClass(this, ListTerm.class);
			}
        //------

        // Fire!
        startActivity(nextLaunch);
        // Finishing removes the launcher from the back stack, so Back never returns to it.
        finish();

		if (MyApp.debug) Log.e("Launcher", "onCreate - end");
    }
}
