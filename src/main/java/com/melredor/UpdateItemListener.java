/*
 * Saves the simple score dialog for owner.eventInfo. Type 0 events store only the total, scaled by
 * 1000, through setCourseZint1. Other types store the total, the converted points and the label
 * through setClassScore. A toast reports whether any row changed, and then the summary, list and
 * scores refresh.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

import com.britenex.share.util.ReportFormat;

final class UpdateItemListener implements DialogInterface.OnClickListener {
	final ListClassCr owner;
	UpdateItemListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final long eventId = owner.eventInfo.id;
		final String humanTotal = owner.editSimpleTotal.getText().toString();
		final String humanPoints = owner.editSimplePoints.getText().toString();
		final String weightLbl = owner.editSimpleLabel.getText().toString();

		// Text that does not parse becomes 0, so an empty field saves a zero.
		final float floatTotal = ReportFormat.parseFloatOrZero(humanTotal);
		final int intPoints = ReportFormat.toCentsFloat(ReportFormat.parseFloatOrZero(humanPoints));

		//update according to the score type ..
		int updated;
		if (owner.eventInfo.type == 0)
		{
			//convert from float to value*1000 (which gives me 3 sig digits to work with)
			final int intTotal = (int) (floatTotal * 1000f);
			updated = owner.dbHelper.setCourseZint1(eventId, intTotal);
		}
		else
		{
			updated = owner.dbHelper.setClassScore(eventId, floatTotal, intPoints, weightLbl);
		}

		// A positive row count from either branch means success.
		if (updated > 0) Toast.makeText(owner, R.string.common_updated, Toast.LENGTH_SHORT).show();
		else Toast.makeText(owner, R.string.common_update_failed, Toast.LENGTH_SHORT).show();

		owner.updateSummary();
		owner.refreshEventListVisibility();
		owner.updateScores();

	}
}
