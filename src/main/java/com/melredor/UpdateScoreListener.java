/*
 * Saves the weighted score dialog for owner.eventInfo. Type 0 events store the total and weight,
 * both scaled by 1000, through setCourseZint12. Other types store the total, the converted points,
 * the label and the unscaled weight through setClassScoreWeight. A toast reports the outcome, and
 * then the summary, list and scores refresh.
 */
package com.melredor;

import android.content.DialogInterface;
import android.widget.Toast;

import com.britenex.share.util.ReportFormat;

final class UpdateScoreListener implements DialogInterface.OnClickListener {
	final ListClassCr owner;
	UpdateScoreListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final long eventId = owner.eventInfo.id;
		final String humanTotal = owner.editScoreTotal.getText().toString();
		final String humanPoints = owner.editScorePoints.getText().toString();
		final String weightLbl = owner.editScoreLabel.getText().toString();
		final String eventWeight = owner.editWeight.getText().toString();

		final float floatTotal = ReportFormat.parseFloatOrZero(humanTotal);
		// Like the total, an empty or unparsable weight becomes 0.
		final float floatWeight = ReportFormat.parseFloatOrZero(eventWeight);

		//update according to the score type ..
		int updated;
		if (owner.eventInfo.type == 0)
		{
			//convert from float to value*1000 (which gives me 3 sig digits to work with)
			final int intTotal = (int) (floatTotal * 1000f);
			// Truncation applies here too, so weight "0.25" is stored as 250 and "0.3333" as 333.
			final int intWeight = (int) (floatWeight * 1000f);
			updated = owner.dbHelper.setCourseZint12(eventId, intTotal, intWeight);
		}
		else{
			// Points are parsed only for non-zero types, because type 0 rows store no points.
			final int intPoints = ReportFormat.toCentsFloat(ReportFormat.parseFloatOrZero(humanPoints));
			updated = owner.dbHelper.setClassScoreWeight(eventId, floatTotal, intPoints, weightLbl, floatWeight);
		}

		// A positive row count from either branch means the update succeeded.
		if (updated > 0) Toast.makeText(owner, R.string.common_updated, Toast.LENGTH_SHORT).show();
		else Toast.makeText(owner, R.string.common_update_failed, Toast.LENGTH_SHORT).show();

		owner.updateSummary();
		owner.refreshEventListVisibility();
		owner.updateScores();

	}
}
