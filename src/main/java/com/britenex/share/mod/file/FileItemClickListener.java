/*
 * Handles taps in the file picker list. It stores the tapped position in selectedIndex, then
 * climbs to the parent for the back row, reloads for a folder, or shows dialog 1 for a file; that
 * dialog's OK button later reads selectedIndex.
 */
package com.britenex.share.mod.file;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
    
    final ListFilePickr pickr;
    
    FileItemClickListener(ListFilePickr b) {
        this.pickr = b;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View v, int position,
            long id) {
        
        pickr.selectedIndex = position;
        FileEntry entry = pickr.browser.entries.get(pickr.selectedIndex);
        
        // The back row has an empty path, so the parent is taken from the picker's currentPath
        // instead.
        if (entry.type == -1) {
            File file = new File(pickr.currentPath);
            
            pickr.currentPath = file
                    .getParent();
            pickr.loadFolder();
            
        } else {
            File file = new File(entry.path);
            
            if (file.isDirectory()) {
                
                pickr.currentPath = file.getPath();
                pickr.loadFolder();
                
            } else if (file.isFile()) {
                
                pickr.showDialog(1);
            }
        }
    }
}
