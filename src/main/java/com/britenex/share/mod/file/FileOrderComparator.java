/*
 * Orders entries by type first, so the back row (-1) comes before folders (0) and files (1), then
 * by name ignoring case, so "apple" sorts before "Banana".
 */
package com.britenex.share.mod.file;

import java.util.Comparator;

final class FileOrderComparator implements Comparator {
    
    final FileBrowser browser;
    
    FileOrderComparator(FileBrowser fileBrowser) {
        this.browser = fileBrowser;
    }
    
    @Override
    public final int compare(Object a, Object b) {
        
        FileEntry a2 = (FileEntry) a;
        FileEntry b2 = (FileEntry) b;
        
        if (a2.type < b2.type) {
            return -1;
            
        }
        if (a2.type > b2.type) {
            return 1;
        }
        
        return a2.name.compareToIgnoreCase(b2.name);
    }
}
