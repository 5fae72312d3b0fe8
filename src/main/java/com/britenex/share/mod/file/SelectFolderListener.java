/*
 * OK handler of a folder row's confirmation dialog. It casts the row's context to ListFolderPickr
 * and finishes that activity with the row's path, so the row must be created with that activity as
 * its context.
 */
package com.britenex.share.mod.file;

import android.content.DialogInterface;

final class SelectFolderListener implements DialogInterface.OnClickListener {
    
    final FileRowView row;
    
    SelectFolderListener(FileRowView fileRowView) {
        this.row = fileRowView;
    }
    
    @Override
    public final void onClick(DialogInterface dlg, int which) {
        
        ((ListFolderPickr) row.context)
                .finishWithFolder(row.path);
    }
}
