package com.melredor;

import java.io.File;
import java.util.HashMap;

final class LocalDeleteAllTask extends Thread {
	final PrefBackupLocal local;
    LocalDeleteAllTask(PrefBackupLocal activity) {
    	local = activity;
    }
    /**
     * Removes the three files of every listed backup, then sends code 3 so the list reloads.
     */
    public final void run() {
    	for (HashMap<String, String> backup : local.fileList) {
    		final String name = backup.get("title");
    		new File(local.backupDir, name + ".msz").delete();
    		new File(local.backupDir, name + ".data").delete();
    		new File(local.backupDir, name + ".xml").delete();
    	}
    	local.handler.sendEmptyMessage(3);
    }
}
