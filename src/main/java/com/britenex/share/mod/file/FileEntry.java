/*
 * Plain holder for one listed row; FileBrowser fills it, and the adapters, listeners and
 * comparator read it.
 */
package com.britenex.share.mod.file;

public final class FileEntry {
    
    public String name;
    public String path;
    public int type; // 0 = dir, 1 = file, -1 = back
    public String extension;
    public boolean matchesFilter;
    public long size;
    public long lastModified;
}
