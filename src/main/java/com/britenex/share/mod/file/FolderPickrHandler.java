/*
 * Plays the same role for ListFolderPickr as the file picker's handler. It is created on the UI
 * thread, hides the progress bar on any message, and rebuilds the list only for what 0.
 */
package com.britenex.share.mod.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class FolderPickrHandler extends Handler {
    
    final ListFolderPickr pickr;
    
    FolderPickrHandler(ListFolderPickr lfp) {
        this.pickr = lfp;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        
        pickr.progressBar.setVisibility(View.INVISIBLE);
        
        switch (msg.what) {
            case 0:
                pickr.updateList();
                break;
            
            default:
                break;
        }
    }
}
