/*
 * When the dialog button is pressed, applies the sync and then removes dialog 6, so the next
 * showDialog(6) builds it again.
 */
package com.melredor;

import android.content.DialogInterface;

final class CalSyncResetListener implements DialogInterface.OnClickListener {

	final PrefCalSync sync;

	CalSyncResetListener(PrefCalSync activity) {
		sync = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		sync.applySync();
		sync.removeDialog(6);
	}

}
