/*
 * Copies each checkbox toggle into PrefCalSync's savedSelection at the item's position; nothing is
 * saved until the save listener runs.
 */
package com.melredor;

import android.content.DialogInterface;

final class CalSyncChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	
	final PrefCalSync sync;
	
	CalSyncChoiceListener(PrefCalSync activity) {
		sync = activity;
	}

    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
    	sync.savedSelection[which] = isChecked;
    }
    
}
