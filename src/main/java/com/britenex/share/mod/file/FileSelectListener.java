/*
 * OK handler of the file picker's info dialog. It returns the entry at selectedIndex as a file
 * URI, plus its path in the "mExtrageneralFile" extra, with RESULT_OK, then finishes the activity.
 * It reads the entries list as it is at click time, so selectedIndex must still point into that
 * list.
 */
package com.britenex.share.mod.file;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class FileSelectListener implements DialogInterface.OnClickListener {
    
    final ListFilePickr pickr;
    
    FileSelectListener(ListFilePickr c) {
        this.pickr = c;
    }
    
    @Override
    public final void onClick(DialogInterface dlg, int which) {
        
        FileEntry entry = pickr.browser.entries.get(pickr.selectedIndex);
        File file = new File(entry.path);
        
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        
        // also return the path as a plain string
        intent.putExtra("mExtrageneralFile", entry.path);
        
        pickr.setResult(Activity.RESULT_OK, intent);
        pickr.finish();
    }
}
