/*
 * Receives the file picker's load-finished message on the thread that created the handler, which
 * is the activity's UI thread.
 */
package com.britenex.share.mod.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class FilePickrHandler extends Handler {
    
    final ListFilePickr pickr;
    
    FilePickrHandler(ListFilePickr d) {
        this.pickr = d;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        
        // The progress bar is hidden for any message, but only what 0 rebuilds the list.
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
