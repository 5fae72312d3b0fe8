/*
 * Records the tapped row, takes its Assessment from owner.scoreItems, and opens dialog 400 when
 * weighting is on or 401 otherwise. The dialog listeners then read owner.eventInfo.
 */
package com.melredor;

import android.view.View;
import android.widget.AdapterView;

import com.britenex.melredor.data.Assessment;

final class ClassItemClickListener implements AdapterView.OnItemClickListener {
	final ListClassCr owner;
	ClassItemClickListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onItemClick (AdapterView parent, View v, final int position, long id)
	{
		owner.cursorPosition = position;
		// The list position must index scoreItems directly, so the adapter and this list must stay
		// in the same order.
		owner.eventInfo = (Assessment) owner.scoreItems.get(position);
		//show the weighted score dialog when weighting is enabled
		if (owner.weightEnabled)
			owner.showDialog(400);
		else
			owner.showDialog(401);
	}
}
