/*
 * Lists one folder's entries for the pickers and builds an HTML description of one chosen entry.
 * loadEntries replaces entries with a fresh list in three steps: an optional back row when the
 * path differs from rootFolder, then every child whose name does not start with a dot, then a sort
 * by FileOrderComparator. describeEntry later reads that same list by index, so callers must pass
 * an index taken from the list as it is now. The first constructor turns filterEnabled on, which
 * drops plain files and keeps folders and the back row. The second leaves it off and takes a
 * string of extensions that is used only to flag matching files.
 */
package com.britenex.share.mod.file;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.britenex.share.ShareApp;
import com.britenex.share.util.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileBrowser {
    
    /**
     * When true, loadEntries keeps only entries whose type is not 1, so folders and the back row
     * stay and plain files are dropped.
     */
    public boolean filterEnabled = false;
    /**
     * Checked with String.contains, a substring test: with "txt,xml", a file named "notes.xml"
     * gets extension "xml" and is flagged as a match.
     */
    public String filterExtensions;
    
    /**
     * The back row is added for every listed path except one equal to this string, so the list
     * stops offering a way up at the root.
     */
    public String rootFolder;
    public List<FileEntry> entries;
    public Context context;
    
    public FileBrowser(Context context, String base) {
        rootFolder = base;
        filterExtensions = "";
        this.context = context;
        
        filterEnabled = true;
    }
    
    /**
     * The byte parameter is never read; it only selects this overload. The root is fixed to the
     * app's external storage root, and filterEnabled stays false, so files are listed too.
     */
    public FileBrowser(Context context, String ext,
            byte useAlt) {
        
        rootFolder = ShareApp.externalStorageRoot;
        filterExtensions = ext;
        this.context = context;
    }
    
    public final void loadEntries(String path) {
        
        // The list is replaced before listing, so a path that cannot be listed leaves an empty
        // list rather than the previous folder's entries.
        entries = new ArrayList<FileEntry>();
        // listFiles returns null when the path is not a directory or cannot be read, which takes
        // the early return below.
        File[] entry = new File(path).listFiles();
        
        if (entry != null) {
            
            // This is a plain string comparison, so the same folder spelled differently, for
            // example with a trailing slash, still gets a back row.
            if (!path.equals(rootFolder)) {
                FileEntry back = new FileEntry();
                back.type = -1;
                back.name = "Back to previous folder";
                back.path = "";
                back.extension = "";
                back.matchesFilter = false;
                back.size = 0;
                back.lastModified = 0;
                // Type -1 sorts ahead of folders (0) and files (1), so the back row is still first
                // after the sort.
                entries.add(0, back);
            }
            
            for (File file : entry) {
                
                // Names that start with a dot are skipped as hidden entries.
                if (file.getName().charAt(0) == '.') {
                    continue;
                }
                
                FileEntry fileEntry = new FileEntry();
                
                fileEntry.name = file.getName();
                fileEntry.path = file.getAbsolutePath();
                fileEntry.matchesFilter = false;
                
                fileEntry.size = file.length();
                fileEntry.lastModified = file.lastModified();
                
                if (file.isDirectory()) {
                    fileEntry.type = 0;
                    fileEntry.extension = "";
                    
                } else {
                    fileEntry.type = 1;
                    // The extension is the text after the last dot. With no dot, lastIndexOf gives
                    // -1 and the +1 makes it 0, so "README" yields the whole name and "a.tar.gz"
                    // yields "gz".
                    fileEntry.extension = fileEntry.name
                            .substring(fileEntry.name
                                    .lastIndexOf(".") + 1);
                    
                    if (filterExtensions
                            .contains(fileEntry.extension)) {
                        fileEntry.matchesFilter = true;
                    }
                }
                
                // The filter is applied after the entry is built, so matchesFilter is computed
                // even for files that are then dropped.
                if (!filterEnabled || fileEntry.type != 1) {
                    
                    entries.add(fileEntry);
                }
            }
        } else {
            return;
        }
        
        // A list with zero or one entries is left unsorted.
        if (entries != null && entries.size() > 1) {
            Collections.sort(entries, new FileOrderComparator(this));
        }
    }
    
    public final String describeEntry(int index) {
        
        NumberFormat formatter = new DecimalFormat("#,##0.00");
        
        long size = entries.get(index).size;
        long time = entries.get(index).lastModified;
        String extension = entries.get(index).extension;
        String path = entries.get(index).path;
        String name = entries.get(index).name;
        
        // Bytes are divided by 1000 as a float and formatted with grouping and two decimals, so
        // 1536000 bytes gives "1,536.00 KB".
        String fSize = String.valueOf(formatter.format((float) size / 1000));
        fSize = fSize + " KB";
        
        // The date and the time both use the device's locale formats, taken from the context.
        String fTime = String.valueOf(DateFormat
                .getDateFormat(context)
                .format(Long.valueOf(time)));
        fTime = fTime
                + " "
                + DateFormat.getTimeFormat(context).format(Long.valueOf(time));
        
        StringBuilder builder = new StringBuilder();
        
        // Only the file name is HTML-encoded. The localized labels and the formatted values go in
        // as they are, and the result is meant to be passed to Html.fromHtml.
        builder.append("<b>"
                + context.getString(com.britenex.share.StringRes.file_info) + "</b><br />"
                + TextUtils.htmlEncode(name) + "<br /><br />"
                + "<b>" + context.getString(com.britenex.share.StringRes.file_size) + "</b><br />" + fSize
                + "<br /><br />"
                + "<b>" + context.getString(com.britenex.share.StringRes.file_modified) + "</b><br />" + fTime
                + "<br /><br />");
        
        // Only .txt and .xml files get a content preview. The whole file is read, HTML-encoded,
        // and each newline is turned into a line break.
        if (extension.equals("txt") || extension.equals("xml")) {
            
            String str = FileUtils.readFile(new File(path));
            
            // A null read result shows an empty preview instead of failing.
            if (str == null) {
                str = "";
            }
            
            str = TextUtils.htmlEncode(str).replaceAll("\n", "<br>");
            
            builder.append("<b>"
                    + context.getString(com.britenex.share.StringRes.file_preview)
                    + "</b><br />" + str);
        }
        
        return builder.toString();
    }
}
