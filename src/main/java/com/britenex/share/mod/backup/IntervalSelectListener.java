/*
 * Applies a choice from the interval dialog by storing the matching value string on the activity
 * and relabelling the interval button. The value reaches preferences only later, when the
 * activity's onPause sees that it changed.
 */
package com.britenex.share.mod.backup;

import android.content.DialogInterface;

import com.britenex.share.util.ReportFormat;

final class IntervalSelectListener implements DialogInterface.OnClickListener {

	/* Attributes. */
	final PrefAutoBackupConfig owner;
	
	IntervalSelectListener(PrefAutoBackupConfig outer) {
		this.owner = outer;
	}
	  
    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        this.owner.backupInterval = this.owner.intervalValues[choice];
        // The label index comes from the parsed value string, not from the choice position, so
        // intervalValues must hold the indexes of their own labels; for example, value "2" shows
        // intervalLabels[2].
        int savedOnlineValue = ReportFormat.parseIntOrZero(this.owner.backupInterval);
        this.owner.intervalButton.setText(this.owner.intervalLabels[savedOnlineValue]);
    }
}
