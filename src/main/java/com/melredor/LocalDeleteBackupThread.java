/*
 * Deletes the selected backup's archive, data and xml files on its own thread, then sends message
 * 3 to reload the list.
 */
package com.melredor;

final class LocalDeleteBackupThread extends Thread {
	
	final PrefBackupLocal local;

    LocalDeleteBackupThread(PrefBackupLocal activity) {
    	local = activity;
    }
    
    public final void run() {
    	local.backupFile.delete();
    	local.xmlFileA.delete();
    	local.xmlFileB.delete();
    	local.handler.sendEmptyMessage(3);
    }

}
