/*
 * Reads the file at filePath through the importer off the UI thread, then posts message 0 so
 * ImportFile2Handler refreshes the screen.
 */
package com.melredor;

import java.io.File;

final class ImportFileThread extends Thread {
    final ListImportFile2 importFile;

    ImportFileThread(ListImportFile2 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void run() {
        File fileOrDirectory = new File(importFile.filePath);
        importFile.importer.importFile(fileOrDirectory);
        importFile.handler.sendEmptyMessage(0);
    }
}
