/*
 * Runnable posted by PrefBackupLog.loadLog that scrolls the log's ScrollView to the bottom so the
 * newest entries are visible.
 */
package com.britenex.share.mod.backup;

import android.widget.ScrollView;

final class ScrollToEndTask implements Runnable {

	/* Attributes. */
	final PrefBackupLog owner;
	
	ScrollToEndTask(PrefBackupLog outer) {		
		this.owner = outer;
	}
	 
	@Override
    public final void run() {
        this.owner.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
	
}
