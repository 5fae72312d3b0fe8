/*
 * Toggles one display option: index which selects both the displayOptions slot and its preference
 * key, the change is committed at once, and refreshItems requeries with the new filter.
 */
package com.britenex.melredor.mod.task;

import android.content.DialogInterface;

final class DisplayOptionListener implements DialogInterface.OnMultiChoiceClickListener{
	final ListTaskItem owner;
	DisplayOptionListener(ListTaskItem o){
		owner = o;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		owner.displayOptions[which] = isChecked;
		owner.prefsEditor.putBoolean(ListTaskItem.displayOptionKeys[which], isChecked);
		owner.prefsEditor.commit();
		owner.refreshItems();
	}

}
