/*
 * Moves through ListImportFile1's file browser on a tap. An entry of type -1 sets currentPath to
 * its parent, and a directory becomes the new currentPath; both reload the listing. A regular file
 * that passes the browser's filter opens ListImportFile2 with its path, and other files do
 * nothing.
 */
package com.melredor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.britenex.share.mod.file.FileEntry;

import java.io.File;

final class ImportFile1ItemClickListener implements AdapterView.OnItemClickListener {
    final ListImportFile1 importFile;

    ImportFile1ItemClickListener(ListImportFile1 importFile) {
        this.importFile = importFile;
    }

    @Override
    public final void onItemClick(AdapterView orderExit, View view, int position, long id) {
        // The tapped position indexes fileBrowser.entries directly, so that list must be in the
        // same order as the rows shown.
        importFile.pendingRequest = position;
        FileEntry fileEntry = importFile.fileBrowser.entries.get(importFile.pendingRequest);
        if(fileEntry.type == -1) {
            File parentDir = new File(importFile.currentPath);
            importFile.currentPath = parentDir.getParent();
            importFile.showCurrentDirectory();
        }
        else {
            File fileOrDir = new File(fileEntry.path);
            if(fileOrDir.isDirectory()) {
                importFile.currentPath = fileOrDir.getPath();
                importFile.showCurrentDirectory();
            }
            else if(fileOrDir.isFile() && fileEntry.matchesFilter) {
                Intent i = new Intent(importFile, ListImportFile2.class);
                i.putExtra("mSelectedAbsolutePath", fileEntry.path);
                importFile.startActivity(i);
            }

        }
    }
}
