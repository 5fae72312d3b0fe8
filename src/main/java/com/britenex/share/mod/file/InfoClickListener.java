/*
 * Opens the row's confirmation dialog. A new dialog is built on every click, so it reflects the
 * row's current path.
 */
package com.britenex.share.mod.file;

import android.view.View;

final class InfoClickListener implements View.OnClickListener {
    
    final FileRowView row;
    
    InfoClickListener(FileRowView fileRowView) {
        this.row = fileRowView;
    }
    
    @Override
    public final void onClick(View v) {
        row.buildInfoDialog().show();
    }
}
