/*
 * Writes the weighting switch to the course, 0 when checked and -1000 when unchecked, then
 * refreshes summary, list and scores.
 */
package com.melredor;

import android.view.View;

final class ToggleFilterListener implements View.OnClickListener {
	final ListClassCr owner;
	ToggleFilterListener(ListClassCr listClass){ this.owner = listClass; }

	@Override
	public final void onClick(View v)
	{
		int weightAmt = 0;
		if (!owner.weightCheck.isChecked()) weightAmt = -1000;

		final int updated = owner.dbHelper.setCourseZint2(owner.courseId, weightAmt);
		// weightEnabled follows the checkbox only when the database reports an updated row, so a
		// failed write leaves the old mode.
		if (updated > 0) owner.weightEnabled = owner.weightCheck.isChecked();

		owner.updateSummary();
		owner.refreshEventListVisibility();
		owner.updateScores();
	}
}
