/*
 * Lists currentPath into fileBrowser off the UI thread, then posts message 0 so ImportFile1Handler
 * shows the list.
 */
package com.melredor;

final class LoadFilesThread extends Thread {
    final ListImportFile1 importFile;

    LoadFilesThread(ListImportFile1 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void run() {
        importFile.fileBrowser.loadEntries(importFile.currentPath);
        importFile.messageHandler.sendEmptyMessage(0);
    }
}
