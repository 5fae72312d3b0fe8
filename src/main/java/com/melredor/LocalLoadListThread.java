/*
 * Rebuilds PrefBackupLocal's fileList from the backup folder on its own thread. Each file whose
 * name contains a backup extension is reduced to a base name, kept only when parseBackupTime
 * returns a positive time, and deduplicated through a set. Each base name then becomes one map
 * with the name, a formatted creation label and Y/N flags for its .msz, .data and .xml files. The
 * list is sorted by name in descending order, and message 0 tells the handler to show it.
 */
package com.melredor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.britenex.melredor.data.MyApp;
import com.britenex.share.util.DateTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

final class LocalLoadListThread extends Thread {
	
	final PrefBackupLocal local;

    LocalLoadListThread(PrefBackupLocal activity) {
    	local = activity;
    }
    
    public final void run() {
        // A set, so one backup saved in several formats appears only once.
        final Set<String> set = new HashSet<String>();
        local.fileList = new ArrayList<HashMap<String, String>>();
        local.setFailure("Loading file list\nChecking files in backup folder..."); 
        final File dir = new File(local.backupDir);
        // Creates the folder if it is missing; listFiles can still return null, and the list then
        // stays empty.
        dir.mkdir();
        final File[] files = dir.listFiles();
        if (files != null) {
            if (MyApp.debug) Log.e("PrefBackupLocal", "Count: file: " + files.length);
            for (File f : files) {
                if (f.isFile()) {
                    final String fileName = f.getName();
                    if (fileName.contains(".xml")) {
                        // Strips the extension, so a file named X.xml yields X.
                        final String m = fileName.replaceAll(".xml", "");
                        if (PrefBackupLocal.parseBackupTime(m) > 0) set.add(m);
                    }
                    // Data files count as list entries only in backupMode 2.
                    if (local.backupMode == 2 && fileName.contains(".data")) {
                        final String m = fileName.replaceAll(".data", "");
                        if (PrefBackupLocal.parseBackupTime(m) > 0) set.add(m);
                    }
                    if (fileName.contains(".msz")) {
                        final String m = fileName.replaceAll(".msz", "");
                        if (PrefBackupLocal.parseBackupTime(m) > 0) set.add(m);
                    }
                }
            }
        }
        
        if (MyApp.debug) Log.e("PrefBackupLocal", "Count: set: " + set.size());
        // the user's date and time formats
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(local);
        // Unset preferences fall back to date format 7 and time format 0.
        final int dateFormat = prefs.getInt("format_date1", 7);
        final int timeFormat = prefs.getInt("format_time1", 0);
        for (String m : set) {
        	String fM = "N";
        	String fD = "N";
        	String fX = "N";
            final File backup = new File(local.backupDir, m + ".msz");
            final File backX = new File(local.backupDir, m + ".data");
            final File xml = new File(local.backupDir, m + ".xml");
            final long bkupTime = PrefBackupLocal.parseBackupTime(m);
            final String bkupCreatedLabel =  DateTimeUtils.formatDate(dateFormat, bkupTime) + " " + DateTimeUtils.formatDayOfWeek("EEE", bkupTime) + ", " + DateTimeUtils.formatTimeWithPattern(timeFormat, bkupTime, "h:mm");
            // Each flag turns to Y only when that file exists now; LocalRestoreThread reads these
            // flags to decide whether to unzip.
            if (backup.isFile()) fM = "Y";
            if (backX.isFile()) fD = "Y";
            if (xml.isFile()) fX = "Y";
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("title", m);
            map.put("label", bkupCreatedLabel);
            map.put("isMsz", fM);
            map.put("isDat", fD);
            map.put("isXml", fX);
            local.fileList.add(map);
            if (MyApp.debug) Log.e("PrefBackupLocal", "mList: " + m + ", " + fM + "-" + fD + "-" + fX);
        }
        if (MyApp.debug) Log.e("PrefBackupLocal", "mList size: " + local.fileList.size());
        // Sorting only runs when there are at least two entries.
        if (local.fileList != null && local.fileList.size() > 1) {
            Collections.sort(local.fileList, new LocalBackupTitleComparator(this));
        }
        // Sent even when the list is empty, so the handler closes the progress dialog and updates
        // the empty view.
        local.handler.sendEmptyMessage(0);
    }
    
}
