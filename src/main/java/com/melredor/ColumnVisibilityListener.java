/*
 * Keeps one column's visibility flag in memory and in preferences in step, then reloads events and
 * refreshes the list.
 */
package com.melredor;

import android.content.DialogInterface;

final class ColumnVisibilityListener implements DialogInterface.OnMultiChoiceClickListener {
	final ListClassCr owner;
	ColumnVisibilityListener(ListClassCr owner){ this.owner = owner; }

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		// which indexes both showItemChecked and showHideKeys, so both arrays must follow the
		// dialog's item order.
		owner.showItemChecked[which] = isChecked;

		//update preferences with the new true/false vals
		owner.prefsEditor.putBoolean(ListClassCr.showHideKeys[which], isChecked);
		owner.prefsEditor.commit();

		//re-load
		owner.loadEvents();
		owner.refreshEventListVisibility();
	}
}
