/*
 * Makes the tapped list entry the current backup and points backupFile, xmlFileA and xmlFileB at
 * its three file names.
 */
package com.melredor;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class LocalItemClickListener implements AdapterView.OnItemClickListener {

	final PrefBackupLocal local;

	LocalItemClickListener(PrefBackupLocal activity) {
		local = activity;
	}

	public final void onItemClick(final AdapterView<?> l, View v, int position, long id) {
        local.selectedIndex = position;
        local.currentFile = local.fileList.get(local.selectedIndex).get("title");
        local.dialogTitle = local.fileList.get(local.selectedIndex).get("label");
        // All three file paths are set even when an entry lacks some of them; the restore thread
        // checks which exist.
        local.backupFile = new File(local.backupDir, local.currentFile + ".msz");
        local.xmlFileA = new File(local.backupDir, local.currentFile + ".data");
        local.xmlFileB = new File(local.backupDir, local.currentFile + ".xml");
        // In backupMode 2 a tap opens dialog 10; every other mode opens dialog 2.
        if (local.backupMode == 2) {
        	local.showDialog(10);
        } else {
        	local.showDialog(2);
        }
	}

}
