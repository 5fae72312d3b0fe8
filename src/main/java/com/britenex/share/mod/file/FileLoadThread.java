/*
 * Runs as a task on the file picker's executor: it lists currentPath into the browser, then sends
 * message 0 so the handler refreshes the list on the UI thread.
 */
package com.britenex.share.mod.file;

/**
 * Loads folderlist
 */
final class FileLoadThread extends Thread {
    
    final ListFilePickr pickr;
    
    FileLoadThread(ListFilePickr a) {
        this.pickr = a;
    }
    
    @Override
    public final void run() {
        pickr.browser.loadEntries(pickr.currentPath);
        pickr.handler.sendEmptyMessage(0);
    }
}
