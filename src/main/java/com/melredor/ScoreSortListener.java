/*
 * Stores the chosen score sort index in the owner and under listscore_sort_option1, then calls
 * updateScores; the event list is not reloaded.
 */
package com.melredor;

import android.content.DialogInterface;

final class ScoreSortListener implements DialogInterface.OnClickListener {
	final ListClassCr owner;
	ScoreSortListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.scoreSortOption = which;
		owner.prefsEditor.putInt("listscore_sort_option1", which);
		owner.prefsEditor.commit();
		owner.updateScores();
	}
}
