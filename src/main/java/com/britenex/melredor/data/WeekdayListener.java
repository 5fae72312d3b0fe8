/*
 * Dialog button handler that copies the first seven day check boxes into the owner's days array in
 * order, stores the separate check box as everyOtherWeek (1 or 0) and moves the owner to step -1.
 */
package com.britenex.melredor.data;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class WeekdayListener implements android.content.DialogInterface.OnClickListener {

	private final CheckBox allDayBox;
	private final CheckBox[] dayBoxes;
	final MultiEventCreator owner;

	WeekdayListener(MultiEventCreator owner, CheckBox[] days, CheckBox every) {
		this.owner = owner;
		dayBoxes = days;
		allDayBox = every;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		for (int i = 0; i < 7; i++) owner.days[i] = dayBoxes[i].isChecked();
		owner.everyOtherWeek = allDayBox.isChecked() ? 1 : 0;
		owner.goToStep(-1);
	}
}
