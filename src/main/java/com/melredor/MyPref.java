/*
 * Preference screen built from R.xml.preferences, where onCreate attaches an Intent to most
 * entries so tapping one opens its sub-screen, sometimes with extras that choose a mode of a
 * shared screen. onCreate also snapshots the theme, date-format and time-format values.
 * onBackPressed compares them with the current values and shows restart dialog 5 instead of
 * leaving when any has changed. onResume registers this activity as a preference-change listener
 * and resolves MyApp.currencySymbol; onPause unregisters it.
 */
package com.melredor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.backup.DatabaseBackup;
import com.britenex.melredor.mod.passcode.ViewPasscode;
import com.britenex.share.mod.backup.PrefAutoBackupConfig;
import com.britenex.share.mod.backup.PrefBackupLog;
import com.britenex.share.mod.pref.PrefAccounts;
import com.britenex.share.mod.pref.PrefDateTimeFormat;

import java.util.Currency;
import java.util.Locale;

/** 
 * Preferences class to set up preference configuration
 */
public class MyPref extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	private SharedPreferences prefs; private SharedPreferences.Editor prefsEditor;
	
	/**
	 * Values reread in onBackPressed, using the same keys and defaults (15, 7, 0) that ListTerm
	 * reads.
	 */
	private int themeSetting, dateFormatSetting, timeFormatSetting;
	/**
	 * Snapshot taken at the end of onCreate, against which onBackPressed detects a change.
	 */
	private int initialTheme, initialDateFormat, initialTimeFormat;
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // --- View Init ---
        addPreferencesFromResource( R.xml.preferences );
        
        // If the package lookup fails this stays empty, so the title is blank and the help
        // category title ends with the separator alone.
        String versionName = "";
        // Get version name, and add name to title		
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo( getPackageName(), 0 );
			// Produces the app name, " v", then the package's versionName string.
			versionName = getString( R.string.app_name ) + " v" + packageInfo.versionName;
		} catch( PackageManager.NameNotFoundException nNFEx ) {}
		setTitle( versionName );
		
        // Get "Customize Shortcut" intent
		getPreferenceScreen()
			.findPreference( "prf_showhide_shortcut_order1" )
			.setIntent( new Intent( this, PrefShortcut.class ) );
        
		// Get "Customize Event Type" intent
		getPreferenceScreen()
			.findPreference( "prf_event_type" )
			.setIntent( new Intent( this, PrefEventType.class ) );
		
		// Import Intent (from SD card)
		Preference prf_sdcard = getPreferenceScreen().findPreference( "prf_import_sdcard" );
		Intent i = new Intent();
		i.setClass( this, ListImportFile1.class );
		prf_sdcard.setIntent( i );
		
		// Import Intent (from GDocs)
		Preference prf_import_gdocs = getPreferenceScreen().findPreference( "prf_import_gdocs" );
		Intent i2 = new Intent();
		i2.setClass( this, ListImportGDocs1.class );
		prf_import_gdocs.setIntent( i2 );
		
		// Export to SD card
		Preference prf_export_sdcard = getPreferenceScreen().findPreference( "prf_export_sdcard" );
		// Only the export and data-transfer lookups are null-checked; the others are used
		// directly, so those keys must exist in R.xml.preferences or onCreate throws.
		if( prf_export_sdcard != null ) {
			Intent i3 = new Intent( this, PrefExport1.class );
			// All three export entries open PrefExport1, and only this extra (0, 1 or 2) tells
			// them apart.
			i3.putExtra( "mExtraExportTarget", 0 );
			prf_export_sdcard.setIntent( i3 );
		}
		
		// Export to Email
		Preference prf_export_email = getPreferenceScreen().findPreference( "prf_export_email" );
		if( prf_export_email != null ) {
			Intent i4 = new Intent( this, PrefExport1.class );
			i4.putExtra( "mExtraExportTarget", 1 );
			prf_export_email.setIntent( i4 );
		}
		
		// Export to GDocs
		Preference prf_export_gdocs= getPreferenceScreen().findPreference( "prf_export_gdocs" );
		if( prf_export_gdocs != null ) {
			Intent i5 = new Intent( this, PrefExport1.class );
			i5.putExtra( "mExtraExportTarget", 2 );
			prf_export_gdocs.setIntent( i5 );
		}
		
		// Customize theme
		Preference prf_theme = getPreferenceScreen().findPreference( "theme" );
		Intent i6 = new Intent();
		i6.setClass( this, PrefTheme2.class );
		prf_theme.setIntent( i6 );
		
		// Update date & time format
		Preference prf_datetime = getPreferenceScreen().findPreference( "prf_format_date_time" );
		Intent i7 = new Intent();
		i7.setClass( this, PrefDateTimeFormat.class );
		prf_datetime.setIntent( i7 );
				
		// Customize Calendar Sync.
		Preference prf_calendar_sync = getPreferenceScreen().findPreference( "prf_calendar_sync" );
		Intent i8 = new Intent();
		i8.setClass( this, PrefCalSync.class );
		prf_calendar_sync.setIntent( i8 );
		
        // Customize previous grades
		Preference prf_prevgrades = getPreferenceScreen().findPreference( "prf_prev_grades" );
		Intent i9 = new Intent();
		i9.setClass( this, PrefPrevGrades.class );
		prf_prevgrades.setIntent( i9 );
		
        // Customize grades
		Preference prf_grade_scale = getPreferenceScreen().findPreference( "prf_grade_scale" );
		Intent i10 = new Intent();
		i10.setClass( this, PrefGradeScale.class );
		prf_grade_scale.setIntent( i10 );
		
        // App Widget configuration 
		Preference widget_config = getPreferenceScreen().findPreference( "widget_configuration" );
		Intent i11 = new Intent();
		i11.setClass( this, PrefWidget.class );
		widget_config.setIntent( i11 );
		
        // Define 'Multi-Reminder'
		Preference prf_reminder_multi = getPreferenceScreen().findPreference( "prf_reminder_multi" );
		Intent i12 = new Intent();
		i12.setClass( this, PrefMultiReminder.class );
		prf_reminder_multi.setIntent( i12 );
		
        // Define 'Default Event Values'
    	Preference default_event = getPreferenceScreen().findPreference( "prf_event_default" ); 
    	Intent i13 = new Intent();
    	i13.setClass( this, PrefEventDefault.class );
    	default_event.setIntent( i13 );
		
        // Define 'Passcode Setup'
    	Preference passcode_set_btn = getPreferenceScreen().findPreference( "prf_passcode_set" ); 
    	Intent i14 = new Intent();
    	i14.setClass( this, ViewPasscode.class );
    	// Opens the passcode screen with mode 1.
    	i14.putExtra( "mExtraMode", 1 );
    	passcode_set_btn.setIntent( i14 );
    	
    	// Define 'Backup & Restore' (SD card storage)
    	Preference prf_backup_restore = getPreferenceScreen().findPreference( "prf_backup_restore" ); 
    	Intent i15 = new Intent( this, PrefBackupLocal.class );
    	// PrefBackupLocal serves three entries, chosen by mExtraBackupMode: 2 here, 0 for the lite
    	// transfer and 1 for the demo transfer.
    	i15.putExtra( "mExtraBackupMode", 2 );
		prf_backup_restore.setIntent( i15 );

    	// Define 'Cloud Backup & Restore' (dropbox storage)
    	Preference prf_backup_restore_dropbox = getPreferenceScreen().findPreference( "prf_backup_restore_dropbox" );
    	prf_backup_restore_dropbox.setIntent( new Intent( this, PrefBackupDrbx.class ) );
    	
    	// Define 'Auto Backup'
    	Preference prf_auto_backup = getPreferenceScreen().findPreference( "prf_auto_backup" );
    	Intent i16 = new Intent( this, PrefAutoBackupConfig.class );
    	// The auto-backup screen gets the app folder, the action string it is to use for backups,
    	// and a flag that leaves photos out.
    	i16.putExtra( "mExtraBaseDir", MyApp.appDir );
    	i16.putExtra( "mExtraActionBackup", "com.britenex.melredor.ACTION_BACKUP" );
    	i16.putExtra( "mExtraIncludePhoto", false );
    	prf_auto_backup.setIntent( i16 );
    	    	
    	// Define 'View Backup Log'
    	Preference prf_backup_log = getPreferenceScreen().findPreference( "backup_log" ); 
    	Intent i17 = new Intent( this, PrefBackupLog.class );
    	// The backup log screen is pointed at DatabaseBackup.rootDir rather than MyApp.appDir.
    	i17.putExtra( "mExtraBackupLogAbsolutePath", DatabaseBackup.rootDir );
		prf_backup_log.setIntent( i17 );
    	
    	// Define 'Data Transfer (Lite)'
    	Preference prf_transfer_lite = getPreferenceScreen().findPreference( "prf_data_transfer_lite" ); 
    	if (prf_transfer_lite != null) {
	    	Intent i22 = new Intent( this, PrefBackupLocal.class );
	    	i22.putExtra( "mExtraBackupMode", 0 );
	    	prf_transfer_lite.setIntent( i22 );
    	}
    	
    	// Define 'Data Transfer (Demo)'
    	Preference prf_transfer_demo = getPreferenceScreen().findPreference( "prf_data_transfer_demo" ); 
    	if (prf_transfer_demo != null) {
	    	Intent i19 = new Intent( this, PrefBackupLocal.class );
	    	i19.putExtra( "mExtraBackupMode", 1 );
	    	prf_transfer_demo.setIntent( i19 );
    	}
    	
		// Customize Export Default Value
    	Preference prf_export_default = getPreferenceScreen().findPreference( "prf_export_default_value" ); 
    	Intent i18 = new Intent( this, PrefAccounts.class );
    	// Only the first two account flags are enabled; the other three are passed as false.
    	i18.putExtra( "mExtraGlOn", true );
    	i18.putExtra( "mExtraDbOn", true );
    	i18.putExtra( "mExtraQzOn", false );
    	i18.putExtra( "mExtraFbOn", false );
    	i18.putExtra( "mExtraTwOn", false );
    	prf_export_default.setIntent( i18 );
    	
        // Header of the preference screen (pro edition layout)
        Preference adImg = getPreferenceScreen().findPreference( "header" );
        int[] headerResIds = { R.layout.pref_header_lite, R.layout.pref_header_demo, R.layout.pref_header_pro };
        // Index 2 is always chosen, so the pro header layout is used and the other two entries are
        // never selected.
        adImg.setLayoutResource( headerResIds[2] );
        adImg.setOnPreferenceClickListener( new ShareAppPrefListener( this ) );
        
        // Get the 'Help & Info' category
        PreferenceCategory helpCategory = (PreferenceCategory) getPreferenceScreen().findPreference( "prf_help0" );
        // Reuses versionName from above, so the version shows both in the window title and in this
        // category title.
        helpCategory.setTitle( getString( R.string.share_help ) + " . . . " + versionName );
        // Get the 'Help ?' preference
        Preference prf_help = getPreferenceScreen().findPreference( "prf_help" );
        prf_help.setOnPreferenceClickListener( new DialogPrefClickListener( this ) );
        // Get the 'About ...' preference
        Preference prf_about = getPreferenceScreen().findPreference( "about" );
		// Define the "About" intent
        Intent i1 = new Intent( this, PrefHelp.class );
        i1.putExtra( "mExtraHelpType", 0 );
        prf_about.setIntent( i1 );
        
    	// Developer Mode 
        if (prefs.getBoolean( "key_admintools_unlock", false )) {
    		Preference prf_adminToolsBtn = new Preference( this ); 
    		prf_adminToolsBtn.setIntent( new Intent( this, PrefAdmintools.class ) );
    		prf_adminToolsBtn.setTitle( R.string.share_m_admintools_title ) ;
    		helpCategory.addPreference( prf_adminToolsBtn );
    	}
        
        themeSetting      = prefs.getInt( "theme", 15 );
        dateFormatSetting = prefs.getInt( "format_date1", 7 );
        timeFormatSetting = prefs.getInt( "format_time1", 0 );
        
        // Taken after the current values are read, so an unchanged screen compares equal on back.
        initialTheme      = themeSetting;
        initialDateFormat = dateFormatSetting;
        initialTimeFormat = timeFormatSetting;
	} 
	
	@Override
	protected void onResume() {
		// Updates shared preference change interface
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
		// Update currency symbol
		String currencySymbol = prefs.getString( "format_currency1", "" );
		// A non-empty stored symbol wins. Otherwise the default locale's currency symbol is used,
		// and if that lookup throws (for example, for a locale with no supported country), "$" is
		// used.
		if( currencySymbol != null && currencySymbol.length() > 0 ) {
			MyApp.currencySymbol = currencySymbol;
		} else {
			try {
				// Figure out the default currency symbol by getting current locale
				Currency currency = Currency.getInstance( Locale.getDefault() );
				currencySymbol = currency.getSymbol();
				MyApp.currencySymbol = currencySymbol;
			} catch( Exception ex ) {
				MyApp.currencySymbol = "$";
			}
		}
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Updates shared preference change interface
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// Rereads the values, since they may have changed while this screen or its sub-screens
		// were open. For example, a theme going from 15 to 3 makes needUpdate true.
		themeSetting      = prefs.getInt( "theme", 15 );
        dateFormatSetting = prefs.getInt( "format_date1", 7 );
        timeFormatSetting = prefs.getInt( "format_time1", 0 );
        boolean needUpdate = (initialTheme != themeSetting 
    						  || initialDateFormat != dateFormatSetting	
    						  || initialTimeFormat != timeFormatSetting );
		if( needUpdate ) {
			// The back press is consumed here; the dialog's button listeners decide what happens
			// next.
			showDialog( 5 );
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key ) {
	}
	
	@Override
	protected Dialog onCreateDialog( int id ) {
		// Stays null for any id other than 5.
		AlertDialog d = null;
		switch( id ) {

		case 5:
			d = (new AlertDialog.Builder( this )
				.setTitle( R.string.share_restart )
				.setMessage( R.string.share_m_theme2_restart_message )
				.setPositiveButton( R.string.share_m_theme2_restart_now, new ReturnToTermsListener( this ) )
				.setNegativeButton( R.string.share_m_theme2_later, new ExitPrefListener( this ) )
				.create());
			break;
		}
		return d;
	}


	@Override
	protected void onPrepareDialog( int id, Dialog dialog ) {
	}
}
